/*
 * Exercises the job backend's direct layer against the JOBDB database, and each test works through
 * one DAO for each simulated EJB call. Rows carry a random UUID in attr1 (or attr4 for the
 * passphrase lookup), and the find helper filters on it, so rows from earlier runs or other tests
 * do not reach the assertions. Writes become visible only after nextCall closes the DAO and opens
 * a new one, so the tests call it between writing and reading. The helpers wrap insert, find,
 * property lookup and blob reading, leaving each test to state only job values and expected
 * results.
 */
package com.jaldefen.job.backend.business.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.backend.utility.JobTypes;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Job data jobs through JobDirect, each with a DAO opened and closed as JobEJB does.
 */
public class JobDirectTest {

	private static final IdeasApplications AGC = IdeasApplications.ACCESSGOVERNANCECORE;
	private static final String EMAIL = "com.crossideas.email.job.EmailServiceJob";

	/**
	 * JUnit builds a new instance for each test method, so direct, tag and dao belong to one test
	 * and tag differs from test to test.
	 */
	private final IJobDirect direct = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");
	private final String tag = UUID.randomUUID().toString();
	/**
	 * Replaced before each test and again by nextCall; the helpers always use the current one.
	 */
	private JobDAO dao;

	@Before
	public void open() throws BackendException {
		// Connects to JOBDB as user tester for the AGC application; this DAO is then passed into
		// every direct call of the test.
		dao = new JobDAO(null);
		dao.setConnection(true, "JOBDB", "tester", null, AGC.getName());
	}

	@After
	public void close() throws BackendException {
		dao.closeConnection();
	}

	/** Commits the work so far, as the end of one EJB call does, and opens the next call's DAO. */
	private void nextCall() throws BackendException {
		// Order matters: the old DAO's work is committed before the new connection reads, so rows
		// inserted earlier are visible to the finds that follow.
		close();
		open();
	}

	/**
	 * Properties come as alternating name and value arguments and must be even in number, since
	 * the loop reads properties[i + 1]; for example ("P1", "V1") gives one property P1=V1, and no
	 * arguments give an empty list. The returned bean carries the id the tests compare.
	 */
	private JobBean job(String className, IdeasApplications application, String... properties) throws BackendException {
		JobBean job = new JobBean();
		job.setApplication(application.getName());
		job.setClassName(className);
		job.setAttr1(tag);
		BeanList<PropertyBean> list = new BeanList<PropertyBean>();
		for (int i = 0; i < properties.length; i += 2) {
			PropertyBean p = new PropertyBean();
			p.setName(properties[i]);
			p.setValue(properties[i + 1]);
			list.add(p);
		}
		return direct.insert(job, list, application, dao);
	}

	private BeanList<JobBean> find(JobBean filter, Paging paging) throws BackendException {
		// Overwrites any attr1 on the caller's filter with this test's tag, so the filter object
		// is changed in place and only this test's rows match.
		filter.setAttr1(tag);
		return direct.find(filter, paging, AGC, dao);
	}

	private Map<String, String> properties(JobBean job) throws BackendException {
		Map<String, String> map = new HashMap<String, String>();
		// A repeated property name keeps the value that comes last in the returned list.
		for (PropertyBean p : direct.findProperty(null, job, null, AGC, dao))
			map.put(p.getName(), p.getValue());
		return map;
	}

	private String blob(JobBean job) throws Exception {
		// Reads the whole binary stream and decodes it with the platform default charset; the test
		// texts are plain ASCII.
		return new String(direct.getBlob(job, dao).getBinaryStream().readAllBytes());
	}

	private File file(String text) throws Exception {
		File f = File.createTempFile("blob", ".txt");
		// Removed only when the JVM exits, so the path handed to insertBlob still exists for the
		// rest of the test.
		f.deleteOnExit();
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	public void insertThenFindScopedNewestFirstWithoutBulk() throws Exception {
		JobBean first = job("a.Work", AGC, "P1", "V1");
		JobBean second = job("a.Work", AGC);
		// Same class and tag but another application; find runs under AGC, so this row is not
		// among the two results.
		job("a.Work", IdeasApplications.CONNECTORS);
		// A row marked attr5 bulk is left out of a plain find and comes back only when the filter
		// asks for attr5 bulk, as the last assertion checks.
		JobBean bulk = new JobBean();
		bulk.setAttr5("bulk");
		bulk.setAttr1(tag);
		bulk = direct.insert(bulk, null, AGC, dao);
		nextCall();
		// Newest first: second, inserted after first, is at index 0, and Paging(1) returns only
		// that newest row.
		BeanList<JobBean> found = find(new JobBean(), null);
		assertEquals(2, found.size());
		assertEquals(second.getId(), found.get(0).getId());
		assertEquals(first.getId(), found.get(1).getId());
		// State 0 is what insert gives a new job.
		assertEquals(Long.valueOf(0), first.getState());
		assertEquals("V1", properties(first).get("P1"));
		assertEquals(second.getId(), find(new JobBean(), new Paging(1)).get(0).getId());
		JobBean bulkFilter = new JobBean();
		bulkFilter.setAttr5("bulk");
		assertEquals(bulk.getId(), find(bulkFilter, null).get(0).getId());
	}

	@Test
	public void findEmailErrorsAlsoGivesResentOnesAndFiltersByTime() throws Exception {
		// Three email jobs: error gets state 3 over 1,000,000 to 5,000,000 ms after the epoch,
		// resent gets state 6 over 3,000,000 to 9,000,000 ms, and the third keeps its inserted
		// state, so the state filter leaves it out.
		JobBean error = job(EMAIL, AGC);
		JobBean resent = job(EMAIL, AGC);
		job(EMAIL, AGC);
		error.setState(3L);
		error.setStartTime(new Date(1000000L));
		error.setEndTime(new Date(5000000L));
		resent.setState(6L);
		resent.setStartTime(new Date(3000000L));
		resent.setEndTime(new Date(9000000L));
		direct.update(error, AGC, dao);
		direct.update(resent, AGC, dao);
		nextCall();
		JobBean filter = new JobBean();
		filter.setClassName(EMAIL);
		filter.setState(3L);
		// Filtering on state 3 for the email class returns two rows, so the state-6 job comes back
		// with the state-3 one.
		assertEquals(2, find(filter, null).size());
		// The first match is resent, whose start of 3,000,000 is after the filter's 2,000,000,
		// while error starts at 1,000,000, before it.
		filter.setStartTime(new Date(2000000L));
		assertEquals(resent.getId(), find(filter, null).get(0).getId());
		filter.setStartTime(null);
		// With only an end time of 6,000,000, error (ending at 5,000,000) is the single match, and
		// resent (ending at 9,000,000) is not.
		filter.setEndTime(new Date(6000000L));
		BeanList<JobBean> found = find(filter, null);
		assertEquals(1, found.size());
		assertEquals(error.getId(), found.get(0).getId());
	}

	@Test
	public void findByPassphraseGivesCrossReportJobs() throws Exception {
		// Both rows share the passphrase in attr4, but only the one inserted under CROSSREPORT is
		// found.
		JobBean report = new JobBean();
		report.setAttr4(tag);
		report = direct.insert(report, null, IdeasApplications.CROSSREPORT, dao);
		JobBean other = new JobBean();
		other.setAttr4(tag);
		direct.insert(other, null, AGC, dao);
		nextCall();
		BeanList<JobBean> found = direct.findByPassphrase(tag, null, dao);
		assertEquals(1, found.size());
		assertEquals(report.getId(), found.get(0).getId());
	}

	@Test
	public void updateAndDelete() throws Exception {
		JobBean job = job("a.Work", AGC);
		JobBean kept = job("a.Work", AGC);
		job.setDescription("changed");
		direct.update(job, AGC, dao);
		// Deleting with an empty bean removes nothing: both rows are still there after the commit,
		// so Paging(2) still reaches the older, changed job at index 1.
		direct.delete(new JobBean(), dao);
		nextCall();
		assertEquals("changed", find(new JobBean(), new Paging(2)).get(1).getDescription());
		// Deleting by the inserted bean removes just that row, leaving kept.
		direct.delete(job, dao);
		nextCall();
		BeanList<JobBean> found = find(new JobBean(), null);
		assertEquals(1, found.size());
		assertEquals(kept.getId(), found.get(0).getId());
	}

	@Test
	public void blobsOfAJob() throws Exception {
		JobBean job = job("a.Work", AGC);
		direct.insertBlob(job, "in", JobBlobType.INPUT, file("one").getPath(), dao);
		nextCall();
		assertEquals("one", blob(job));
		// The job-wide getBlob joins the contents of the job's blobs, here "one" and "-two" read
		// as "one-two", while the call with a name and type returns only the output blob.
		direct.insertBlob(job, "out", JobBlobType.OUTPUT, file("-two").getPath(), dao);
		nextCall();
		assertEquals("one-two", blob(job));
		assertEquals("-two", new String(direct.getBlob(job, "out", JobBlobType.OUTPUT, dao).getBinaryStream().readAllBytes()));

		// A job with no blobs reads back a status text, which changes from completed to stopped
		// once runnable is set to 0 and saved.
		JobBean empty = job("a.Work", AGC);
		nextCall();
		assertEquals("Operation completed.", blob(empty));
		empty.setRunnable(0L);
		direct.update(empty, AGC, dao);
		nextCall();
		assertEquals("Operation stopped.", blob(empty));
	}

	@Test
	public void retryOfAnEmailJobInError() throws Exception {
		// An email job in state 3 with an error, a TO property and an input blob is the source of
		// the retry.
		JobBean original = job(EMAIL, AGC, "TO", "someone@example.com");
		direct.insertBlob(original, "body", JobBlobType.INPUT, file("mail body").getPath(), dao);
		original.setState(3L);
		original.setError("SMTP down");
		direct.update(original, AGC, dao);
		nextCall();
		direct.retry(original, dao);
		nextCall();

		// Retry leaves two tagged rows: the new copy is newest, so it comes first, and the
		// original comes second.
		BeanList<JobBean> found = find(new JobBean(), null);
		assertEquals(2, found.size());
		JobBean copy = found.get(0);
		JobBean resent = found.get(1);
		// The original keeps its id and error text but moves to state 6.
		assertEquals(original.getId(), resent.getId());
		assertEquals(Long.valueOf(6), resent.getState());
		assertEquals("SMTP down", resent.getError());
		// The copy starts in state 0 with attr4 "true"; each row names the other through a
		// property, and the copy carries the original's TO property and blob.
		assertEquals(Long.valueOf(0), copy.getState());
		assertEquals("true", copy.getAttr4());
		assertEquals(String.valueOf(copy.getId()), properties(resent).get("RETRY_NOTIFICATION_ID"));
		Map<String, String> copyProperties = properties(copy);
		assertEquals(String.valueOf(original.getId()), copyProperties.get("ORIGINAL_NOTIFICATION_ID"));
		assertEquals("someone@example.com", copyProperties.get("TO"));
		assertEquals("mail body", blob(copy));
	}

	@Test
	public void retryRefusals() throws Exception {
		// A non-email class in state 3 and an email job still in its inserted state both give code
		// 999, and an email bean in state 3 with no id gives 312; the state is set on the bean
		// only.
		JobBean other = job("a.Work", AGC);
		other.setState(3L);
		assertRetryRefused(other, 999);
		JobBean pending = job(EMAIL, AGC);
		assertRetryRefused(pending, 999);
		JobBean noId = new JobBean();
		noId.setClassName(EMAIL);
		noId.setState(3L);
		assertRetryRefused(noId, 312);
	}

	/**
	 * After each expected failure a new DAO is opened, so the next retry is tried as a fresh call.
	 */
	private void assertRetryRefused(JobBean job, int code) throws BackendException {
		try {
			direct.retry(job, dao);
			fail("retry accepted");
		} catch (BackendException e) {
			assertEquals(code, e.getErrorCode());
		}
		open();
	}

	@Test
	public void jobTypesGiveCodeAndDescription() {
		// A known type gives its code and description; an unknown name gives 0 and the empty
		// string instead of an exception.
		assertEquals(15, JobTypes.getJobCode(JobTypes.RPD_ANALYZE_USER));
		assertEquals("Review ou roles by application", JobTypes.getJobDescription(JobTypes.AR_REVIEW_OUROLE_BYAPPLICATION));
		assertEquals(0, JobTypes.getJobCode("UNKNOWN"));
		assertEquals("", JobTypes.getJobDescription("UNKNOWN"));
	}
}
