/*
 * Loads the single job whose id is first in getIdJob(), turns that job's stored properties and
 * blob into a notification, and passes it to sendNotification. The job's file format chooses the
 * NotificationType. Its properties supply the sender, subject and recipient lists, and its blob
 * supplies the body text. Fixed values from getFixFrom and getFixTo take precedence over the job's
 * own sender and recipients. Any exception is logged and rethrown to the caller.
 */
package com.norterix.email.backend.job.senderImpl;

import com.norterix.email.backend.common.enums.EmailAttributes;
import com.norterix.email.backend.common.enums.NotificationType;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class SingleEmailSender extends AEmailSender {

	public SingleEmailSender() {

	}

	public void executeEmailOperation() throws Exception {

		IJobDirect jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");

		try {

			JobBean jb = new JobBean();

			// Only the first id in getIdJob() is looked up; any further ids are ignored by this
			// sender.
			jb.setId(getIdJob().get(0));

			BeanList<JobBean> jobs = jobDirect.find(jb, new Paging(1), IdeasApplications.EMAILSERVICE, getDao());

			// A missing job is logged and the method returns normally, so nothing is sent and the
			// caller sees no exception.
			if (jobs.isEmpty()) {

				logger.error("Job with id " + jb.getId() + " not found");

				return;

			}

			jb = jobs.get(0);

			String fileFormat = jb.getFileFormat();

			// A job without a file format is treated as an EMAIL notification.
			if (fileFormat == null) {

				fileFormat = NotificationType.EMAIL.getCode() + "";

			}

			NotificationType notificationType = NotificationType.EMAIL;

			// Only an integer string, optionally negative, is resolved through
			// NotificationType.get: "3" becomes get(3L), while a non-numeric format such as "pdf"
			// keeps EMAIL.
			if (fileFormat.matches("-?\\d+")) {

				notificationType = NotificationType.get(Long.valueOf(fileFormat));

			}

			BeanList<PropertyBean> jobProperties = jobDirect.findProperty(null, jb, new Paging() ,IdeasApplications.EMAILSERVICE, getDao());

			String fromAddress = null;
			String subject = null;

			List<String> toAddresses = null;

			List<String> toCCAddresses = null;

			List<String> toCCNAddresses = null;

			for (PropertyBean propertyBean : jobProperties) {

				String name = propertyBean.getName();

				String value = propertyBean.getValue();

				EmailAttributes eAttr = null;

				try {

					// valueOf throws for a name that is not an EmailAttributes constant, and such
					// properties are skipped.
					eAttr = EmailAttributes.valueOf(name);

				} catch (Exception e) {

					continue;

				}

				String addresses[] = null;

				switch (eAttr) {

					case EMAIL_FROM:

						// A fixed sender from getFixFrom always wins over the job's EMAIL_FROM
						// value.
						if (getFixFrom() != null) {

							fromAddress = getFixFrom();
						}

						else if (value != null) {

							fromAddress = value;

						}

						break;

					case EMAIL_TO:

						// Inside the switch, continue moves on to the next property.
						if (value == null) {

							continue;

						}

						// Addresses are separated by semicolons, so "a@x;b@y" yields two entries;
						// the list from Arrays.asList is fixed-size.
						addresses = value.split(";");

						toAddresses = Arrays.asList(addresses);

						// A non-empty fixed list replaces the job's TO list and resets CC and BCC
						// to empty lists. This happens only when the job has a non-null EMAIL_TO
						// property.
						if (getFixTo().size() != 0) {

							toAddresses = getFixTo();
							toCCAddresses = new ArrayList<String>();
							toCCNAddresses = new ArrayList<String>();
						}

						break;

					case EMAIL_TO_CC:

						// With a non-empty fixed recipient list, the job's CC and BCC properties
						// are ignored entirely.
						if (getFixTo().size() != 0) {

							continue;
						}

						if (value == null) {

							continue;

						}

						addresses = value.split(";");

						toCCAddresses = Arrays.asList(addresses);

						break;

					case EMAIL_TO_CCN:

						if (getFixTo().size() != 0) {

							continue;
						}

						if (value == null) {

							continue;

						}

						addresses = value.split(";");

						toCCNAddresses = Arrays.asList(addresses);

						break;

					case SUBJECT:

						subject = value;
						break;

					default:
						break;
				}

			}

			JobBlob jobBlob = jobDirect.getBlob(jb, getDao());

			String body = "";

			InputStream is = null;

			try {

				is = jobBlob.getBinaryStream();

			} catch (Throwable e) {

				logger.error("Error during retrieve blob text.", e);

				throw e;

			}

			// A null stream leaves the body as the empty string; otherwise the blob is decoded as
			// UTF-8.
			if (is != null) {

				String result = IOUtils.toString(is, "UTF-8");

				is.close();

				body = result;
			}

			logger.debug("send memail to " + toAddresses);
			logger.debug("send memail toCC " + toCCAddresses);
			logger.debug("send memail toCCN " + toCCNAddresses);
			logger.debug("with subject " + subject);
			logger.debug("and body " + body);
			logger.debug("from " + fromAddress);

			logger.info("Notification Type: " + notificationType);

			sendNotification(notificationType, fromAddress, body, subject, toAddresses, toCCAddresses, toCCNAddresses);

			logger.info("Notification " + notificationType + " sent");

		} catch (Exception e) {

			logger.error("Error during send Notification", e);

			throw e;

		}
	}
}
