/*
 * Stores and reads email templates, each a template row plus three texts (email subject, email
 * body, SMS body) kept as messages under localization codes built from the template id. The insert
 * and update methods save the template and make sure its localizations exist through
 * checkLocalizationCode. They then save one message per part and language and flush the session.
 * Lookups turn a Locale into a supported language with checkLanguageToUse and findUniqueLanguage
 * before querying messages. Placeholder lookups fall back to the UNUSED locale when
 * isEmptyTemplate reports the localized template empty, and language listings are built from the
 * IAMSupportedLanguage enum rather than the database.
 */
package com.norterix.email.backend.dao;

import com.norterix.email.backend.common.enums.LanguageStatus;
import com.norterix.email.backend.common.enums.LocalizationType;
import com.norterix.email.backend.hbean.I18nMessage;
import com.norterix.email.backend.hbean.Language;
import com.norterix.email.backend.hbean.Localization;
import com.norterix.email.backend.hbean.Template;
import com.norterix.email.backend.hbean.TemplateLight;
import com.norterix.email.backend.utility.PlaceholdersUtil;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.bean.LanguageBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IAMSupportedLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailTemplateDAO extends EmailAbstractDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5725-T18\n" + "(C)Copyright Examplesoft Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	/**
	 * The logger, converter and cntSQL fields used throughout this class are inherited;
	 * cntSQL.cmdHome carries every query, save, delete and session flush.
	 */
	public EmailTemplateDAO(ILogger logger) {
		super(logger);
	}

	public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean bean, Paging paging) throws BackendException {
		// A null filter is replaced by an empty bean, so the call still runs and lists templates
		// with no extra criteria from the caller.
		if (bean == null)
			bean = new EmailTemplateBean();
		logger.debug("findEmailTemplates " + bean);
		TemplateLight template = (TemplateLight) converter.AB2HB(bean, new TemplateLight());
		// Newest templates come first; the paging object is handed straight to findByCriteria,
		// which applies it to the query.
		template.addOrder("creationDate", Bean.DESC);
		@SuppressWarnings("rawtypes")
		List templates = cntSQL.cmdHome.findByCriteria(template, paging);
		return converter.list2BeanList(templates);
	}

	@Deprecated
	private EmailTemplateBean getEmptyTemplateDetails() throws BackendException {
		return getEmptyTemplateDetails(IAMSupportedLanguage.UNUSED.getLocale());
	}

	/**
	 * Builds a detached template with no id and an empty string in all three texts, tagged with
	 * the resolved language and country. Lookups that find no message row set the message to null
	 * instead, so callers see "" only from this path.
	 */
	private EmailTemplateBean getEmptyTemplateDetails(Locale locale) throws BackendException {
		EmailTemplateBean result = new EmailTemplateBean();
		IAMSupportedLanguage languageToUse = checkLanguageToUse(locale);
		result.setEmailBody(new I18nMessageBean(null, languageToUse.getLanguage(), languageToUse.getCountry(), ""));
		result.setEmailSubject(new I18nMessageBean(null, languageToUse.getLanguage(), languageToUse.getCountry(), ""));
		result.setSmsBody(new I18nMessageBean(null, languageToUse.getLanguage(), languageToUse.getCountry(), ""));
		return result;
	}

	@Deprecated
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean bean) throws BackendException {
		return findEmailTemplateDetails(bean, null);
	}

	/**
	 * Returns the placeholder keys found in the email subject and body for the given locale. A
	 * null name gives an empty list without touching the database. An unknown name fails inside
	 * findEmailTemplateDetails with a DBMSException.
	 */
	public List<String> findTemplatePlaceholders(String templateName, Locale locale) throws BackendException {
		if (templateName == null)
			return new ArrayList<String>();
		else {
			List<String> matchedKeys = new ArrayList<>();
			EmailTemplateBean templateBean = findEmailTemplateDetails(templateName, locale);
			// When isEmptyTemplate reports the localized template empty, the template is read
			// again under the UNUSED locale and the keys come from that text instead. Both
			// branches pass the subject and body, and null for the SMS text.
			if (isEmptyTemplate(templateBean)) {
				templateBean = findEmailTemplateDetails(templateName, IAMSupportedLanguage.UNUSED.getLocale());
				matchedKeys.addAll(PlaceholdersUtil.getKeys(templateBean.getEmailSubject().getMessage(), templateBean.getEmailBody().getMessage(), null));
				return matchedKeys;
			} else {
				matchedKeys.addAll(PlaceholdersUtil.getKeys(templateBean.getEmailSubject().getMessage(), templateBean.getEmailBody().getMessage(), null));
				return matchedKeys;
			}
		}
	}

	/**
	 * Same flow as findTemplatePlaceholders, including the UNUSED-locale fallback, but only the
	 * SMS body is scanned; null is passed for the subject and body slots.
	 */
	public List<String> findTemplateSMSPlaceholders(String templateName, Locale locale) throws BackendException {
		if (templateName == null)
			return new ArrayList<String>();
		else {
			List<String> matchedKeys = new ArrayList<>();
			EmailTemplateBean templateBean = findEmailTemplateDetails(templateName, locale);
			if (isEmptyTemplate(templateBean)) {
				templateBean = findEmailTemplateDetails(templateName, IAMSupportedLanguage.UNUSED.getLocale());
				matchedKeys.addAll(PlaceholdersUtil.getKeys(null, null, templateBean.getSmsBody().getMessage()));
				return matchedKeys;
			} else {
				matchedKeys.addAll(PlaceholdersUtil.getKeys(null, null, templateBean.getSmsBody().getMessage()));
				return matchedKeys;
			}
		}
	}

	private List<String> getKeys(Locale locale, String additionalTemplateData) throws BackendException {
		if (additionalTemplateData == null || additionalTemplateData.equalsIgnoreCase(""))
			return new ArrayList<String>();
		else {
			List<String> matchedKeys = new ArrayList<>();
			String regex = null; // group pattern
			Pattern pattern = null; // java regex engine
			Matcher matcher = null; // match engine
			String key = null;

			regex = "([\\$]P\\{(.+?)\\})";
			pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(additionalTemplateData);

			while (matcher.find()) {
				key = matcher.group().trim();
				matchedKeys.add(key);
			}
			return matchedKeys;
		}
	}

	/**
	 * Wraps the name in a new bean so the lookup below can find the template by name; a null name
	 * skips the database and returns the empty template for the locale.
	 */
	public EmailTemplateBean findEmailTemplateDetails(String templateName, Locale locale) throws BackendException {
		if (templateName == null)
			return getEmptyTemplateDetails(locale);
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName(templateName);
		return findEmailTemplateDetails(bean, locale);
	}

	/**
	 * Fills the given bean in place and returns it: id, type and enableSMS come from the stored
	 * template, and each of the three texts is read for one language. When no message row exists
	 * for a part, that part still gets a bean carrying the language, country and localization
	 * code, with a null message.
	 */
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean bean, Locale locale) throws BackendException {
		if (bean == null)
			return getEmptyTemplateDetails(locale);
		Template templateFull = (Template) converter.AB2HB(bean, new Template());
		try {
			// A failed lookup of any kind is logged and rethrown as DBMSException(720), so callers
			// see one error code whatever checkID threw.
			templateFull = (Template) cntSQL.cmdHome.checkID(templateFull, true);
		} catch (Exception e) {
			logger.error("findEmailTemplateDetails error. Template " + bean.getName() + " does not exist", e);
			throw new DBMSException(720);
		}
		logger.debug("findEmailTemplateDetails " + bean);
		bean.setId(templateFull.getId());
		bean.setType(templateFull.getType());
		bean.setEnableSMS(templateFull.getEnableSMS());
		IAMSupportedLanguage languageToUse = checkLanguageToUse(locale);
		I18nMessageBean emailSubject = new I18nMessageBean();
		I18nMessageBean emailBody = new I18nMessageBean();
		I18nMessageBean smsBody = new I18nMessageBean();
		// Resolved once and reused for the subject, body and SMS queries, so all three texts come
		// from the same language row.
		Language l = findUniqueLanguage(languageToUse);

		I18nMessage subject = new I18nMessage();
		subject.setLocalization(templateFull.getLocalizationBySubject());
		subject.setLanguage(l);
		@SuppressWarnings("rawtypes")
		List messages = cntSQL.cmdHome.findByCriteria(subject);
		if (messages.isEmpty()) {
			emailSubject.setLanguage_name(languageToUse.getLanguage());
			emailSubject.setLanguage_country(languageToUse.getCountry());
			emailSubject.setLocalization_code(subject.getLocalization().getCode());
			emailSubject.setMessage(null);
			bean.setEmailSubject(emailSubject);
		} else {
			emailSubject = (I18nMessageBean) converter.HB2AB((I18nMessage) messages.get(0), new I18nMessageBean());
		}
		bean.setEmailSubject(emailSubject);

		I18nMessage body = new I18nMessage();
		body.setLocalization(templateFull.getLocalizationByBody());
		body.setLanguage(l);
		messages = cntSQL.cmdHome.findByCriteria(body);
		if (messages.isEmpty()) {
			emailBody.setLanguage_name(languageToUse.getLanguage());
			emailBody.setLanguage_country(languageToUse.getCountry());
			emailBody.setLocalization_code(body.getLocalization().getCode());
			emailBody.setMessage(null);
			bean.setEmailBody(emailBody);
		} else {
			emailBody = (I18nMessageBean) converter.HB2AB((I18nMessage) messages.get(0), new I18nMessageBean());
		}
		bean.setEmailBody(emailBody);

		I18nMessage sms = new I18nMessage();
		// Templates stored without an SMS localization get one here, with code "email.sms." plus
		// the template id (id 42 gives "email.sms.42"). It is created as CUSTOM if it does not yet
		// exist, so the SMS query below always has a localization to match.
		if (templateFull.getLocalizationBySMS() == null) {// template without SMS localization: create it
			String smsCode = "email.sms." + templateFull.getId();
			Localization lSMS = checkLocalizationCode(new Localization(smsCode));
			templateFull.setLocalizationBySMS(lSMS);
		}
		sms.setLocalization(templateFull.getLocalizationBySMS());
		sms.setLanguage(l);
		messages = cntSQL.cmdHome.findByCriteria(sms);
		if (messages.isEmpty()) {
			smsBody.setLanguage_name(languageToUse.getLanguage());
			smsBody.setLanguage_country(languageToUse.getCountry());
			smsBody.setLocalization_code(sms.getLocalization().getCode());
			smsBody.setMessage(null);
		} else {
			smsBody = (I18nMessageBean) converter.HB2AB((I18nMessage) messages.get(0), new I18nMessageBean());
		}
		bean.setSmsBody(smsBody);
		return bean;
	}

	@Deprecated
	public EmailTemplateBean insertEmailTemplate(EmailTemplateBean bean) throws BackendException {
		Map<Locale, String> subject = new HashMap<>();
		Map<Locale, String> body = new HashMap<>();
		Map<Locale, String> sms = new HashMap<>();
		if (bean.getEmailSubject() != null)
			subject.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getEmailSubject().getMessage() == null ? "" : bean.getEmailSubject().getMessage());
		if (bean.getEmailBody() != null)
			body.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getEmailBody().getMessage() == null ? "" : bean.getEmailBody().getMessage());
		if (bean.getSmsBody() != null)
			sms.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getSmsBody().getMessage() == null ? "" : bean.getSmsBody().getMessage());
		return insertEmailTemplate(bean, subject, body, sms);
	}

	/**
	 * Inserts a template with texts in several languages; each map goes from a locale to the text
	 * for one part. The bean must be non-null and have no id, and the name must not already be
	 * taken. The result is re-read through findEmailTemplateDetails with a null locale, so the
	 * returned texts are in whatever language checkLanguageToUse picks for null.
	 */
	public EmailTemplateBean insertEmailTemplate(EmailTemplateBean bean, Map<Locale, String> subjects, Map<Locale, String> bodies,
			Map<Locale, String> smses) throws BackendException {

		if (bean == null)
			throw new DBMSException(310);
		if (bean.getId() != null)
			throw new DBMSException(703);
		TemplateLight tmp = new TemplateLight();
		tmp.setName(bean.getName());
		// Looks the name up with checkID(..., false); a non-null key means a template with this
		// name exists, and the insert stops with DBMSException(720) before anything is written.
		tmp = (TemplateLight) cntSQL.cmdHome.checkID(tmp, false);
		if (tmp.getKey() != null) {
			logger.error("Error : Element already exists");
			throw new DBMSException(720);
		}
		Template template = (Template) converter.AB2HB(bean, new Template());
		logger.debug("insertEmailTemplate " + bean);
		// The template is saved first only to obtain its id, which the localization codes below
		// need.
		template = (Template) cntSQL.cmdHome.saveORupdate(template);

		// Codes follow "email.<part>.<id>", for example id 7 gives "email.subject.7",
		// "email.body.7" and "email.sms.7". checkLocalizationCode reuses an existing localization
		// with the same code or creates a CUSTOM one.
		String subjectCode = "email.subject." + template.getId();
		String bodyCode = "email.body." + template.getId();
		String smsCode = "email.sms." + template.getId();
		Localization subject = checkLocalizationCode(new Localization(subjectCode));
		Localization body = checkLocalizationCode(new Localization(bodyCode));
		Localization sms = checkLocalizationCode(new Localization(smsCode));
		template.setLocalizationByBody(body);
		template.setLocalizationBySubject(subject);
		template.setLocalizationBySMS(sms);

		// Second save attaches the three localizations to the now-identified template.
		template = (Template) cntSQL.cmdHome.saveORupdate(template);
		
		{
			// A null subjects map is treated as empty; bodies and smses are iterated directly
			// without this replacement.
			if (subjects == null)
				subjects = new HashMap<>();
			// Shared by all three loops and keyed by the resolved supported language, so each
			// language is looked up once per call. With subjects and bodies both holding fr and
			// en, findUniqueLanguage runs only twice, and two locales that resolve to the same
			// supported language share one row.
			Map<IAMSupportedLanguage, Language> languageCache = new HashMap<IAMSupportedLanguage, Language>();
			Iterator<Entry<Locale, String>> iter = subjects.entrySet().iterator();
			while(iter.hasNext()){
				Entry<Locale, String> entry = iter.next();
				Locale subjectLocale = entry.getKey();
				String subjectText = entry.getValue();
				// A null text is stored as an empty string, so every supplied locale gets a
				// message row.
				if (subjectText == null)
					subjectText = "";
				IAMSupportedLanguage supportedLocale = checkLanguageToUse(subjectLocale);
				if(!languageCache.containsKey(supportedLocale))
				{
					Language l = findUniqueLanguage(supportedLocale);
					languageCache.put(supportedLocale, l);
				}
				I18nMessage message = new I18nMessage();
				message.setLocalization(subject);
				message.setLanguage(languageCache.get(supportedLocale));
				// The message is saved and the session flushed before its text is attached, then
				// the message is saved again with the converted text.
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				cntSQL.cmdHome.getSession().flush();
				Object clob = convertStr2Clob(subjectText);
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			}
	
			iter = bodies.entrySet().iterator();
			while(iter.hasNext()){
				Entry<Locale, String> entry = iter.next();
				Locale bodyLocale = entry.getKey();
				String bodyText = entry.getValue();
				if (bodyText == null)
					bodyText = "";
				IAMSupportedLanguage supportedLocale = checkLanguageToUse(bodyLocale);
				if(!languageCache.containsKey(supportedLocale))
				{
					Language l = findUniqueLanguage(supportedLocale);
					languageCache.put(supportedLocale, l);
				}
				I18nMessage message = new I18nMessage();
				message.setLocalization(body);
				message.setLanguage(languageCache.get(supportedLocale));
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				cntSQL.cmdHome.getSession().flush();
				Object clob = convertStr2Clob(bodyText);
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			}
			iter = smses.entrySet().iterator();
			while(iter.hasNext()){
				Entry<Locale, String> entry = iter.next();
				Locale smsLocale = entry.getKey();
				String smsText = entry.getValue();
				if (smsText == null)
					smsText = "";
				IAMSupportedLanguage supportedLocale = checkLanguageToUse(smsLocale);
				if(!languageCache.containsKey(supportedLocale))
				{
					Language l = findUniqueLanguage(supportedLocale);
					languageCache.put(supportedLocale, l);
				}
				I18nMessage message = new I18nMessage();
				message.setLocalization(sms);
				message.setLanguage(languageCache.get(supportedLocale));
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				cntSQL.cmdHome.getSession().flush();
				Object clob = convertStr2Clob(smsText);
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			}
	
			// Final flush pushes any pending changes before the template id is copied onto the
			// bean and the template is re-read.
			cntSQL.cmdHome.getSession().flush();
			bean.setId(template.getId());
		}
		return findEmailTemplateDetails(bean,null);
	}

	/**
	 * Single-language insert: the same checks and localization setup as the map version, but only
	 * the texts inside the bean are written, all in one language. The updated bean is returned
	 * directly rather than re-read.
	 */
	public EmailTemplateBean insertEmailTemplate(EmailTemplateBean bean, Locale language) throws BackendException {
		if (bean == null)
			throw new DBMSException(310);
		if (bean.getId() != null)
			throw new DBMSException(703);
		IAMSupportedLanguage supportedLocale = checkLanguageToUse(language);
		TemplateLight tmp = new TemplateLight();
		tmp.setName(bean.getName());
		tmp = (TemplateLight) cntSQL.cmdHome.checkID(tmp, false);
		if (tmp.getKey() != null) {
			logger.error("Error : Element already exists");
			throw new DBMSException(720);
		}
		Template template = (Template) converter.AB2HB(bean, new Template());
		logger.debug("insertEmailTemplate " + bean);
		template = (Template) cntSQL.cmdHome.saveORupdate(template);

		String subjectCode = "email.subject." + template.getId();
		String bodyCode = "email.body." + template.getId();
		String smsCode = "email.sms." + template.getId();
		Localization subject = checkLocalizationCode(new Localization(subjectCode));
		Localization body = checkLocalizationCode(new Localization(bodyCode));
		Localization sms = checkLocalizationCode(new Localization(smsCode));
		template.setLocalizationByBody(body);
		template.setLocalizationBySubject(subject);
		template.setLocalizationBySMS(sms);

		template = (Template) cntSQL.cmdHome.saveORupdate(template);

		Language l = findUniqueLanguage(supportedLocale);
		// The language row is fetched a second time with checkID(..., true) before it is attached
		// to the messages.
		l = (Language) cntSQL.cmdHome.checkID(l, true);

		if (body != null && bean.getEmailBody() != null) {
			I18nMessageBean i18nMessageBean = bean.getEmailBody();
			I18nMessage message = new I18nMessage();
			// A message bean that already carries an id reuses that stored message, which keeps
			// its own localization; only a new message is tied to the template's body
			// localization.
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
			} else {
				message.setLocalization(body);
			}
			message.setLanguage(l);
			message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			// A null text is set to "" on the caller's bean before conversion, so the returned
			// bean shows the empty string.
			if (i18nMessageBean.getMessage() == null)
				i18nMessageBean.setMessage("");
			Object clob = convertStr2Clob(i18nMessageBean.getMessage());
			// The text is set on the saved message without a further saveORupdate in this block;
			// the session flush at the end is the only later persistence step.
			message.setMessage(clob);
			// Writes the database id back into the caller's bean so a later update can address
			// this message directly.
			i18nMessageBean.setId(message.getId());
		}

		// Handled like the body, in the order body, SMS, subject.
		if (sms != null && bean.getSmsBody() != null) {
			I18nMessageBean i18nMessageBean = bean.getSmsBody();
			I18nMessage message = new I18nMessage();
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
			} else {
				message.setLocalization(sms);
			}
			message.setLanguage(l);
			message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			if (i18nMessageBean.getMessage() == null)
				i18nMessageBean.setMessage("");
			Object clob = convertStr2Clob(i18nMessageBean.getMessage());
			message.setMessage(clob);
			i18nMessageBean.setId(message.getId());
		}

		if (subject != null && bean.getEmailSubject() != null) {
			I18nMessageBean i18nMessageBean = bean.getEmailSubject();
			I18nMessage message = new I18nMessage();
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
			} else {
				message.setLocalization(subject);
			}
			message.setLanguage(l);
			message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			if (i18nMessageBean.getMessage() == null)
				i18nMessageBean.setMessage("");
			Object clob = convertStr2Clob(i18nMessageBean.getMessage());
			message.setMessage(clob);
			i18nMessageBean.setId(message.getId());
		}
		cntSQL.cmdHome.getSession().flush();
		bean.setId(template.getId());
		return bean;
	}

	/**
	 * Returns null for a null localization or a null code. Otherwise looks the code up with
	 * checkID(..., false); when no row is found (null key) the localization is marked CUSTOM and
	 * saved. Either way the returned object is the stored one.
	 */
	private Localization checkLocalizationCode(Localization localization) throws BackendException {
		if (localization == null || localization.getCode() == null)
			return null;
		localization = (Localization) cntSQL.cmdHome.checkID(localization, false);
		if (localization.getKey() == null) {
			localization.setCodeType(Long.valueOf(LocalizationType.CUSTOM.getCode()));
			localization = (Localization) cntSQL.cmdHome.saveORupdate(localization);
		}
		return localization;
	}

	/**
	 * Requires a non-null bean (else 310) with an id (else 704). The template is loaded with
	 * checkID(..., true) before delete, so the loaded instance is the one passed to delete.
	 */
	public void deleteEmailTemplate(EmailTemplateBean bean) throws BackendException {
		if (bean == null)
			throw new DBMSException(310);
		if (bean.getId() == null)
			throw new DBMSException(704);
		TemplateLight template = (TemplateLight) converter.AB2HB(bean, new TemplateLight());
		logger.debug("deleteEmailTemplate " + template);
		template = (TemplateLight) cntSQL.cmdHome.checkID(template, true);
		cntSQL.cmdHome.delete(template);
	}

	@Deprecated
	public EmailTemplateBean updateEmailTemplate(EmailTemplateBean bean) throws BackendException {
		return updateEmailTemplate(bean, IAMSupportedLanguage.UNUSED.getLocale());
	}

	/**
	 * Updates the template fields, then each of the three texts that is present. A text whose bean
	 * has an id is rewritten in place whatever the locale; the locale only picks the language for
	 * texts that have no message yet.
	 */
	public EmailTemplateBean updateEmailTemplate(EmailTemplateBean bean, Locale language) throws BackendException {
		if (bean == null)
			throw new DBMSException(310);
		if (bean.getId() == null)
			throw new DBMSException(707);
		IAMSupportedLanguage supportedLocale = checkLanguageToUse(language);

		Template tmp = new Template();
		tmp.setName(bean.getName());
		logger.debug("updateEmailTemplate " + tmp);

		try {
			// Name clash check: for bean id 5 named "welcome", a stored "welcome" with id 9 passes
			// 9 > 0 and 9 != 5, and the update stops with 707. A match on id 5 itself is allowed.
			tmp = (Template) cntSQL.cmdHome.checkID(tmp, false);
			if (tmp.getId() > 0L && tmp.getId() != bean.getId().longValue())
				throw new DBMSException(707);
			tmp = new Template();
			tmp.setId(bean.getId());
			// Loads the template by id and copies name, description, type and enableSMS onto the
			// loaded instance; no saveORupdate follows for it in this method, only the later
			// session flushes.
			tmp = (Template) cntSQL.cmdHome.checkID(tmp, true);
			tmp.setName(bean.getName());
			tmp.setDescription(bean.getDescription());
			tmp.setType(bean.getType());
			tmp.setEnableSMS(bean.getEnableSMS());
		} catch (DBMSException e) {
			logger.error("Error during update template", e);
			throw e;
		} catch (Throwable e) {
			logger.error("Error during update template", e);
			throw new DBMSException(707);
		}

		Language l = findUniqueLanguage(supportedLocale);
		I18nMessageBean i18nMessageBean = bean.getEmailBody();

		if (i18nMessageBean != null) {
			I18nMessage message = new I18nMessage();
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			} else {
				// A new message is tied to the template's stored body localization;
				// checkLocalizationCode creates that localization as CUSTOM if its code is not
				// found.
				message.setLocalization(checkLocalizationCode(tmp.getLocalizationByBody()));
				message.setLanguage(l);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				// The new message id goes back into the caller's bean so the next update takes the
				// id branch.
				i18nMessageBean.setId(message.getId());
			}
		}
		// The session is flushed after each part, so each part's writes reach the database before
		// the next part is processed.
		cntSQL.cmdHome.getSession().flush();

		i18nMessageBean = bean.getEmailSubject();
		if (i18nMessageBean != null) {
			I18nMessage message = new I18nMessage();
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			} else {
				message.setLocalization(checkLocalizationCode(tmp.getLocalizationBySubject()));
				message.setLanguage(l);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				i18nMessageBean.setId(message.getId());
			}
		}
		cntSQL.cmdHome.getSession().flush();

		i18nMessageBean = bean.getSmsBody();
		if (i18nMessageBean != null) {
			I18nMessage message = new I18nMessage();
			Long id = i18nMessageBean.getId();
			message.setId(id);
			if (id != null) {
				message = (I18nMessage) cntSQL.cmdHome.checkID(message, true);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
			} else {
				// Same as the body path, using the template's SMS localization.
				message.setLocalization(checkLocalizationCode(tmp.getLocalizationBySMS()));
				message.setLanguage(l);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				if (i18nMessageBean.getMessage() == null)
					i18nMessageBean.setMessage("");
				Object clob = convertStr2Clob(i18nMessageBean.getMessage());
				message.setMessage(clob);
				message = (I18nMessage) cntSQL.cmdHome.saveORupdate(message);
				i18nMessageBean.setId(message.getId());
			}
		}
		cntSQL.cmdHome.getSession().flush();
		return bean;
	}

	/**
	 * Matches the language row by name and country; a supported language without a country is
	 * matched with an IS_NULL criterion, so "en" with no country is not confused with a
	 * country-specific "en" row. checkID is called with true, as in the other lookups of rows that
	 * must already exist.
	 */
	private Language findUniqueLanguage(IAMSupportedLanguage supportedLocale) throws DBMSException {
		Language lang = new Language();
		lang.setName(supportedLocale.getLanguage());
		if (supportedLocale.getCountry() != null)
			lang.addCriteria("country", supportedLocale.getCountry(), Bean.EQ);
		else
			lang.addCriteria("country", null, Bean.IS_NULL);
		return (Language) cntSQL.cmdHome.checkID(lang, true);
	}

	/**
	 * The default is the UNUSED language with no country, matching the DEFAULT entry listed by
	 * findLanguage.
	 */
	public LanguageBean getDefaultLanguage() {
		return new LanguageBean(IAMSupportedLanguage.UNUSED.getLanguage(), null);
	}

	/**
	 * Builds the list from the IAMSupportedLanguage enum, not from the database. Entries whose
	 * language equals UNUSED's get DEFAULT status and go to the front; all others are ACTIVE and
	 * appended in enum order. Ids come from each value's getValue and names are lower-cased.
	 */
	public BeanList<LanguageBean> findLanguage(LanguageBean filterLanguage, Paging paging) throws BackendException {
		if (filterLanguage == null)
			filterLanguage = new LanguageBean();
		String langCode = filterLanguage.getName();
		Long langStatus = filterLanguage.getLanguageStatus();
		// No filter means id, name, status and country are all null or empty. An id or country
		// alone, with no name or status, reaches no branch below and gives an empty list.
		Boolean noFilter = filterLanguage.getId() == null && (langCode == null || langCode.equals("")) && langStatus == null
				&& (filterLanguage.getCountry() == null || filterLanguage.getCountry().equals(""));
		BeanList<LanguageBean> result = new BeanList();
		if (noFilter) {
			for (IAMSupportedLanguage lang : IAMSupportedLanguage.values()) {
				LanguageBean lb = new LanguageBean();
				lb.setId(lang.getValue());
				lb.setName(lang.getLanguage().toLowerCase());
				lb.setCountry(lang.getCountry());
				if (lang.getLanguage().equalsIgnoreCase(IAMSupportedLanguage.UNUSED.getLanguage())) {
					lb.setLanguageStatus(LanguageStatus.DEFAULT.getCode());
					result.add(0, lb);
				} else {
					lb.setLanguageStatus(LanguageStatus.ACTIVE.getCode());
					result.add(lb);
				}
			}
		} else {
			if (langCode == null || langCode.equals("")) {
				// Status-only filter: ACTIVE returns the full list, default entry first, and
				// DEFAULT returns just the UNUSED entry. Any other status value leaves the list
				// empty.
				if (langStatus != null) {
					if (langStatus.longValue() == LanguageStatus.ACTIVE.getCode()) {
						for (IAMSupportedLanguage lang : IAMSupportedLanguage.values()) {
							LanguageBean lb = new LanguageBean();
							lb.setId(lang.getValue());
							lb.setName(lang.getLanguage().toLowerCase());
							lb.setCountry(lang.getCountry());
							if (lang.getLanguage().equalsIgnoreCase(IAMSupportedLanguage.UNUSED.getLanguage())) {
								lb.setLanguageStatus(LanguageStatus.DEFAULT.getCode());
								result.add(0, lb);
							} else {
								lb.setLanguageStatus(LanguageStatus.ACTIVE.getCode());
								result.add(lb);
							}
						}
					}
					if (langStatus.longValue() == LanguageStatus.DEFAULT.getCode()) {
						LanguageBean lb = new LanguageBean();
						lb.setId(IAMSupportedLanguage.UNUSED.getValue());
						lb.setName(IAMSupportedLanguage.UNUSED.getLanguage().toLowerCase());
						lb.setCountry(IAMSupportedLanguage.UNUSED.getCountry());
						lb.setLanguageStatus(LanguageStatus.DEFAULT.getCode());
						result.add(lb);
					}
				}
			} else {
				for (IAMSupportedLanguage lang : IAMSupportedLanguage.values()) {
					// Name filter matches language case-insensitively; the UNUSED language is
					// listed as DEFAULT when the status is null, DEFAULT or ACTIVE, and other
					// languages only when it is null or ACTIVE.
					if (lang.getLanguage().equalsIgnoreCase(langCode)) {
						LanguageBean lb = new LanguageBean();
						lb.setId(lang.getValue());
						lb.setName(lang.getLanguage().toLowerCase());
						lb.setCountry(lang.getCountry());
						if (lang.getLanguage().equalsIgnoreCase(IAMSupportedLanguage.UNUSED.getLanguage())) {
							if (langStatus == null || langStatus.longValue() == LanguageStatus.DEFAULT.getCode() || langStatus.longValue() == LanguageStatus.ACTIVE.getCode()) {
								lb.setLanguageStatus(LanguageStatus.DEFAULT.getCode());
								result.add(0, lb);
							}
						} else if (langStatus == null || langStatus.longValue() == LanguageStatus.ACTIVE.getCode()) {
							lb.setLanguageStatus(LanguageStatus.ACTIVE.getCode());
							result.add(lb);
						}
					}
				}
			}
		}
		// attach paging info with the total count
		if (paging == null)
			paging = new Paging();
		// The count is the full list size and the list itself is not cut to a page; with five
		// matching languages the count is 5 whatever page is asked for.
		paging.setCount(result.size());
		result.setPaging(paging);
		return result;
	}

	@Deprecated
	public LanguageBean updateLanguage(LanguageBean languageBean) throws BackendException {
		return languageBean;
	}
}
