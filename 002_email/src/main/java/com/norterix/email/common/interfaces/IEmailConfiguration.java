/*
 * Declares saving and searching for email configuration beans. A batch is saved and returned as a
 * BeanList, and searches take an example bean plus Paging. Both calls carry a token and realm and
 * report failures as BackendException.
 */
package com.norterix.email.common.interfaces;

import com.norterix.email.common.bean.EmailConfigurationBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;

public interface IEmailConfiguration {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public BeanList<EmailConfigurationBean> saveConfigurations(BeanList<EmailConfigurationBean> configurations, String token, String realm)
			throws BackendException;

	public BeanList<EmailConfigurationBean> findConfigurations(EmailConfigurationBean search, Paging paging, String token, String realm)
			throws BackendException;
}
