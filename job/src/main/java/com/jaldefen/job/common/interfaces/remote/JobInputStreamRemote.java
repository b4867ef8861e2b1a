/*
 * Remote view of the job download session, with the same three calls as the local one: open,
 * getInputStream for a job's stored data, close.
 */
package com.jaldefen.job.common.interfaces.remote;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

import java.io.InputStream;

import javax.ejb.Remote;

/**
 * Remote business interface of the job download session.
 */
@Remote
public interface JobInputStreamRemote {

	public void open(AbstractBean entity, String realm) throws BackendException;

	public InputStream getInputStream(AbstractBean entity, String realm) throws BackendException;

	public void close();
}
