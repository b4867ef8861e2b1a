/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.job;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The bytes of a zip archive that holds the given stream as its one entry.
 */
public class ZipInputStream extends ByteArrayInputStream {

	public ZipInputStream(InputStream in, String entryName) throws IOException {
		super(zip(in, entryName));
	}

	private static byte[] zip(InputStream in, String entryName) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entryName));
			in.transferTo(zip);
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
