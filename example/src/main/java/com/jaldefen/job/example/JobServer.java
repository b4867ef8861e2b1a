/*
 * Stands in for the application server that hosts the Job EJB (a host, not rebuilt here): it starts the Job EJBs
 * in the embedded EJB container and exports JobRemote over IIOP on 127.0.0.1 through the Tie stand-in.
 */
package com.jaldefen.job.example;

import com.jaldefen.job.common.interfaces.remote.JobRemote;
import com.jaldefen.job.common.interfaces.remote._JobRemote_Stub;
import com.jaldefen.toolkit.business.iiop.RemoteTie;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * <code>JobServer [port [IOR file]]</code> (3700 and target/job.ior unless given): writes the IOR of the remote
 * Job EJB to the file and serves until stopped.
 */
public class JobServer {

	static {
		// read when the ORB classes load
		System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
	}

	public static void main(String[] args) throws Exception {
		String port = args.length > 0 ? args[0] : "3700";
		Path iorFile = Paths.get(args.length > 1 ? args[1] : "target/job.ior");
		EJBContainer container = EJBContainer.createEJBContainer(new Properties());
		JobRemote ejb = (JobRemote) container.getContext()
				.lookup("java:global/job/job.JobEJB!" + JobRemote.class.getName());

		ORB orb = orb(port, true);
		POA rootPoa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		rootPoa.the_POAManager().activate();
		RemoteTie tie = new RemoteTie(JobRemote.class, new _JobRemote_Stub()._ids());
		tie.setTarget(RemoteTie.remoteOf(JobRemote.class, ejb));
		Files.createDirectories(iorFile.toAbsolutePath().getParent());
		Files.writeString(iorFile, orb.object_to_string(rootPoa.servant_to_reference(tie)));

		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			orb.shutdown(false);
			container.close();
		}));
		System.out.println("JobRemote served on 127.0.0.1:" + port + ", IOR in " + iorFile.toAbsolutePath());
		orb.run();
	}

	/**
	 * An ORB on 127.0.0.1; the server's allows the stub's collocated path.
	 */
	static ORB orb(String port, boolean server) {
		Properties props = new Properties();
		props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		props.setProperty("com.sun.corba.ee.ORBServerPort", port);
		if (server)
			props.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
		return ORB.init(new String[0], props);
	}
}
