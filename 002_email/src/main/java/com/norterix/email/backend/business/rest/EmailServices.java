/*
 * Collects outgoing emails in memory under a group id and later sends each group in one go.
 * addEmail stamps a bean with an expiry time and appends it to its group, or with noGroup replaces
 * a matching bean. submitEmail removes the group and passes each bean to WebEmailDAO, resetEmail
 * drops the group and size counts it. A scheduled task purges groups whose newest bean has expired
 * and cancels itself when the map is empty, and addEmail restarts it. Every map and scheduler
 * access synchronizes on the map.
 */
package com.norterix.email.backend.business.rest;

import com.norterix.email.backend.dao.web.WebEmailDAO;
import com.norterix.email.common.bean.EmailBean;
import com.norterix.email.common.bean.EmailDataBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.jaldefen.toolkit.rest.filters.AutoFillParamsFilter;
import com.jaldefen.toolkit.utility.ExceptionChecker;
import com.ibm.interfaces.IEmailServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

/**
 * Implementation of {@link IEmailServices} interface.
 * 
 *
 */
@Dependent
@Interceptors(AutoFillParamsFilter.class)
public class EmailServices implements IEmailServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * After this time the email group will be automatically removed, the default
	 * value is retrieved from property IDEAS_EMAIL_EXPIRATION_TIME
	 */
	public static final int EXPIRATION_TIME = Integer.parseInt(IdeasEnvironments.IDEAS_EMAIL_EXPIRATION_TIME.getValue());

	private static final ILogger LOG = Logger.getImpl(EmailServices.class);

	/**
	 * Pending beans per group id in the order they were added, so the last bean is the newest; the
	 * map is also the lock that guards both itself and the future field.
	 */
	private Map<String, List<EmailBean>> email = new HashMap<String, List<EmailBean>>();

	/**
	 * Removes a group once the current time, with milliseconds zeroed, reaches the date of its
	 * last bean. Example with 30 minutes: a bean added at 10:00:05.700 expires at 10:30:05.000. A
	 * run at 10:29:40 keeps it and the next run, 30 minutes later, removes it, so a group lasts
	 * between one and about two periods after its last add.
	 */
	private Runnable task = new Runnable() {

		@Override
		public void run() {
			synchronized (email) {
				if (email.size() > 0) {
					Iterator<Map.Entry<String, List<EmailBean>>> iter = email.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, List<EmailBean>> entry = iter.next();
						List<EmailBean> emailList = entry.getValue();
						EmailBean emailBean = emailList.get(emailList.size() - 1);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date());
						calendar.set(Calendar.MILLISECOND, 0);
						Date currentTime = calendar.getTime();
						// Equal times count as expired.
						if (currentTime.after(emailBean.getDate()) || currentTime.equals(emailBean.getDate())) {
							iter.remove();
						}
					}
				}

				// When no group remains the task cancels its own schedule; addEmail restarts it
				// when it sees the cancelled future.
				if (email.size() == 0) {
					LOG.debug("Stop the email scheduler");

					future.cancel(true);
				}
			}
		}

	};

	private Future<?> future;

	private ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);

	/**
	 * Payload of addEmail's response: ADDED for an appended bean, REPLACED when a noGroup call
	 * overwrote a matching bean.
	 */
	public enum Operation {
		ADDED("added"),

		REPLACED("replaced");

		private String operation;

		private Operation(String status) {
			operation = status;
		}

		public String getValue() {
			return operation;
		}
	}

	/**
	 * Fails with BackendException(310) when all three recipient lists are empty. The bean expires
	 * EXPIRATION_TIME minutes from now, with milliseconds zeroed like the purge task's clock.
	 */
	@Override
	public RestResponse<String> addEmail(String id, Map<String, String> keys, String additionalTemplateInfo,
			String fromAddress, List<String> toAddresses, List<String> toCCAddresses, List<String> toCCNAddresses,
			String emailTemplateName, String application, boolean noGroup, String token, ClientInfo clientInfo) throws BackendException {
		if ((toAddresses.size() == 0) && (toCCAddresses.size() == 0) && (toCCNAddresses.size() == 0)) {
			throw new BackendException(310);
		}

		EmailDataBean emailDataBean = new EmailDataBean();
		emailDataBean.setFromAddress(fromAddress);
		emailDataBean.setToAddresses(toAddresses);
		emailDataBean.setToCCAddresses(toCCAddresses);
		emailDataBean.setToCCNAddresses(toCCNAddresses);

		EmailBean emailBeanToAdd = new EmailBean();
		emailBeanToAdd.setId(id);
		emailBeanToAdd.setKeys(keys);
		emailBeanToAdd.setEmailDataBean(emailDataBean);
		emailBeanToAdd.setEmailTemplateName(emailTemplateName);
		emailBeanToAdd.setAdditionalTemplateInfo(additionalTemplateInfo);
		emailBeanToAdd.setApplication(application);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.MINUTE, EXPIRATION_TIME);
		calendar.set(Calendar.MILLISECOND, 0);
		emailBeanToAdd.setDate(calendar.getTime());

		List<EmailBean> list = null;
		int toRemove = -1;
		Operation status = null;

		synchronized (email) {
			if (email.containsKey(id)) {
				// With noGroup, the first bean with equal recipients and the same template name is
				// removed and the new bean is appended, giving REPLACED. Otherwise, or when
				// nothing matches, the bean is appended and the result is ADDED.
				if (noGroup) {
					List<EmailBean> listEmailBean = email.get(id);
					for (int i = 0; i < listEmailBean.size(); i++) {
						EmailBean emailBean = listEmailBean.get(i);
						if (emailBean.equalsRecipients(emailBeanToAdd)) {
							if (emailBean.getEmailTemplateName().equals(emailBeanToAdd.getEmailTemplateName())) {
								status = Operation.REPLACED;
								toRemove = i;
								break;
							}
						}
					}

					if (toRemove > -1) {
						listEmailBean.remove(toRemove);
					}

					listEmailBean.add(emailBeanToAdd);
					list = listEmailBean;
				} else {
					list = email.get(id);
					list.add(emailBeanToAdd);
				}
			} else {
				list = new ArrayList<EmailBean>();
				list.add(emailBeanToAdd);
			}

			if (status == null) {
				status = Operation.ADDED;
			}

			LOG.debug("Added the email: " + emailBeanToAdd);

			email.put(id, list);
		}

		// Scheduled when no schedule exists or the previous one cancelled itself; the first purge
		// runs one period from now.
		synchronized (email) {
			if (future == null || (future != null && future.isCancelled())) {
				LOG.debug("Start the scheduler");

				future = timer.scheduleAtFixedRate(task, EXPIRATION_TIME, EXPIRATION_TIME, TimeUnit.MINUTES);
			}
		}

		return new RestResponse<String>(status.getValue());
	}

	/**
	 * Drops a group without sending it; the response holds the id, or null when there was no
	 * group.
	 */
	@Override
	public RestResponse<String> resetEmail(String id, String token, ClientInfo clientInfo) throws BackendException {
		String result = null;

		synchronized (email) {
			if (email.containsKey(id)) {
				email.remove(id);
				result = id;
			}
		}

		return new RestResponse<String>(result);
	}

	/**
	 * Removes the group under the lock and sends outside it, so a concurrent addEmail with the
	 * same id starts a new group. Returns the id once every bean was submitted, or null when
	 * nothing was pending.
	 */
	@Override
	public RestResponse<String> submitEmail(String id, String token, ClientInfo clientInfo) throws BackendException {
		String result = null;
		List<EmailBean> emailBeans = null;

		synchronized (email) {
			emailBeans = email.remove(id);
		}

		if (emailBeans != null && emailBeans.size() > 0) {
			String ideasLanguage = clientInfo.getClientLocale();
			Locale locale = null;
			if (ideasLanguage != null) {
				locale = Locale.forLanguageTag(ideasLanguage);
			}

			WebEmailDAO dao = new WebEmailDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.EMAILSERVICE));
			dao.setConnection(true, clientInfo.getDbUser(), "EMAILRESTSERVICE", null, IdeasApplications.EMAILSERVICE.getName());

			try {
				String code = clientInfo.getSecEntityName("User");

				for (EmailBean emailBean : emailBeans) {
					dao.submitEmail(emailBean.getKeys(), emailBean.getAdditionalTemplateInfo(), emailBean.getEmailDataBean(),
							emailBean.getEmailTemplateName(), emailBean.getApplication(), locale, code);
				}

				dao.closeConnection();
				result = id;
			} catch (Exception ex) {
				// Any failure is passed to ExceptionChecker and rethrown as BackendException(0);
				// the group is already out of the map, so unsent beans are not kept.
				ExceptionChecker.check(ex, dao, Log.getLog(clientInfo.getDbUser(), IdeasApplications.EMAILSERVICE));

				throw new BackendException(0);
			}
		}

		return new RestResponse<String>(result);
	}

	/**
	 * Pending count for the group, or 0 for an unknown or already submitted id.
	 */
	@Override
	public RestResponse<Integer> size(String id, String token, ClientInfo clientInfo) throws BackendException {
		synchronized (email) {
			if (email.containsKey(id)) {
				return new RestResponse<Integer>(email.get(id).size());
			}

			return new RestResponse<Integer>(0);
		}
	}
}
