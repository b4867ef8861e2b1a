/*
 * Abstract dispatcher built on ASchedulerInt, whose subclasses must supply setup and teardown over
 * a JobProperty list, a stream of Packet objects, dependency packets, a packet total and an engine
 * job class name, while the remaining hooks keep empty defaults.
 */
package com.jaldefen.job.performance;

import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.common.bean.WorkPropBean;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

public abstract class ADispatcher extends ASchedulerInt {
	public static final String COPYRIGHT =
"Licensed Materials - Property of Example Corp.\n" +
"5725-T18\n" +
"(C)Copyright Example Corp. 2014-2016.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";

	/**
	 * Does nothing by default, so the given list is ignored unless a subclass overrides this.
	 */
	public void setJobProperties(List<JobProperty> listProp) {
	}
	
	abstract public void init(List<JobProperty> ret,String jobName);
	
	abstract public Packet getNextPacket();
	
	abstract public List<Packet> getDependencyPackages();
	
	abstract public void end(List<JobProperty> ret);
	
	abstract public String getEngineJobClassName();
	
	abstract public int getTotalPacket();

	/**
	 * Default gives no result stream, so callers get null unless overridden.
	 */
	public InputStream getResult() {
		return null;
	}

	public List<WorkPropBean> getInitPropertyList() {
		return null;
	}

	/**
	 * Default runs nothing and returns false without reading its arguments.
	 */
	public boolean execute(Properties workProperties, StopProcess stopObject) throws Exception {
		return false;
	}

}
