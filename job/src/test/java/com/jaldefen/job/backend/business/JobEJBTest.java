/*
 * Starts one embedded EJB container for the whole class from the module holding JobEJB and looks
 * up the Job EJB's local view, which every test calls with the same token and realm. Each test
 * tags its jobs with a fresh UUID in attr1, and find filters on that tag, so a test sees only its
 * own rows though all tests share the container and its data. Refusals are checked by the error
 * code of the BackendException thrown, and the container is closed once after the last test.
 */
package com.jaldefen.job.backend.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.download.JobInputStreamSession;
import com.jaldefen.job.common.interfaces.local.JobInputStreamLocal;
import com.jaldefen.job.common.interfaces.local.JobLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.UUID;

import javax.ejb.embeddable.EJBContainer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each call of the Job EJBs through the embedded EJB container, as a caller of the local interfaces makes it.
 */
public class JobEJBTest {

	/**
	 * user:application form; the tests expect the application after the colon on inserted jobs,
	 * and other applications are refused (403) or see none of these jobs.
	 */
	private static final String TOKEN = "admin:AccessGovernanceCore";
	private static final String REALM = "default";
	private static final String EMAIL = "com.crossideas.email.job.EmailServiceJob";

	private static EJBContainer container;
	private static JobLocal job;

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own tag.
	 */
	private final String tag = UUID.randomUUID().toString();

	@BeforeClass
	public static void start() throws Exception {
		Properties props = new Properties();
		// MODULES names the code location of JobEJB, the classes directory or jar it was loaded
		// from, so the container deploys that module.
		props.put(EJBContainer.MODULES, new File(JobEJB.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		container = EJBContainer.createEJBContainer(props);
		job = (JobLocal) container.getContext().lookup("java:global/job/job.JobEJB!" + JobLocal.class.getName());
	}

	@AfterClass
	public static void stop() {
		// Null when createEJBContainer threw in start, and then there is nothing to close.
		if (container != null)
			container.close();
	}

	/**
	 * The varargs are name, value pairs: ("P1", "V1", "P2", "V2") gives two PropertyBeans, and an
	 * odd count throws ArrayIndexOutOfBoundsException on the last name.
	 */
	private JobBean insert(String className, String... properties) throws BackendException {
		JobBean bean = new JobBean();
		bean.setClassName(className);
		bean.setAttr1(tag);
		BeanList<PropertyBean> list = new BeanList<PropertyBean>();
		for (int i = 0; i < properties.length; i += 2) {
			PropertyBean p = new PropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			list.add(p);
		}
		return job.insert(bean, list, null, TOKEN, REALM);
	}

	private BeanList<JobBean> find() throws BackendException {
		JobBean filter = new JobBean();
		filter.setAttr1(tag);
		return job.find(filter, null, TOKEN, REALM);
	}

	/**
	 * First matching property's value, or null when the job has none of that name.
	 */
	private String property(JobBean of, String name) throws BackendException {
		PropertyBean filter = new PropertyBean();
		filter.setName(name);
		BeanList<PropertyBean> found = job.findProperty(filter, of, null, TOKEN, REALM);
		return found.isEmpty() ? null : found.get(0).getValue();
	}

	/**
	 * insertBlob takes a file path, so the text goes into a temp file removed when the JVM exits.
	 */
	private String file(String text) throws Exception {
		File f = File.createTempFile("blob", ".txt");
		f.deleteOnExit();
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	/**
	 * The AssertionError from fail is not a BackendException, so it escapes the catch and fails
	 * the test, as does any other exception.
	 */
	private static void assertRefused(int code, Call call) throws Exception {
		try {
			call.run();
			fail("call accepted");
		} catch (BackendException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	private interface Call {
		void run() throws Exception;
	}

	@Test
	public void insertWithProperties() throws Exception {
		JobBean inserted = insert("a.Work", "P1", "V1", "P2", "V2");
		assertEquals(Long.valueOf(0), inserted.getState());
		assertEquals("AccessGovernanceCore", inserted.getApplication());
		assertEquals(IdeasApplications.ACCESSGOVERNANCECORE.getId(), inserted.getIdeasApplication());
		assertEquals("V2", property(inserted, "P2"));
	}

	@Test
	public void findGivesTheCallersJobsNewestFirst() throws Exception {
		JobBean first = insert("a.Work");
		JobBean second = insert("a.Work");
		BeanList<JobBean> found = find();
		assertEquals(2, found.size());
		assertEquals(second.getId(), found.get(0).getId());
		assertEquals(first.getId(), found.get(1).getId());
		// The same job, sought with a Connectors token, is not found.
		assertEquals(0, job.find(found.get(0), null, "admin:Connectors", REALM).size());
	}

	@Test
	public void findOneGivesTheNewest() throws Exception {
		insert("a.Work");
		JobBean second = insert("a.Work");
		JobBean filter = new JobBean();
		filter.setAttr1(tag);
		assertEquals(second.getId(), job.findOne(filter, TOKEN, REALM).getId());
		filter.setAttr1(tag + "-none");
		// A filter that matches nothing gives null, not an exception.
		assertNull(job.findOne(filter, TOKEN, REALM));
	}

	@Test
	public void findPropertyOfAJob() throws Exception {
		JobBean inserted = insert("a.Work", "P1", "V1", "P2", "V2");
		// A null filter returns all properties of the job, two here.
		assertEquals(2, job.findProperty(null, inserted, null, TOKEN, REALM).size());
		assertEquals("V1", property(inserted, "P1"));
		assertNull(property(inserted, "P3"));
	}

	@Test
	public void findByPassphraseGivesCrossReportJobs() throws Exception {
		// CrossReport is not an application of the Job EJB: its jobs are CrossReport's by ideasApplication
		JobBean report = insert("a.Report");
		// The tag serves as the passphrase, and only the CrossReport job matches it.
		report.setAttr4(tag);
		report.setIdeasApplication(IdeasApplications.CROSSREPORT.getId());
		job.update(report, TOKEN, REALM);
		JobBean other = insert("a.Work");
		other.setAttr4(tag);
		job.update(other, TOKEN, REALM);
		BeanList<JobBean> found = job.findByPassphrase(tag, null, TOKEN, REALM);
		assertEquals(1, found.size());
		assertEquals(report.getId(), found.get(0).getId());
		// A CrossReport token may not insert: 403.
		assertRefused(403, () -> job.insert(new JobBean(), null, null, "u:CrossReport", REALM));
	}

	@Test
	public void updateStoresTheChanges() throws Exception {
		JobBean inserted = insert("a.Work");
		inserted.setDescription("changed " + tag);
		inserted.setProgress(5L);
		job.update(inserted, TOKEN, REALM);
		JobBean found = find().get(0);
		assertEquals("changed " + tag, found.getDescription());
		assertEquals(Long.valueOf(5), found.getProgress());
		// Neither field was set by the test, so these values come from the EJB.
		assertEquals(Long.valueOf(1), found.getRunnable());
		assertEquals(Long.valueOf(0), found.getDispatcher());
	}

	@Test
	public void deleteRemovesOnlyThatJob() throws Exception {
		JobBean gone = insert("a.Work", "P1", "V1");
		// The job is deleted even with a property and an output blob tied to it, and the other
		// tagged job stays.
		job.insertBlob(gone, "out", JobBlobType.OUTPUT, file("result"), null, TOKEN, REALM);
		JobBean kept = insert("a.Work");
		job.delete(gone, TOKEN, REALM);
		BeanList<JobBean> found = find();
		assertEquals(1, found.size());
		assertEquals(kept.getId(), found.get(0).getId());
	}

	@Test
	public void insertBlobAndDownloadIt() throws Exception {
		JobBean inserted = insert("a.Work");
		JobBlob in = job.insertBlob(inserted, "in", JobBlobType.INPUT, file("one"), null, TOKEN, REALM);
		assertEquals(JobBlobType.INPUT.getValue(), in.getType());
		job.insertBlob(inserted, "out", JobBlobType.OUTPUT, file("-two"), null, TOKEN, REALM);

		JobInputStreamLocal download = (JobInputStreamLocal) container.getContext()
			.lookup("java:global/job/job.JobInputStreamEJB!" + JobInputStreamLocal.class.getName());
		try {
			// Input then output, "one" followed by "-two", in one stream.
			assertEquals("one-two", new String(download.getInputStream(inserted, REALM).readAllBytes()));
		} finally {
			download.close();
		}
		JobInputStreamSession session = new JobInputStreamSession();
		try {
			// The same content through a JobInputStreamSession built with new rather than looked
			// up.
			assertEquals("one-two", new String(session.getInputStream(inserted, REALM).readAllBytes()));
		} finally {
			session.close();
		}
	}

	@Test
	public void retryOfAnEmailJobInError() throws Exception {
		JobBean original = insert(EMAIL, "TO", "someone@example.com");
		// Stored as 3 through update before the retry.
		original.setState(3L);
		job.update(original, TOKEN, REALM);
		job.retry(original, TOKEN, REALM);
		BeanList<JobBean> found = find();
		assertEquals(2, found.size());
		JobBean copy = found.get(0);
		assertEquals(original.getId(), found.get(1).getId());
		// The newest row is the copy in state 0; each of the two carries the other's id as a
		// property.
		assertEquals(Long.valueOf(6), found.get(1).getState());
		assertEquals(Long.valueOf(0), copy.getState());
		assertEquals(String.valueOf(original.getId()), property(copy, "ORIGINAL_NOTIFICATION_ID"));
		assertEquals(String.valueOf(copy.getId()), property(original, "RETRY_NOTIFICATION_ID"));
	}

	@Test
	public void refusalsReachTheCaller() throws Exception {
		JobBean other = insert("a.Work");
		other.setState(3L);
		// State 3 is set only on this bean, never stored, and the class is not the email job; the
		// EJB refuses with 999.
		assertRefused(999, () -> job.retry(other, TOKEN, REALM));
		assertRefused(403, () -> job.find(new JobBean(), null, "u:Scheduler", REALM));
		// An unknown realm gives 404.
		assertRefused(404, () -> job.find(new JobBean(), null, TOKEN, "nowhere"));
	}
}
