package com.jaldefen.job.common.interfaces.remote;

import com.jaldefen.job.common.interfaces.IJob;

import javax.ejb.Remote;

/**
 * Remote business interface of the Job EJB.
 */
@Remote
public interface JobRemote extends IJob {
}
