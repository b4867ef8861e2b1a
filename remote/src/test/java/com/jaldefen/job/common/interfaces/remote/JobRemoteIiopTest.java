/*
 * Starts an embedded EJB container and exports its Job EJB through a RemoteTie on a server ORB,
 * publishing the result as one IOR string. Each test narrows that IOR to a JobRemote and calls
 * insert, find, update and retry on it. Calls from the second ORB go over loopback, while calls
 * from the server ORB take the stub's collocated path. The container, the POA and the IOR must
 * exist before any test narrows, and stop() tears down both ORBs and then the container.
 */
package com.jaldefen.job.common.interfaces.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.toolkit.business.iiop.RemoteTie;
import com.jaldefen.toolkit.common.BackendException;

import java.util.List;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * _JobRemote_Stub reaches the Job EJB of an embedded container through the IIOP Tie stand-in: from a second ORB
 * over loopback, and on the stub's collocated path from the server's own ORB.
 */
public class JobRemoteIiopTest {

	static {
		// read when the ORB classes load
		System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
		// With dynamic stubs off, narrow yields the generated _JobRemote_Stub, which narrow()
		// asserts.
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
	}

	/**
	 * The part after the colon is the application that insertThenFind expects back on the stored
	 * bean.
	 */
	private static final String TOKEN = "admin:AccessGovernanceCore";

	private static final String REALM = "default";

	private static EJBContainer container;

	private static ORB serverOrb;

	private static ORB clientOrb;

	private static String ior;

	@BeforeClass
	public static void start() throws Exception {
		container = EJBContainer.createEJBContainer(new Properties());
		JobRemote ejb = (JobRemote) container.getContext()
				.lookup("java:global/job/job.JobEJB!" + JobRemote.class.getName());
		serverOrb = orb(true);
		// The RootPOA's manager must be active, or calls on the exported reference are not served.
		POA rootPoa = POAHelper.narrow(serverOrb.resolve_initial_references("RootPOA"));
		rootPoa.the_POAManager().activate();
		// The tie takes its repository ids from the stub, so the IOR's type matches
		// _JobRemote_Stub when it is narrowed.
		RemoteTie tie = new RemoteTie(JobRemote.class, new _JobRemote_Stub()._ids());
		tie.setTarget(RemoteTie.remoteOf(JobRemote.class, ejb));
		ior = serverOrb.object_to_string(rootPoa.servant_to_reference(tie));
		clientOrb = orb(false);
	}

	private static ORB orb(boolean server) {
		Properties props = new Properties();
		props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		// Port 0 lets each ORB take a free port, so the two ORBs do not clash.
		props.setProperty("com.sun.corba.ee.ORBServerPort", "0");
		if (server)
			props.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
		return ORB.init(new String[0], props);
	}

	@AfterClass
	public static void stop() {
		// Each field is checked for null because start() may fail before setting it.
		if (clientOrb != null)
			clientOrb.destroy();
		if (serverOrb != null)
			serverOrb.destroy();
		if (container != null)
			container.close();
	}

	private static JobRemote narrow(ORB orb) {
		Object stub = PortableRemoteObject.narrow(orb.string_to_object(ior), JobRemote.class);
		assertSame(_JobRemote_Stub.class, stub.getClass());
		return (JobRemote) stub;
	}

	/** Inserts a job through the stub and finds it again by its id. */
	private static void insertThenFind(JobRemote job, String description) throws BackendException {
		JobBean bean = new JobBean();
		bean.setDescription(description);
		bean.setClassName("com.jaldefen.job.backend.scheduler.test.TestJob");
		bean.setOperation(7L);
		JobBean stored = job.insert(bean, null, null, TOKEN, REALM);
		assertNotNull(stored.getId());
		JobBean filter = new JobBean();
		filter.setId(stored.getId());
		List<JobBean> found = job.find(filter, null, TOKEN, REALM);
		assertEquals(1, found.size());
		JobBean one = found.get(0);
		assertEquals(stored.getId(), one.getId());
		assertEquals(description, one.getDescription());
		assertEquals("com.jaldefen.job.backend.scheduler.test.TestJob", one.getClassName());
		assertEquals(Long.valueOf(7L), one.getOperation());
		assertEquals("AccessGovernanceCore", one.getApplication());
	}

	/** Retry of a job that is not an e-mail job: the BackendException of JobDAO.retry, with its code. */
	private static void retryRefused(JobRemote job) throws BackendException {
		JobBean bean = new JobBean();
		bean.setClassName("com.jaldefen.job.backend.scheduler.test.TestJob");
		JobBean stored = job.insert(bean, null, null, TOKEN, REALM);
		try {
			job.retry(stored, TOKEN, REALM);
			fail("retry of a non-email job must fail");
		} catch (BackendException e) {
			// A BackendException thrown by the EJB reaches the caller with its error code and
			// message intact.
			assertEquals(999, e.getErrorCode());
			assertTrue(e.getMessage(), e.getMessage().contains("not supported"));
		}
	}

	@Test
	public void loopbackCallFromSecondOrb() throws Exception {
		JobRemote job = narrow(clientOrb);
		assertFalse(Util.isLocal((_JobRemote_Stub) job));
		insertThenFind(job, "over loopback");
	}

	@Test
	public void backendExceptionReachesRemoteCaller() throws Exception {
		retryRefused(narrow(clientOrb));
	}

	/** Retry of an e-mail job in ERROR, the bean got from find: its state arrives by value. */
	@Test
	public void retryOfAnEmailJobInErrorOverLoopback() throws Exception {
		JobRemote job = narrow(clientOrb);
		JobBean bean = new JobBean();
		// nanoTime makes attr1 unique per run, so the filter matches only this job and the copy
		// that retry creates.
		bean.setAttr1("retry " + System.nanoTime());
		bean.setClassName("com.crossideas.email.job.EmailServiceJob");
		bean = job.insert(bean, null, null, TOKEN, REALM);
		// State 3 is the error state that retry needs.
		bean.setState(3L);
		job.update(bean, TOKEN, REALM);
		JobBean filter = new JobBean();
		filter.setAttr1(bean.getAttr1());
		// The bean passed to retry comes from find, so it carries the stored state 3 by value.
		job.retry(job.find(filter, null, TOKEN, REALM).get(0), TOKEN, REALM);
		List<JobBean> found = job.find(filter, null, TOKEN, REALM);
		assertEquals(2, found.size());
		for (JobBean one : found)
			assertEquals(Long.valueOf(one.getId().equals(bean.getId()) ? 6L : 0L), one.getState());
	}

	@Test
	public void collocatedStubGivesSameResult() throws Exception {
		JobRemote job = narrow(serverOrb);
		// The same IOR narrowed on the server ORB runs collocated but must give the same results.
		assertTrue(Util.isLocal((_JobRemote_Stub) job));
		insertThenFind(job, "collocated");
		retryRefused(job);
	}
}
