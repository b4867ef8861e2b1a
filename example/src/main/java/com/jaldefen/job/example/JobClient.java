/*
 * Reads a stringified IOR, narrows it to a JobRemote stub through a client ORB, inserts one job
 * carrying a single insertedBy property, then prints every job that find returns. Both remote
 * calls use the same token and realm, and the ORB is destroyed in the finally block whether or not
 * they fail.
 */
package com.jaldefen.job.example;

import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.remote.JobRemote;
import com.jaldefen.pm.entity.BeanList;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;

/**
 * <code>JobClient [IOR file [token]]</code> (target/job.ior and admin:AccessGovernanceCore unless given): a remote
 * caller of the Job EJB through _JobRemote_Stub. It inserts a job, then lists the jobs of the token's application.
 */
public class JobClient {

	public static void main(String[] args) throws Exception {
		// trim strips surrounding whitespace, such as a trailing newline in the file, so only the
		// IOR text reaches string_to_object.
		String ior = Files.readString(Paths.get(args.length > 0 ? args[0] : "target/job.ior")).trim();
		String token = args.length > 1 ? args[1] : "admin:AccessGovernanceCore";
		String realm = "default";
		// Passing false leaves out ORBAllowLocalOptimization, which JobServer.orb sets only for
		// the server.
		ORB orb = JobServer.orb("0", false);
		try {
			JobRemote job = (JobRemote) PortableRemoteObject.narrow(orb.string_to_object(ior), JobRemote.class);
			System.out.println("Stub: " + job.getClass().getName());

			JobBean bean = new JobBean();
			bean.setClassName("com.jaldefen.job.example.scheduler.PropertiesReport");
			bean.setDescription("Inserted by JobClient");
			PropertyBean property = new PropertyBean();
			property.setName("insertedBy");
			property.setValue("JobClient");
			BeanList<PropertyBean> properties = new BeanList<PropertyBean>();
			properties.add(property);
			JobBean stored = job.insert(bean, properties, null, token, realm);
			System.out.println("Inserted job " + stored.getId() + " (" + stored.getName() + ")");

			System.out.println("Jobs of " + stored.getApplication() + ":");
			// A fresh, empty JobBean is the filter here.
			for (JobBean each : job.find(new JobBean(), null, token, realm))
				System.out.println("  " + each.getId() + "\t" + each.getName() + "\tstate " + each.getState() + "\t"
						+ each.getClassName() + "\t" + each.getDescription());
		} finally {
			// This runs even if narrow or a remote call throws, so the ORB is always released.
			orb.destroy();
		}
	}
}
