/*
 * Stores and queries email configuration entries, converting each bean with the inherited
 * converter and calling cntSQL.cmdHome. Query results are post-processed so that SMS cannot appear
 * enabled while the environment has SMS turned off.
 */
package com.norterix.email.backend.dao;

import com.norterix.email.backend.common.enums.EmailConfiguration;
import com.norterix.email.backend.hbean.Configuration;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.util.List;

public class EmailConfigurationDAO extends EmailAbstractDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public EmailConfigurationDAO(ILogger logger) {
		super(logger);
	}

	public BeanList<EmailConfigurationBean> saveConfigurations(BeanList<EmailConfigurationBean> beans)
			throws BackendException {

		// A null list fails with DBMSException(310); an empty list is returned unchanged.
		if (beans == null) {
			throw new DBMSException(310);
		}
		for (EmailConfigurationBean configBean : beans) {

			Configuration configuration = (Configuration) converter.AB2HB(configBean);
			configuration = (Configuration) cntSQL.cmdHome.saveORupdate(configuration);
			// The id assigned by saveORupdate is written back onto the caller's bean, so the
			// returned list is the input list with its ids filled in.
			configBean.setId(configuration.getId());
		}
		return beans;
	}

	public BeanList<EmailConfigurationBean> find(EmailConfigurationBean configBean, Paging paging)
			throws BackendException {

		Configuration configuration = (Configuration) converter.AB2HB(configBean);

		// The converted bean serves as the search criteria, limited by paging.
		List<?> configurations = cntSQL.cmdHome.findByCriteria(configuration, paging);

		BeanList<EmailConfigurationBean> result = (BeanList<EmailConfigurationBean>) converter
				.list2BeanList(configurations);

		// With SMS disabled, the SMS_ENABLE setting is always reported as false
		if (!IdeasEnvironments.isEnabledSMS()) {
			for (EmailConfigurationBean emailConfigurationBean : result) {

				// A stored name that is not an EmailConfiguration constant makes valueOf throw
				// IllegalArgumentException.
				EmailConfiguration conf = EmailConfiguration.valueOf(emailConfigurationBean.getName());

				switch (conf) {
				case SMS_ENABLE:
					emailConfigurationBean.setValue("false");
					break;
				default:
					//nothing
				}

			}	
		}
				
		return result;
	}
}
