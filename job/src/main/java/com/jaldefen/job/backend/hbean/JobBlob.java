package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A blob of a job: its input or its result (type: see JobBlobType).
 */
public class JobBlob extends Bean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Job job;
	private String name;
	private Long type;
	private byte[] data;

	@Override
	public Serializable getKey() {
		return id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * The data of the blob as a stream.
	 */
	public InputStream getBinaryStream() {
		// data must be set first, because a null array makes the ByteArrayInputStream constructor
		// throw NullPointerException.
		return new ByteArrayInputStream(data);
	}

	/**
	 * Reads the whole stream into the data of the blob.
	 */
	public void setBinaryStream(InputStream in) throws IOException {
		// Reads to the end of the stream and holds the whole content in memory; the stream is not
		// closed here.
		data = in.readAllBytes();
	}
}
