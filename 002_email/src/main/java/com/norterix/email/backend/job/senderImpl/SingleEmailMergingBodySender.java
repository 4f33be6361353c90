/*
 * Merges several email jobs into one notification. For each id in getIdJob it loads the job
 * through the job EJB. The first job found supplies the channel and, from its properties, the
 * sender, recipients and subject, while the stored text of every job found is appended to one
 * body. A single sendNotification call then delivers the result, so n found jobs produce one
 * message rather than n. Ids with no job are logged and skipped.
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

public class SingleEmailMergingBodySender extends SingleEmailSender {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	@Override
	public void executeEmailOperation() throws Exception {
		
		// Remote job interface used below for every lookup of jobs, properties and blobs.
		IJobDirect jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");
		try {
			
			JobBean jb = new JobBean();
			JobBean commander = null;
			String fromAddress = null;
			String subject = null;
			List<String> toAddresses = null;
			List<String> toCCAddresses = null;
			List<String> toCCNAddresses = null;
			String body = "";
			NotificationType notificationType = null;
			
			// Only the first job found sets notificationType and the headers; if no id resolves,
			// notificationType stays null and sendNotification's switch throws
			// NullPointerException.
			for (int i = 0; i < getIdJob().size(); i++) {
				
				Long id = getIdJob().get(i);
				
				jb.setId(id);
				
				BeanList<JobBean> jobs = jobDirect.find(jb,
						new Paging(1), IdeasApplications.EMAILSERVICE, getDao());
				
				if (jobs.isEmpty()) {
					
					logger.error("Job with id " + jb.getId()
							+ " not found");
					
				} else {
					
					jb = jobs.get(0);
					
					String fileFormat = jb.getFileFormat();
					// A missing or non-numeric file format is read as the EMAIL code, so the
					// numeric check below always passes.
					if (fileFormat == null || !fileFormat.matches("-?\\d+")) {
						fileFormat = String.valueOf(NotificationType.EMAIL.getCode());
					}
					
					if (fileFormat.matches("-?\\d+")) {
						// The first job found decides the channel; the formats of later jobs are
						// ignored.
						if (notificationType == null) {
							notificationType = NotificationType.get(Long.valueOf(fileFormat));
						}
						
					}
					
					if (commander == null) {
						commander = jb;
						
						// The properties are read only from the first job found.
						
						BeanList<PropertyBean> jobProperties = jobDirect.findProperty(null, jb,
								new Paging(), 
								IdeasApplications.EMAILSERVICE, getDao());
						
						for (PropertyBean propertyBean : jobProperties) {
							
							String name = propertyBean.getName();
							String value = propertyBean.getValue();
							
							EmailAttributes eAttr = null;
							try {
								
								// Property names that are not EmailAttributes constants make
								// valueOf throw and are skipped.
								eAttr = EmailAttributes.valueOf(name);
								
							} catch (Exception e) {
								continue;
							}
							
							String[] addresses = null;
							
							switch (eAttr) {
							case EMAIL_FROM:
								fromAddress = value;
								// A fixed sender always replaces the job's own.
								if (getFixFrom() != null)
									fromAddress = getFixFrom();
								break;
							case EMAIL_TO:
								if (value == null)
									break;
								// Addresses are separated by semicolons: "a@x;b@y" gives the
								// fixed-size list [a@x, b@y].
								addresses = value.split(";");
								toAddresses = Arrays.asList(addresses);
								// With fixed recipients, these replace the To list and CC and BCC
								// become empty lists; the CC and BCC cases below ignore their
								// values in that mode, whatever order the properties come in.
								if (getFixTo().size() != 0) {
									toAddresses = getFixTo();
									toCCAddresses = new ArrayList<String>();
									toCCNAddresses = new ArrayList<String>();
								}
								break;
							case EMAIL_TO_CC:
								if (getFixTo().size() != 0)
									break;
								if (value == null)
									break;
								addresses = value.split(";");
								toCCAddresses = Arrays.asList(addresses);
								break;
							case EMAIL_TO_CCN:
								if (getFixTo().size() != 0)
									break;
								if (value == null)
									break;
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
					}
					
					// The text of each job is appended to the body,
					// separated by the html tags </BR></BR>.
					
					JobBlob jobBlob = jobDirect.getBlob(jb, getDao());
					
					InputStream is = null;
					try {
						is = jobBlob.getBinaryStream();
					} catch (Exception e) {
						logger.error("Error during retrieve blob text.", e);
						throw e;
					}
					
					// A job without blob content adds nothing to the body.
					if (is != null) {
						// convert byte stream into string
						String result = IOUtils.toString(is, "UTF-8");
						is.close();
						// Each text is followed by two </BR> tags: texts A and B give
						// "A</BR></BR>B</BR></BR>".
						body = body.concat(result + "</BR></BR>");
					}
					
				}
			}
			logger.debug("send memail to " + toAddresses);
			logger.debug("send memail toCC " + toCCAddresses);
			logger.debug("send memail toCCN " + toCCNAddresses);
			logger.debug("with subject " + subject);
			logger.debug("and body " + body);
			logger.debug("from " + fromAddress);
			logger.info("Notification Type: " + notificationType);
			sendNotification(notificationType, fromAddress, body, subject, toAddresses, toCCAddresses, toCCNAddresses);
			logger.info("Notification "+notificationType+" sent");

		} catch (Exception e) {
			logger.error("Error during send email", e);
			// Logged here and rethrown unchanged to the caller.
			throw e;
		}
	}
}
