/*
 * Stateless session bean that serves job queries for the email service by handing each call to a
 * job direct interface obtained from DirectFactory. The working operations (find, delete,
 * findProperty, retry) share one pattern: build a DAO with a logger keyed by dbUser, open its
 * connection as the read token's last-modifying user, set the bean's application, call jobDirect,
 * and close the connection. On failure the exception and DAO go to ExceptionChecker, and the call
 * ends in BackendException(0). insert, insertBlob, findOne and update do nothing and return null
 * where they return anything, and findByPassphrase returns an empty list. setDbUser must run
 * before the working operations, because they read the dbUser field for both the logger and the
 * connection.
 */
package com.norterix.email.backend.business;

import com.norterix.email.backend.dao.EmailAbstractDAO;
import com.jaldefen.job.backend.dao.JobDAO;
import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.converter.JobConverterImpl;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.job.common.interfaces.local.JobLocal;
import com.jaldefen.job.common.interfaces.remote.JobRemote;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import common.direct.DirectFactory;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class JobEEJB
 */
@Interceptors({Interceptor.class, AuthInterceptor.class})
@AuthorizedApplicationsBy(applications = {IdeasApplications.ACCESSGOVERNANCECORE, 
										  IdeasApplications.JOB,
										  IdeasApplications.EMAILSERVICE
								   })
@Stateless(name = "email.JobEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class JobEEJB extends EJB implements JobLocal, JobRemote {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// Direct Interfaces
	private IJobDirect jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");

	// getConverter method implementation
	@Override
	protected ABConverter getConverter() {
		// A new converter instance is created on every call; none is cached on the bean.
		return new JobConverterImpl();
	}

	
	
	/*
	 * JOB
	 */

	// findjobbeanlist method implementation
	@Override
	public BeanList<JobBean> find(final JobBean jobBean, final Paging paging, final String token, String realmAdm) throws BackendException {

		// Declaration extended dao
		EmailAbstractDAO dao = null;

		try {

			dao = new EmailAbstractDAO(getLogger(dbUser));
			// find and findProperty pass false as the first setConnection argument, while delete
			// and retry pass true.
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

			JobBean actualJobBean = jobBean;
			// A null filter becomes an empty JobBean, so the direct layer always receives a
			// non-null bean.
			if(actualJobBean == null){
				actualJobBean = new JobBean();
			}
			
			// Only callers whose current application is ACCESSGOVERNANCECORE have the application
			// filter cleared. Any other caller keeps whatever application the bean carries. This
			// writes into the caller's own bean, because actualJobBean is the same reference.
			if(this.readToken.getCurrentApplication().equalsIgnoreCase(IdeasApplications.ACCESSGOVERNANCECORE.getName()))
				actualJobBean.setApplication(null);

			// Delegation to direct layer
			final BeanList<JobBean> bl =
					this.jobDirect.find(actualJobBean, paging, this.getClientInfo().getClientApplication(), dao);
			// The connection is closed only on the success path. On failure the still-open DAO is
			// passed to ExceptionChecker instead.
			dao.closeConnection();

			return bl;
			
		} catch(final Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(dbUser));
		}

		// Reached only if ExceptionChecker.check returns without throwing, so a failed lookup
		// never yields null.
		throw new BackendException(0);

	}

	/* (non-Javadoc)
	 * @see com.jaldefen.toolkit.business.EJB#getClientInfo()
	 */
	@Override
	public ClientInfo getClientInfo() {
		ClientInfo clientInfo = super.getClientInfo();

		// The application is forced to EMAILSERVICE whatever the superclass set. find and
		// findProperty pass this value to jobDirect as the client application.
		clientInfo.setClientApplication(IdeasApplications.EMAILSERVICE);

		return clientInfo;
	}

	// setdbuser method implementation
	public void setDbUser(String dbUser, String realmName) {
		try {
			// The dbUser argument is ignored. The value is looked up from EMAILSERVICE and the
			// realm. If the lookup fails, the error is only logged and the field keeps its
			// previous value, which may be null.
			this.dbUser = Global.getDBUser(getApplication(), realmName);
		} catch(BackendException e) {
			getLogger(null).error("Error during set db user", e);
		}
	}

	// insertjob method implementation
	@Override
	public JobBean insert(final JobBean jobbean, final BeanList<PropertyBean> jobParameterBeansList,
			final String cod_operation, final String token, String realmAdm) throws BackendException {
		// N/A
		return null;
	}

	// insertjobblob method implementation
	@Override
	public JobBlob insertBlob(final JobBean jobbean, final String name, final JobBlobType jobblobtype,
			final String inputFile, final String cod_operation, final String token, String realmAdm) throws BackendException {
		// N/A
		return null;
	}

	// findjobbeanlistbyjuuid method implementation
	@Override
	public BeanList<JobBean> findByPassphrase(final String juuid, final Paging paging, final String token, String realmAdm)
			throws BackendException {
		// N/A
		return new BeanList<JobBean>();
	}

	// fingjobbeanone method implementation
	@Override
	public JobBean findOne(final JobBean jobBean, final String token, String realmAdm) throws BackendException {
		// N/A
		return null;
	}

	// update method implementation
	@Override
	public void update(final JobBean jobbean, final String token, String realmAdm) throws BackendException {
		// N/A
	}

	// init method implementation
	@Override
	public void init(String dbUser) {
	}

	// getlogger method implementation
	@Override
	public ILogger getLogger(String dbuser) {
		// Log name and application are fixed to EMAILSERVICE. setDbUser calls this with null
		// before any database user is known.
		return Log.getLog(dbuser, IdeasApplications.EMAILSERVICE);
	}

	@Override
	public String getApplicationKey() {
		return IdeasApplications.EMAILSERVICE.getName();
	}

	@Override
	public String getApplication() {

		return IdeasApplications.EMAILSERVICE.getName();

	}

	// delete method implementation
	@Override
	public void delete(final JobBean jobBean, final String token, String realmAdm) throws BackendException {
		JobBean actualJobBean = jobBean;
		if(actualJobBean == null){
			actualJobBean = new JobBean();
		}
		
		ILogger log;
		// Declaration extended dao
		final JobDAO dao;
		log = this.getLogger(dbUser);
		// The DAO is created before the try block, so the final variable is definitely assigned
		// when the catch hands it to ExceptionChecker.
		dao = new JobDAO(log);

		try {
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

			// Any application on the incoming bean is overwritten with the caller's current
			// application, so the delete applies to that application only.
			actualJobBean.setApplication(readToken.getCurrentApplication());

			// Delegation to direct layer
			this.jobDirect.delete(actualJobBean, dao);
			dao.closeConnection();

		} catch(final Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(dbUser));
			// Unlike find, this throws inside the catch, so even if ExceptionChecker returns
			// normally the failure still reaches the caller.
			throw new BackendException(0);
		}
	}

	// findjobproperty method implementation
	@Override
	public BeanList<PropertyBean> findProperty(final PropertyBean jobPropertyBean, final JobBean jobBean,
			final Paging paging, final String token, String realmAdm) throws BackendException {
		
		// Only the id is copied into a fresh bean. The caller's bean is never modified and its
		// other fields are ignored. A null jobBean yields a bean with no id.
		JobBean jobBeanNew = new JobBean();
		if(jobBean != null){
			jobBeanNew.setId(jobBean.getId());
		}
		
		// Declaration extended dao
		final JobDAO dao;
		dao = new JobDAO(this.getLogger(dbUser));

		try {
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

			// The application comes from the read token, not from the caller's bean, whose
			// application was never copied.
			jobBeanNew.setApplication(readToken.getCurrentApplication());

			// Delegation to direct layer
			final BeanList<PropertyBean> blPropBean = this.jobDirect.findProperty(jobPropertyBean, jobBeanNew, paging,
					this.getClientInfo().getClientApplication(), dao);
			dao.closeConnection();

			return blPropBean;

		} catch(final Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(dbUser));
		}

		throw new BackendException(0);

	}

	// retry method implementation
	@Override
	public void retry(JobBean jobBean, String token, String realmAdm) throws BackendException {
		JobBean actualJobBean = jobBean;
		if(actualJobBean == null){
			actualJobBean = new JobBean();
		}
		// retry uses JobAbstractDAO, while delete and findProperty use JobDAO and find uses
		// EmailAbstractDAO.
		final JobAbstractDAO dao = new JobAbstractDAO(this.getLogger(dbUser));
		try {
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

			// As in delete, the caller's current application overwrites the bean's own before the
			// retry is handed on.
			actualJobBean.setApplication(this.readToken.getCurrentApplication());

			// Delegation to direct layer
			this.jobDirect.retry(actualJobBean, dao);
			dao.closeConnection();
		} catch(final Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(dbUser));
			throw new BackendException(0);
		}

	}

}
