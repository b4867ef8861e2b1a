/*
 * Local view of the job download session; the tests call getInputStream without open, receive a
 * job's input and output blobs as one stream, then call close.
 */
package com.jaldefen.job.common.interfaces.local;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

import java.io.InputStream;

import javax.ejb.Local;

/**
 * Local business interface of the job download session.
 */
@Local
public interface JobInputStreamLocal {

	public void open(AbstractBean entity, String realm) throws BackendException;

	public InputStream getInputStream(AbstractBean entity, String realm) throws BackendException;

	public void close();
}
