package com.jaldefen.job.common.interfaces.local;

import com.jaldefen.job.common.interfaces.IJob;

import javax.ejb.Local;

/**
 * Local business interface of the Job EJB.
 */
@Local
public interface JobLocal extends IJob {
}
