package com.jaldefen.job.client;

import com.jaldefen.job.backend.hbean.JobProperty;

import java.io.InputStream;
import java.util.List;

/**
 * The work of a job row (its className): PollingJob hands it the job's properties, executes it,
 * then stores its result.
 */
public abstract class ASchedulerInt extends ACrossJob {

	/**
	 * Receives the job's stored property rows before execute runs.
	 */
	public abstract void setJobProperties(List<JobProperty> jobProperties);

	/**
	 * The result of the work, stored as the job's output; null when there is none.
	 */
	public abstract InputStream getResult();
}
