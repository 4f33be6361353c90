/*
 * Tests the configuration EJB as the shared Service's container hands it out. A saved setting gets
 * an id, writes an audit record and is found again by name. A stored SMS_ENABLE value is read
 * through an override that a system property gives.
 */
package com.norterix.email.business;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norterix.email.Service;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.interfaces.local.EmailConfigurationLocal;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import org.junit.Test;

public class EmailConfigEJBTest {

	private static EmailConfigurationBean setting(String name, String value) {
		EmailConfigurationBean bean = new EmailConfigurationBean();
		bean.setName(name);
		bean.setValue(value);
		return bean;
	}

	@Test
	public void savedSettingsAreAuditedAndFound() throws Exception {
		EmailConfigurationLocal config = Service.ejb("email.configEJB", EmailConfigurationLocal.class);
		BeanList<EmailConfigurationBean> list = new BeanList<EmailConfigurationBean>();
		list.add(setting("SMS_USERNAME", "smsuser"));
		// The audit list only grows, so its size before the save is the index of the first record
		// the save writes.
		int audited = Service.AUDIT.size();

		BeanList<EmailConfigurationBean> saved = config.saveConfigurations(list, TOKEN, REALM);

		assertTrue(saved.get(0).getId() > 0);
		String record = Service.AUDIT.get(audited);
		assertTrue(record, record.contains("eventId=EMAILSERVICE.SAVE_CONFIGURATIONS") && record.contains("targetKeyName=SMS_USERNAME")
				&& record.contains("obj1KeyName=smsuser") && record.contains("operatorCode=tester"));
		BeanList<EmailConfigurationBean> found = config.findConfigurations(setting("SMS_USERNAME", null), new Paging(), TOKEN, REALM);
		assertEquals(1, found.size());
		assertEquals("smsuser", found.get(0).getValue());
		assertEquals(1, found.getPaging().getCount());
	}

	@Test
	public void smsEnableReadsFalseWhileSmsIsOff() throws Exception {
		EmailConfigurationLocal config = Service.ejb("email.configEJB", EmailConfigurationLocal.class);
		// Stores true, so the reads below show the system property, not the stored value, deciding
		// what comes back.
		Service.setting("SMS_ENABLE", "true");
		System.setProperty(IdeasEnvironments.IDEAS_SMS_ENABLED.getName(), "false");
		try {
			assertEquals("false", config.findConfigurations(setting("SMS_ENABLE", null), null, TOKEN, REALM).get(0).getValue());
		} finally {
			System.clearProperty(IdeasEnvironments.IDEAS_SMS_ENABLED.getName());
		}
		assertEquals("true", config.findConfigurations(setting("SMS_ENABLE", null), null, TOKEN, REALM).get(0).getValue());
	}
}
