/*
 * Processes waiting email jobs from the scheduler's job table, in a bounded number of batches per
 * run. execute resolves the database user and keeps the work properties. executeJob then reads the
 * email configuration rows to pick a batching policy, the debug flag and a fixed sender or
 * recipient, and calls the matching handler repeatedly. Each handler claims jobs under a lock on
 * one connection and marks them executing, then sends them through an AEmailSender subclass on a
 * second connection. endJobs or errorJobs then records the outcome, and for flagged retry jobs
 * also updates the parent job. The handlers depend on APPLICATION_NAME, workProperties, dbUser and
 * the stop flag being set first.
 */
package com.norterix.email.backend.job;

import com.norterix.email.backend.common.enums.EmailAttributes;
import com.norterix.email.backend.common.enums.EmailConfiguration;
import com.norterix.email.backend.dao.EmailConfigurationDAO;
import com.norterix.email.backend.job.senderImpl.AEmailSender;
import com.norterix.email.backend.job.senderImpl.SingleEmailMergingBodySender;
import com.norterix.email.backend.job.senderImpl.SingleEmailMergingSender;
import com.norterix.email.backend.job.senderImpl.SingleEmailSender;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.scheduler.JobStatus;
import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ACrossJob;
import com.jaldefen.job.client.ISingletonJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EmailJob extends ACrossJob implements ISingletonJob {

	/**
	 * Set by execute or executeTestJob before any handler runs; every DAO connection opened here
	 * passes it along with dbUser.
	 */
	protected String APPLICATION_NAME=null;

	/**
	 * Kept so setEmailEnvironment can copy the naming settings later; a handler called before this
	 * is set fails with a NullPointerException.
	 */
	protected Properties workProperties;
	
	/**
	 * Key of the work property that caps how many batches one executeJob call may process.
	 */
	protected final String EMAIL_ITERATIONS = "EMAIL_ITERATIONS";
	
	
	/**
	 * Supplies the default work properties for this job: the application name and an iteration
	 * count of 20 batches.
	 */
	public List<WorkPropBean> getInitPropertyList() 
	{
		List<WorkPropBean> list = new BeanList();

		WorkPropBean applBean = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, JobKey.APPLICATION_NAME.getValue(),IdeasApplications.EMAILSERVICE.getName());
		WorkPropBean applBean2 = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "java.naming.provider.url","iiop://localhost:2809");
		WorkPropBean applBean4 = new WorkPropBean(WorkPropType.STRING.getValue(), 1L, "java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
		//WebSphereScheduler
		WorkPropBean applBean3= new WorkPropBean(WorkPropType.INT.getValue(), 0L, EMAIL_ITERATIONS, "20");
		// n di mail spedite per ogni schedulazione

		list.add(applBean);
		list.add(applBean3);

		return list;
	}
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Resolves the database user from the application name and realm, and writes it back into the
	 * properties under the DBUSER key so later steps can read it. Any failure is logged and
	 * rethrown as a plain Exception with the same message.
	 */
	public boolean execute(Properties workProperties, StopProcess stopProcess)  throws Exception{

		try {
			
			this.APPLICATION_NAME = workProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
			logger.debug("Application: "+APPLICATION_NAME);
			String realmName = workProperties.getProperty(JobKey.REALM.getValue());
			logger.debug("Realm: "+realmName);	
			dbUser = Global.getDBUser(APPLICATION_NAME, realmName);
			logger.debug("dbUser: "+dbUser);		
			workProperties.put(JobKey.DBUSER.getValue(), dbUser);
			this.workProperties=workProperties;

			return this.executeJob(workProperties, stopProcess);
		} catch (Exception ex) {
			logger.error("Error during email job: " + ex.getMessage(), ex);
			throw new Exception(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns false on every normal exit. It reads the iteration cap and the configuration rows,
	 * then runs up to emailIterations batches and stops early when a handler reports nothing more
	 * to do.
	 */
	protected boolean executeJob(Properties inputParameters, StopProcess stopProcess) throws Exception {

		logger.debug("\t\t\tInit -executeJob- " + inputParameters+" for "+inputParameters.get(EMAIL_ITERATIONS));
		
		// Checked here, before each configuration row and before each batch, so a stop request
		// ends the run at those points.
		stopProcess.throwExceptionifStopped();
		
		//Gestione iterazioni
		int emailIterations=0;
		
		// A missing key gives a NullPointerException on toString and a non-numeric value gives a
		// NumberFormatException; both fall back to 20. For example, "abc" leads to 20 batches at
		// most.
		try {
			logger.debug("EMAIL_ITERATIONS: "+inputParameters.get(EMAIL_ITERATIONS));
			emailIterations=Integer.parseInt(inputParameters.get(EMAIL_ITERATIONS).toString());
		} catch (Exception e1) {
			logger.warn(EMAIL_ITERATIONS +" not present in input params, will use 20 as default",e1);
			emailIterations=20;
		}		
		
		Calendar endTime = Calendar.getInstance();
		Integer loopMaxDuration = 60*2;
		
		endTime.add(Calendar.SECOND, loopMaxDuration);
		
		// Values from attribute configuration
		
		
		EmailConfigurationDAO configDao = new EmailConfigurationDAO(logger);
		configDao.setConnection(false, dbUser,	IdeasApplications.SCHEDULER.getName(), "EmailJob", APPLICATION_NAME);
		
		String fromAddress = null;
		String subject = null;
		List<String> toAddresses = new ArrayList<String>();
		List<String> toCCAddresses = new ArrayList<String>();
		List<String> toCCNAddresses = new ArrayList<String>();
		
		boolean debug = false;
		
		BeanList<EmailConfigurationBean> confs = new BeanList<EmailConfigurationBean>();
		
		try {
			// Loads every configuration row; the connection is closed in finally whether or not
			// the lookup succeeds.
			confs = configDao.find(new EmailConfigurationBean(), new Paging());
		} catch (Exception e) {
			logger.error("Error during find email configuration", e);
			throw e;
		}finally{
			configDao.closeConnection();
		}
		
		// Stays POLICY_NO unless some policy row has the value true.
		EmailConfiguration emailPolicy = EmailConfiguration.POLICY_NO;
		
		for(EmailConfigurationBean emailConfigurationBean : confs){
			
			stopProcess.throwExceptionifStopped();
			
			final String name = emailConfigurationBean.getName();
			String value = emailConfigurationBean.getValue();
			
			// An empty value is treated like a missing one, so it never counts as true and never
			// sets a fixed address.
			if(value != null && value.equalsIgnoreCase("")){
				value = null;
			}
			
			// valueOf throws IllegalArgumentException for a row name outside EmailConfiguration;
			// it is not caught here and ends the run.
			switch (EmailConfiguration.valueOf(name)) {
			// Rows are applied in the order returned, so the last policy row set to true wins. For
			// example, MERGE_MAILS_BY_BODY=true followed by POLICY_NO=true leaves POLICY_NO. A row
			// set to false changes nothing.
			case POLICY_NO:
				if(value != null && value.equalsIgnoreCase("true")){
					emailPolicy = EmailConfiguration.POLICY_NO;
				}
				break;
			case POLICY_MERGE_MAILS_BY_BODY:
				if(value != null && value.equalsIgnoreCase("true")){
					emailPolicy = EmailConfiguration.POLICY_MERGE_MAILS_BY_BODY;
				}
				break;
			case POLICY_MERGE_MAILS_BY_RECIPIENT:
				if(value != null && value.equalsIgnoreCase("true")){
					emailPolicy = EmailConfiguration.POLICY_MERGE_MAILS_BY_RECIPIENT;
				}
				break;
			case DEBUG_MODE:
				if(value != null && value.equalsIgnoreCase("true")){
					debug = true;
				}
				break;
			case FIXED_FROM:
				if(value != null ){
					fromAddress = value;
				}
				break;
			// A fixed recipient replaces the list with that single value; only toAddresses is
			// handed to the handlers.
			case FIXED_TO:
				if(value != null ){
					toAddresses = new ArrayList<String>();
					toAddresses.add(value);
					
					toCCAddresses = new ArrayList<String>();
					toCCNAddresses = new ArrayList<String>();
				}
				break;

			default:
				break;
			}
			
		}
		
		//fine Gestione iterazioni
		
		boolean otherEntry = true;
		
		// Each pass handles one batch. A handler returns false when no due job exists, when stop
		// was requested or when claiming fails, and that ends the loop. A send failure returns
		// true, so the loop moves on to the next batch.
		for (int i=0; i<emailIterations && otherEntry ; i++)
		{

			stopProcess.throwExceptionifStopped();
			
			switch (emailPolicy) {
			case POLICY_NO:
				otherEntry = executeSingleJob(debug, fromAddress, toAddresses);
				break;
			case POLICY_MERGE_MAILS_BY_BODY:
				otherEntry = executeMergingBody(debug, fromAddress, toAddresses);
				break;
			case POLICY_MERGE_MAILS_BY_RECIPIENT:
				otherEntry = executeMergingRecipient(debug, fromAddress, toAddresses);
				break;
			default:
				break;
			}

		}

		logger.debug("\t\t\tEnd -executeJob- " + this.hashCode());
		

		return false;
	}
	
	private boolean isSendOtherEmail() {
		JobAbstractDAO dao = null;
		
		try {
			dao = new JobAbstractDAO(logger);
			dao.setConnection(false, dbUser, IdeasApplications.SCHEDULER.getName(), "EmailService", this.APPLICATION_NAME);
			
			Criteria c = getSingleEmailJobCriteria(dao);
			c.setMaxResults(1);
			
			return c.list().size() > 0;
		} catch (BackendException e) {
			logger.error(e);
			return false;
		}finally{
			try {
				dao.closeConnection();
			} catch (BackendException e) {
				logger.error(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Criteria getSingleEmailJobCriteria(JobAbstractDAO dao) {
		
		Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		
		Criteria c = dao.getCntSQL().cmdHome.getSession().createCriteria(Job.class);
		c.add(Restrictions.eq("state", JobStatus.JOB_WAITING.getValue()));
		c.add(Restrictions.eq("ideasApplication", IdeasApplications.EMAILSERVICE.getId()));
		c.add(Restrictions.or(Restrictions.isNull("fixedDate"), Restrictions.le("fixedDate", now)));		
		c.addOrder(Order.asc("id"));
		
		return c;
	}
	
	/**
	 * Claims the single oldest due job, then sends it on a separate connection. It returns false
	 * only when nothing was claimed.
	 */
	private boolean executeSingleJob(boolean debug, String fixFrom, List<String> fixTo) throws Exception {
		Job jobFound = null;
		
		if(stop){
			logger.info("-----> Stop is requested!");
			return false;
		}
		
		
		JobAbstractDAO dao = new JobAbstractDAO(logger);
		List<Long> idJobs = new ArrayList<Long>();

		List<Job> listJob = null;

		try {
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), IdeasApplications.EMAILSERVICE.getAcronym(), this.APPLICATION_NAME);

			// Called before the selection so the job is read and marked executing within this
			// locked step.
			dao.lock("EmailJob");
			
			Criteria c = getSingleEmailJobCriteria(dao);
			
			// The row lock keeps the selected job for this transaction while its state changes to
			// executing.
			c.setLockMode(LockMode.PESSIMISTIC_WRITE);
			c.setMaxResults(1);
			
			listJob = c.list();
			
			if(listJob.isEmpty()){
				logger.debug(EmailConfiguration.POLICY_NO + ": no email found to send");
				return false;
			}

			if (!listJob.isEmpty())
				jobFound = listJob.get(0);

			logger.debug("Query executed. Found: " + listJob.size()	+ " elements to check. DBUser: " + dbUser);
			
			if (jobFound != null) {

				// Clearing the end time removes any value left by an earlier run of the same job.
				jobFound.setState(JobStatus.JOB_EXECUTING.getValue());
				jobFound.setStartTime(new Date());
				jobFound.setEndTime(null);

				idJobs.add(jobFound.getId());
				logger.info("Valid job found : " + jobFound.getId() + " - '"+ jobFound.getName() + "' - dbUser: " + dbUser + "' state setted to EXECUTING at "	+ new Date() );

			}

		} catch (Throwable e) {
			// Any error while claiming, including an Error, ends this run's loop without marking a
			// job.
			logger.error("Error during found working jobs", e);
			return false;
		} finally {
			dao.closeConnection();
		}

		Properties mailEnviroment = setEmailEnvironment();
		try {
			
			dao = new JobAbstractDAO(logger);
			// A fresh connection is used for sending; the claim connection was closed in the
			// finally above.
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), "EmailService", this.APPLICATION_NAME);

			AEmailSender emailSender = new SingleEmailSender();
			
			executeOperation(emailSender, dao, mailEnviroment, idJobs, debug, fixFrom, fixTo);

		} catch (Throwable ex) {
			logger.error("Error during execute single email operation", ex);
			errorJobs(idJobs, dao, ex);
			
			return true;
		} finally {
			dao.closeConnection();
		}
		
		return true;
	}

	/**
	 * Configures the sender with the debug flag, the fixed addresses, the job ids, the DAO and the
	 * naming environment, then sends. endJobs runs only if executeEmailOperation returns normally;
	 * otherwise the exception reaches the caller, which marks the jobs as failed instead.
	 */
	private void executeOperation(AEmailSender emailSender,
			JobAbstractDAO dao, Properties mailEnviroment,
			List<Long> idJobs, boolean debug, String fixFrom, List<String> fixTo) throws Exception,
			BackendException {
		
		emailSender.setDebug(debug);
		emailSender.setFixTo(fixTo);
		emailSender.setFixFrom(fixFrom);
		
		emailSender.getIdJob().addAll(idJobs);
		emailSender.setDao(dao);
		emailSender.setMailEnviroment(mailEnviroment);
		emailSender.executeEmailOperation();
		endJobs(idJobs, dao);
	}

	/**
	 * Copies only the two naming keys from the work properties, each only when present; with
	 * neither present the result is empty.
	 */
	private Properties setEmailEnvironment() {
		final Properties mailEnviroment = new Properties();

		if(this.workProperties.getProperty("java.naming.factory.initial")!=null)
			mailEnviroment.put("java.naming.factory.initial", this.workProperties.getProperty("java.naming.factory.initial"));

		if(this.workProperties.getProperty("java.naming.provider.url")!=null)
			mailEnviroment.put("java.naming.provider.url", this.workProperties.getProperty("java.naming.provider.url"));

		logger.info("mailEnviroment "+mailEnviroment);

		return mailEnviroment;
	}

	/**
	 * Groups due jobs by their EMAIL_TO property and sends one group per call through the
	 * body-merging sender.
	 */
	private boolean executeMergingBody(boolean debug, String fixFrom, List<String> fixTo) throws Exception {
		if(stop){
			logger.info("-----> Stop is requested!");
			return false;
		}
		
		
		JobAbstractDAO dao = new JobAbstractDAO(logger);
		List<Long> idJobs = new ArrayList<Long>();

		try {
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), IdeasApplications.EMAILSERVICE.getAcronym(), this.APPLICATION_NAME);

			dao.lock("EmailJob");
			
			Calendar cal = Calendar.getInstance();
			Date now = cal.getTime();
			
			// Finds the distinct EMAIL_TO values among due waiting email jobs; the property name
			// is matched case-insensitively. The query has no ordering clause, so the database
			// decides which value comes first.
			final String prerequisiteQuery = "select jp.value from com.jaldefen.job.backend.hbean.Job as j," +
					" com.jaldefen.job.backend.hbean.JobProperty as jp where j.state=0 and j.ideasApplication=:ideasApplication and j.id = jp.job.id " +
					"and (j.fixedDate is null OR j.fixedDate <= :now) and lower ( jp.name ) =lower(:mailTo)  group by jp.value";
			
			Query query = dao.getCntSQL().cmdHome.getSession().createQuery(prerequisiteQuery);
			query = query.setString("mailTo", EmailAttributes.EMAIL_TO.name());
			query.setLong("ideasApplication", IdeasApplications.EMAILSERVICE.getId());
			query.setParameter("now", now);
			final List<?> listMailTo = query.list();
			
			logger.debug("Query executed. Found: " + listMailTo.size()	+ " elements to check. DBUser: " + dbUser);
			
			if(listMailTo.isEmpty()){
				logger.debug(EmailConfiguration.POLICY_MERGE_MAILS_BY_BODY  + ": no email found to send");
					return false;
			}

			// Only the first recipient value is handled in this batch; other values wait for later
			// iterations.
			final String mailTo = (String) listMailTo.get(0);
			
			// Loads every due job whose EMAIL_TO matches that value, ignoring case, with a write
			// lock on the jobs and oldest first, so the oldest becomes the parent in
			// initParentJob.
			final String jobQuery = "select j from com.jaldefen.job.backend.hbean.Job as j," +
					" com.jaldefen.job.backend.hbean.JobProperty as jp where j.state=0 and j.ideasApplication=:ideasApplication " +
					"and (j.fixedDate is null OR j.fixedDate <= :now) and j.id = jp.job.id and lower(jp.name) = lower(:mailToName) and lower(jp.value) = lower(:mailTo) order by j.id asc ";

			query = dao.getCntSQL().cmdHome.getSession().createQuery(jobQuery);
			query = query.setLockMode("j", LockMode.PESSIMISTIC_WRITE);
			query.setParameter("now", now);
			query.setString("mailTo", mailTo);
			query.setString("mailToName", EmailAttributes.EMAIL_TO.name());
			query.setLong("ideasApplication", IdeasApplications.EMAILSERVICE.getId());
			
			List<Job> listJob = query.list();
			
			if(listJob.isEmpty()){
				logger.debug(EmailConfiguration.POLICY_MERGE_MAILS_BY_BODY + ": no email found to send");
				return false;
			}

			idJobs = this.initParentJob(listJob);

		} catch (Throwable e) {
			logger.error("Error during found working jobs", e);
			return false;
		} finally {
			dao.closeConnection();
		}

		final Properties mailEnviroment = setEmailEnvironment();
		try {
			dao = new JobAbstractDAO(logger);
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), "EmailService", this.APPLICATION_NAME);
			
			AEmailSender emailSender = new SingleEmailMergingBodySender();
			
			executeOperation(emailSender, dao, mailEnviroment, idJobs, debug, fixFrom, fixTo);
			
		} catch (Exception ex) {
			logger.error("Error during execute MergingBody email operation", ex);
			errorJobs(idJobs, dao, ex);
			return true;
		} finally {
			dao.closeConnection();
		}
		
		return true;
	}

	/**
	 * Same two-step flow as executeMergingBody, but it groups due jobs by the attr3 column instead
	 * of a job property and uses the recipient-merging sender.
	 */
	private boolean executeMergingRecipient(boolean debug, String fixFrom, List<String> fixTo) throws Exception{
		
		if(stop){
			logger.info("-----> Stop is requested!");
			return false;
		}
		JobAbstractDAO dao = new JobAbstractDAO(logger);
		List<Long> idJobs = new ArrayList<Long>();

		try {
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), "EmailService", this.APPLICATION_NAME);
			dao.lock("EmailJob");
			
			Calendar cal = Calendar.getInstance();
			Date now = cal.getTime();
			
			// Returns one row per distinct attr3 among due waiting email jobs; only the first row
			// is used below.
			final String prerequisiteQuery = "select j.attr3 from com.jaldefen.job.backend.hbean.Job as j where j.state=0 and j.ideasApplication=:ideasApplication and (j.fixedDate is null OR j.fixedDate <= :now) group by j.attr3 ";
			
			Query query = dao.getCntSQL().cmdHome.getSession().createQuery(prerequisiteQuery);

			query.setParameter("now", now);
			query.setLong("ideasApplication", IdeasApplications.EMAILSERVICE.getId());
			
			final List<?> listAttr3 = query.list();
			
			logger.debug("Query executed. Found: " + listAttr3.size()	+ " elements to check. DBUser: " + dbUser);
			
			if(listAttr3.isEmpty()){
				logger.debug(EmailConfiguration.POLICY_MERGE_MAILS_BY_RECIPIENT + ": no email found to send");
				return false;
			}

			final String attr3 = (String) listAttr3.get(0);
			
			// Picks all due jobs sharing that attr3, locked for writing and ordered by id, for one
			// merged send.
			final String jobQuery = "from com.jaldefen.job.backend.hbean.Job as j where state=0 and j.ideasApplication=:ideasApplication and (j.fixedDate is null OR j.fixedDate <= :now) and j.attr3=:attr3 order by j.id asc ";

			query = dao.getCntSQL().cmdHome.getSession().createQuery(jobQuery);
			query = query.setLockMode("j", LockMode.PESSIMISTIC_WRITE);
			query.setParameter("now", now);
			query.setString("attr3", attr3);
			query.setLong("ideasApplication", IdeasApplications.EMAILSERVICE.getId());
			
			List<Job> listJob = query.list();
			
			if(listJob.isEmpty()){
				logger.debug(EmailConfiguration.POLICY_MERGE_MAILS_BY_RECIPIENT  + ": no email found to send");
				return false;
			}

			idJobs = this.initParentJob(listJob);

		} catch (Throwable e) {
			logger.error("Error during found working jobs", e);
			return false;
		} finally {
			dao.closeConnection();
		}

		Properties mailEnviroment = setEmailEnvironment();
		try {

			dao = new JobAbstractDAO(logger);
			dao.setConnection(true, dbUser, IdeasApplications.SCHEDULER.getName(), "EmailService", this.APPLICATION_NAME);

			AEmailSender emailSender = new SingleEmailMergingSender();
			
			executeOperation(emailSender, dao, mailEnviroment, idJobs, debug, fixFrom, fixTo);


		} catch (Exception ex) {
			logger.error("Error during execute MergingRecipient email operation", ex);
			errorJobs(idJobs, dao, ex);
			return true;
		} finally {
			dao.closeConnection();
		}
		
		return true;
	}

	/**
	 * Marks every listed job executing and returns their ids in list order. The first job is the
	 * parent: each other job gets the parent's id as text in attr5. For example, jobs 7, 9 and 12
	 * return [7, 9, 12], and jobs 9 and 12 get attr5 "7" while job 7 keeps its attr5.
	 */
	public List<Long> initParentJob(List<Job> listJob) {
		List<Long> idJobs = new ArrayList<Long>();
		Job commander = null;
		for(int i = 0; i < listJob.size(); i++){
			Job jobFound = listJob.get(i);
			idJobs.add(jobFound.getId());
			
			if(i == 0){
				commander = jobFound;
			}else{
				//setto come job padre il primo id
				jobFound.setAttr5(String.valueOf(commander.getId()));
			}

			jobFound.setState(JobStatus.JOB_EXECUTING.getValue());
			jobFound.setStartTime(new Date());
			jobFound.setEndTime(null);
			
			logger.info("Valid job found : " + jobFound.getId() + " - '"	+ jobFound.getName() + "' - dbUser: " + dbUser + 
					"' state setted to EXECUTING at " + new Date() + " with marging job " + jobFound.getAttr5());
		}
		return idJobs;
	}

	/**
	 * Reloads each job by id and marks it executed, with an empty error and the current end time.
	 * A job whose attr4 is exactly "true" is treated as a retry: its parent, named by the
	 * ORIGINAL_NOTIFICATION_ID property, is set to retry-completed and gets a RETRY_COMPLETE_DATE
	 * property.
	 */
	protected void endJobs(List<Long> idJobs, JobAbstractDAO dao)
			throws BackendException {
		for (Long id : idJobs) {

			Job job = new Job();
			job.setId(id);
			job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);

			//allineo gli SLA completati
			if(job.getState() != null && String.valueOf(Boolean.TRUE).equals(job.getAttr4())){
				
				String identifier=null;
				Set<JobProperty> properties = job.getJobProperties();
				
				for (JobProperty jP : properties) {
					// Only the first property with this exact name is used; with none, identifier
					// stays null.
					if (jP.getName().equals("ORIGINAL_NOTIFICATION_ID")) {
						identifier=jP.getValue();
						break;
					}
				}
				
				//cerco il job padre
				Long parentId = null;
				try{
					// A null or non-numeric identifier throws NumberFormatException; it is only
					// logged, and the parent update is skipped while the job itself is still
					// closed.
					parentId = new Long(identifier);
				}catch (NumberFormatException e) {
					logger.error("The email parent job with id : "+identifier+" has not been found");
				}
				
				if(parentId != null){
					//aggiorno il job padre
					Job parentJob = new Job();
					parentJob.setId(parentId);
					parentJob = (Job) dao.getCntSQL().cmdHome.checkID(parentJob, true);
					
					parentJob.setState(JobStatus.JOB_RETRY_COMPLETED.getValue());
					
					dao.getCntSQL().cmdHome.saveORupdate(parentJob);
					
					//aggiungo la data di completamento ai parametri del job padre
					JobProperty jP2 = new JobProperty();
					jP2.setName("RETRY_COMPLETE_DATE");
					// The date is stored in Date.toString form, not as a timestamp.
					jP2.setValue(String.valueOf(new Date()));
					jP2.setJob(parentJob);
					
					dao.getCntSQL().cmdHome.saveORupdate(jP2);
				}
			}
			
			job.setState(JobStatus.JOB_EXECUTED.getValue());
			job.setError(""); // ripulisco nel caso ci fossero errori
			job.setEndTime(new Date());

			job = (Job) dao.getCntSQL().cmdHome.saveORupdate(job);
		}
	}

	/**
	 * Reloads each job and records the failure. For a flagged retry job (attr4 exactly "true") it
	 * also sets the parent to JOB_ERROR, following the same ORIGINAL_NOTIFICATION_ID lookup as
	 * endJobs.
	 */
	protected void errorJobs(List<Long> idJobs, JobAbstractDAO dao, Throwable ex)
			throws BackendException {
		for (Long id : idJobs) {
			Job job = new Job();
			job.setId(id);

			logger.error("JobID: " + job.getId() + " Error: " + ex.getMessage(), ex);

			job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
			
			//allineo i job di sollecito completati in errore
			if(job.getState() != null && String.valueOf(Boolean.TRUE).equals(job.getAttr4())){
				String identifier=null;
				Set<JobProperty> properties = job.getJobProperties();
				
				for (JobProperty jP : properties) {
					if (jP.getName().equals("ORIGINAL_NOTIFICATION_ID")) {
						identifier=jP.getValue();
						break;
					}
				}
				
				//cerco il job padre
				Long parentId = null;
				try{
					parentId = new Long(identifier);
				}catch (NumberFormatException e) {
					logger.error("The email parent job with id : "+identifier+" has not been found");
				}
				
				if(parentId != null){
					//aggiorno il job padre
					Job parentJob = new Job();
					parentJob.setId(parentId);
					parentJob = (Job) dao.getCntSQL().cmdHome.checkID(parentJob, true);
					
					parentJob.setState(JobStatus.JOB_ERROR.getValue());
					
					dao.getCntSQL().cmdHome.saveORupdate(parentJob);
				}
			}
			
			// Retry jobs get JOB_ERROR_BUT_RESENT and all others JOB_ERROR, using the same attr4
			// test as above.
			final Long status = job.getState() != null && String.valueOf(Boolean.TRUE).equals(job.getAttr4()) ? JobStatus.JOB_ERROR_BUT_RESENT.getValue() : JobStatus.JOB_ERROR.getValue();
			
			job.setState(status);
			job.setEndTime(new Date());

			// Falls back to toString when the exception has no message, then keeps at most the
			// first 200 characters; a 350-character message is stored as its first 200.
			String str = ex.getMessage();
			if (str == null) str = ex.toString();
			// limit the error string
			if(str != null && str.length() > 200) str = str.substring(0, 200);
			job.setError(str);

			// Zeroing runnable is the only change here that endJobs never undoes.
			job.setRunnable(0L);

			dao.getCntSQL().cmdHome.saveORupdate(job);
			logger.debug( " Job " + job.getId() + " - " + job.getName() + " state setted to ERROR at "	+ new Date() );
		}
	}

	/**
	 * Sets the flag each handler checks at its start; the next handler call returns false, which
	 * ends executeJob's batch loop.
	 */
	public void interrupt() {
		stop = true;
	}

	/**
	 * Runs one pass without execute's database user lookup: dbUser is read straight from the
	 * DBUSER property, and a new StopProcess is passed in.
	 */
	public void executeTestJob(Properties schedulerProperties) throws Exception {
		dbUser = schedulerProperties.getProperty(JobKey.DBUSER.getValue());
		this.APPLICATION_NAME=schedulerProperties.getProperty(JobKey.APPLICATION_NAME.getValue());
		this.workProperties=schedulerProperties;
		executeJob(schedulerProperties, new StopProcess());
	}

}
