/*
 * Lists the configuration setting names; EmailConfigurationDAO resolves stored entry names against
 * these constants.
 */
package com.norterix.email.backend.common.enums;

public enum EmailConfiguration {

	DEBUG_MODE,
	FIXED_TO,
	FIXED_FROM,
	POLICY_MERGE_MAILS_BY_BODY,
	POLICY_MERGE_MAILS_BY_RECIPIENT,
	POLICY_NO,
	SMS_ENABLE,
	SMS_USERNAME,
	SMS_PASSWORD,
	SMS_URL,
	SMS_PORT	

	;

}
