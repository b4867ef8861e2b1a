package com.jaldefen.job.example.scheduler;

import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.common.bean.WorkPropBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The work of a job row in the README's example, as the suite's applications hand theirs in: PollingJob runs
 * it for a job whose className names it; its result is the job's properties, one name=value a line.
 */
public class PropertiesReport extends ASchedulerInt {

	private List<JobProperty> jobProperties = new ArrayList<JobProperty>();

	private byte[] result;

	@Override
	public void setJobProperties(List<JobProperty> jobProperties) {
		this.jobProperties = jobProperties;
	}

	@Override
	public List<WorkPropBean> getInitPropertyList() {
		return new ArrayList<WorkPropBean>();
	}

	@Override
	public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {
		stopProcess.throwExceptionifStopped();
		StringBuilder text = new StringBuilder();
		for (JobProperty property : jobProperties)
			text.append(property.getName()).append('=').append(property.getValue()).append('\n');
		logger.info("PropertiesReport:\n" + text);
		result = text.toString().getBytes(StandardCharsets.UTF_8);
		return false;
	}

	@Override
	public InputStream getResult() {
		return result == null ? null : new ByteArrayInputStream(result);
	}
}
