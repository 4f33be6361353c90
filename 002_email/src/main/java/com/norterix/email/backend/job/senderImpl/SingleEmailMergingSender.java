package com.norterix.email.backend.job.senderImpl;

/**
 * Sender of the policy POLICY_MERGE_MAILS_BY_RECIPIENT: the jobs handed to it share the same
 * notification hash (template, application, sender, recipients, language, subject and body),
 * so the notification of the first job is sent once for the whole group.
 */
public class SingleEmailMergingSender extends SingleEmailSender {

	@Override
	public void executeEmailOperation() throws Exception {

		if (getIdJob().isEmpty()) {
			logger.debug("No email job to send");
			return;
		}

		logger.info("Job " + getIdJob().get(0) + " sent once for the merged jobs " + getIdJob());

		super.executeEmailOperation();
	}
}
