/*
 * Queues email and SMS notifications as jobs for a job service, and looks up templates and
 * languages. The public submit methods wrap a template name in a bean and route it through
 * submitNotification to the private submitEmail. That method checks SMS settings, loads the
 * localized template, and fills $P{...} keys into the body, subject and SMS text. It then inserts
 * a job with recipient, language, subject and policy properties, followed by the body as a UTF-8
 * blob. Template and configuration access goes through a new EmailTemplateDAO or
 * EmailConfigurationDAO on each call, each given this object through setDAO before use.
 */
package com.norterix.email.backend.dao.web;

import com.norterix.email.backend.common.enums.EmailAttributes;
import com.norterix.email.backend.common.enums.EmailConfiguration;
import com.norterix.email.backend.common.enums.LanguageStatus;
import com.norterix.email.backend.common.enums.NotificationType;
import com.norterix.email.backend.dao.EmailAbstractDAO;
import com.norterix.email.backend.dao.EmailConfigurationDAO;
import com.norterix.email.backend.dao.EmailTemplateDAO;
import com.norterix.email.backend.hbean.Language;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.bean.LanguageBean;
import com.norterix.email.common.localization.Messages;
import com.jaldefen.job.backend.utility.JobBlobType;
import com.jaldefen.job.common.bean.JobBean;
import com.jaldefen.job.common.bean.PropertyBean;
import com.jaldefen.job.common.interfaces.IJobDirect;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IAMSupportedLanguage;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Relies on the logger and cntSQL members inherited from EmailAbstractDAO.
 */
public class WebEmailDAO extends EmailAbstractDAO{
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleCo\n5725-T18\n(C)Copyright ExampleCo 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n"; 

	
	/**
	 * The logger given here is also passed to every helper DAO created by the methods below.
	 */
	public WebEmailDAO(ILogger logger) {
		super(logger);
		
	}
	
	/**
	 * Builds a fresh EmailTemplateDAO for each call and hands it this DAO through setDAO before
	 * the search.
	 */
	public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean bean,Paging paging) throws BackendException{
		EmailTemplateDAO dao = new EmailTemplateDAO(logger);
		dao.setDAO(this);
		return dao.findEmailTemplates(bean, paging);
	}
	
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean bean) throws BackendException{
		// A null filter fails with code 310, the same code submitEmail uses for a missing template
		// or missing recipients.
		if (bean==null)
			throw new DBMSException(310);
		
		EmailTemplateDAO dao = new EmailTemplateDAO(logger);
		dao.setDAO(this);
		
		return dao.findEmailTemplateDetails(bean);
	}
	
	/**
	 * Used by submitEmail for both the requested language and the fallback pass. A null language
	 * becomes UNUSED, and that enum's locale is what reaches the lookup.
	 */
	private EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean bean,IAMSupportedLanguage language) throws BackendException{
		if (bean==null)
			throw new DBMSException(310);

		EmailTemplateDAO dao = new EmailTemplateDAO(logger);
		dao.setDAO(this);
		if (language==null)
			language = IAMSupportedLanguage.UNUSED;
		Locale locale = language.getLocale();
		return dao.findEmailTemplateDetails(bean,locale);
	}
	
	/**
	 * Delegates to EmailTemplateDAO, following the same setDAO pattern as the template finders.
	 */
	public BeanList<LanguageBean> findLanguage(LanguageBean filterLanguage, Paging paging) throws BackendException {
		EmailTemplateDAO dao = new EmailTemplateDAO(logger);
		dao.setDAO(this);
		return dao.findLanguage(filterLanguage, paging);
	}
	
	/**
	 *
	 * @param additionalTemplateData Data added or substituded in the body email
	 * @param emailDataBean
	 * @param bean
	 * @param application
	 * @param locale
	 * @param code Code could be null
	 * @throws BackendException
	 */
	@Deprecated
	public void submitEmail(String additionalTemplateData,EmailDataBean emailDataBean,EmailTemplateBean bean,String application,Locale locale,String code) throws BackendException{
		// Passes the caller's bean straight to the private submitEmail with an empty key map and
		// the EMAIL type. The template-name path of submitNotification is skipped.
		submitEmail(new HashMap<String, String>(),  additionalTemplateData, emailDataBean, bean, application, locale, code,NotificationType.EMAIL);
	}
	
	/**
	 * Submit
	 * @param additionalTemplateData Data added or substituded in the body email
	 * @param emailDataBean recipients and scheduling data of the message
	 * @param templateName template to use. Could be null
	 * @param application
	 * @param locale
	 * @param code
	 * @throws BackendException
	 */
	public void submitEmail(Map<String,String>keys,String additionalTemplateData,EmailDataBean emailDataBean,String templateName,String application,Locale locale,String code) throws BackendException{
		
		// Fixes the type to EMAIL. All validation and job creation happen in submitNotification
		// and the private submitEmail.
		submitNotification(keys, additionalTemplateData, emailDataBean, templateName, application, locale, code, NotificationType.EMAIL);
		
	}
	/**
	 * Submit
	 * @param additionalTemplateData Data added or substituded in the body email
	 * @param emailDataBean recipients and scheduling data of the message
	 * @param templateName template to use. Could be null
	 * @param application
	 * @param locale
	 * @param code
	 * @throws BackendException
	 */
	public void submitSMS(Map<String,String>keys,String additionalTemplateData,EmailDataBean emailDataBean,String templateName,String application,Locale locale,String code) throws BackendException{
		
		// Fixes the type to SMS. The SMS checks in submitEmail can reject the call or strip
		// addresses from emailDataBean.
		submitNotification(keys, additionalTemplateData, emailDataBean, templateName, application, locale, code, NotificationType.SMS);
		
	}
	
	/**
	 * Submit
	 * @param additionalTemplateData Data added or substituded in the body email
	 * @param emailDataBean recipients and scheduling data of the message
	 * @param templateName template to use. Could be null
	 * @param application
	 * @param locale
	 * @param code
	 * @param type
	 * @throws BackendException
	 */
	public void submitNotification(Map<String,String>keys,String additionalTemplateData,EmailDataBean emailDataBean,String templateName,String application,Locale locale,String code,NotificationType type) throws BackendException{
		// Only the name is set here. The template id, SMS flag and texts are filled in later by
		// the lookups inside submitEmail.
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName(templateName);
		// ALL runs the EMAIL pass first, with the same emailDataBean. The SMS pass removes
		// addresses containing "@" from that bean and clears its CC lists, so the email job sees
		// the original recipients. If the SMS pass throws, the email job is already queued. Any
		// other type queues nothing and raises no error.
		switch (type) {
		case EMAIL:
			submitEmail(keys,  additionalTemplateData,emailDataBean, bean, application, locale, code,NotificationType.EMAIL);
			break;
		case SMS:
			submitEmail(keys,  additionalTemplateData,emailDataBean, bean, application, locale, code,NotificationType.SMS);
			break;
		case ALL:
			
			submitEmail(keys,  additionalTemplateData,emailDataBean, bean, application, locale, code,NotificationType.EMAIL);
			submitEmail(keys,  additionalTemplateData,emailDataBean, bean, application, locale, code,NotificationType.SMS);
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 *
	 * @param additionalTemplateData Data added or substituded in the body email
	 * @param emailDataBean
	 * @param application
	 * @param locale
	 * @param code Code could be null
	 * @param notificationType
	 * @throws BackendException
	 */
	private void submitEmail(Map<String,String>keys,String additionalTemplateData,EmailDataBean emailDataBean,EmailTemplateBean bean,String application,Locale locale,String code,NotificationType notificationType) throws BackendException{

		// submitNotification always builds a bean, so a null bean can only arrive through the
		// deprecated overloads.
		if (bean==null ){
			logger.error("Cannot send message without template ");
			throw new DBMSException(310,"Cannot send message "+notificationType+"without template ");
		}

		EmailConfigurationDAO configDao = new EmailConfigurationDAO(logger);
		configDao.setDAO(this);

		// Only SMS has extra checks. Emails go straight to the recipient check below.
		switch (notificationType) {
		case SMS:
			boolean SMSEnabled = false;
			
			EmailConfigurationBean config = new EmailConfigurationBean();
			config.setName(EmailConfiguration.SMS_ENABLE.name());
			BeanList<EmailConfigurationBean> confs =new BeanList<EmailConfigurationBean>();
			// Reads only the first SMS_ENABLE row. "1" or "true" in any case enables SMS. For
			// example "TRUE" enables it, while "yes", null or a missing row leave it disabled.
			confs = configDao.find(config,new Paging(1));
			
			if (confs.isEmpty()) {
				logger.warn("No value found for requirend key "+EmailConfiguration.SMS_ENABLE+". False value will be used");
				SMSEnabled = false;
			}else{
				EmailConfigurationBean smsConf = confs.get(0);
				String value = smsConf.getValue();
				if (value!=null && (value.equalsIgnoreCase("1") || value.equalsIgnoreCase("true") )) {
					SMSEnabled = true;

				}
			}
			
			if (!SMSEnabled) {
				 logger.info("Submit SMS not allowed in configuration map");
				 throw new BackendException(999, "Submit SMS not allowed in configuration map");
			}

			
			//is not allowed to submit SMS notification for the selected Template TEMPLATE
			BeanList<EmailTemplateBean> ts = findEmailTemplates(bean, new Paging(1));
			// Looks the template up by the bean's name with a page of one. No match fails with
			// code 721.
			if (ts.isEmpty()) {
				logger.error("Cannot send message without template. " +bean.getName()+" not found");
				throw new DBMSException(721,"Cannot send message "+notificationType+" without template. " +bean.getName()+" not found");
			}
			// Replaces the name-only bean with the stored row, so the enableSMS flag and the id
			// below come from the template store.
			bean = ts.get(0);
			
			// Only an enableSMS value of exactly 1 allows SMS. Null or any other number rejects
			// the submission.
			SMSEnabled = bean.getEnableSMS()!=null && bean.getEnableSMS()==1;
			if (!SMSEnabled) {
				logger.info("Is not allowed to submit SMS notification for the selected Template " +bean.getName());
				throw new BackendException(999, "Is not allowed to submit SMS notification for the selected Template "+bean.getName());
			}
			//no email address used
			Iterator<String> itr = emailDataBean.getToAddresses().iterator();
			while (itr.hasNext() ) {
				String to = itr.next();
				if ( to.contains("@")) {
					itr.remove();
				}
			}
			//no cc is allowed
			emailDataBean.setToCCAddresses(new ArrayList<String>());
			emailDataBean.setToCCNAddresses(new ArrayList<String>());
			break;

		default:
			//email notification management
			break;
		}		



		// Runs after the SMS filtering. An SMS whose recipients were all email addresses fails
		// here with code 310.
		if (emailDataBean.getToAddresses().isEmpty() && emailDataBean.getToCCAddresses().isEmpty() && emailDataBean.getToCCNAddresses().isEmpty() ){
			logger.error("Cannot send message without recipients addresses! ");
			throw new DBMSException(310,"Cannot send message "+notificationType+" without recipients addresses! ");
		}

		// A null key map is treated as "no substitutions".
		if (keys==null)
			keys = new HashMap<String, String>();

		// get current language to use
		IAMSupportedLanguage currentLanguage = checkLanguageToUse(locale);

		try {
			// Any failure while loading the localized template is reported as code 721, "not
			// found", whatever the cause.
			bean = findEmailTemplateDetails(bean,currentLanguage);

		} catch (Exception e1) {
			throw new DBMSException(721,"Cannot send message "+notificationType+" without template. " +bean.getName()+" not found");
		}

		// When isEmptyTemplate reports the localized template as empty, it is reloaded with the
		// UNUSED language.
		if (isEmptyTemplate(bean)) {

			bean = findEmailTemplateDetails(bean,IAMSupportedLanguage.UNUSED);
		}

		// The locale actually used comes from the resolved language, not from the caller's locale.
		// It drives the message lookup, job attr1 and the LANGUAGE property.
		Locale l = currentLanguage.getLocale();

		// The ${...} placeholders are expanded first, then the result goes to addBodyDetails
		// before the body text is read below.
		additionalTemplateData = addAdditionalDetails(l,additionalTemplateData);
		bean.addBodyDetails(additionalTemplateData);


		String bodyText = bean.getEmailBody().getMessage();

		// Creates an empty subject when none is present, so the later getEmailSubject() calls
		// never return null.
		if (bean.getEmailSubject()==null ) {
			bean.setEmailSubject(new I18nMessageBean());
		}
		// Subject and SMS text default to "" so the indexOf and replace calls below work on
		// strings.
		String subjectText = bean.getEmailSubject().getMessage()==null ? "" : bean.getEmailSubject().getMessage();
		String smsText = bean.getSmsBody().getMessage()==null ? "" : bean.getSmsBody().getMessage();

		Map<String,String> unfoundKeys = new LinkedHashMap<String, String>();

		// Processes keys in the map's iteration order. Each key is applied to all three texts at
		// once.
		for (Map.Entry<String, String> entry : keys.entrySet()) {
			String key = entry.getKey();

			//apply internal syntax to the input key if needed
			if (!key.matches("\\$P\\{.+\\}")) {
				key = "$P{"+key+"}";
			}
			String value = entry.getValue();

			//value set to null must be exepted as gracefully as possible
			if (value==null)
				value = "";

			// A key is replaced everywhere, in every occurrence, if it appears in at least one
			// text. For example "$P{user}"→"Ann" turns body "Hi $P{user}" into "Hi Ann". Keys
			// found in no text go to unfoundKeys, kept in insertion order.
			if (bodyText.indexOf(key)!=-1 || subjectText.indexOf(key)!=-1 || smsText.indexOf(key)!=-1  ) {
				bodyText = bodyText.replace(key, value);
				subjectText =  subjectText.replace(key, value);
				smsText =  smsText.replace(key, value);
				continue;
			}

			unfoundKeys.put(key, value);

		}

		if (!unfoundKeys.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			sb.append("<table style=\"border-collapse:separate; border: solid #ccc 2px; border-radius: 5px;\"  cellpadding=2 summary=\"\">");

			for (Map.Entry<String, String> entry : unfoundKeys.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append("<tr>");
				sb.append("<td>");
				sb.append("<b>"+key+"</b>");
				sb.append("</td>");
				sb.append("<td>");
				sb.append("<b><i>"+value+"</i></b>");
				sb.append("</td>");
				sb.append("</tr>");
			}
			sb.append("</table>");
			
		}


		// EMAIL writes back the substituted body and subject. SMS puts the SMS text into the body
		// slot and keeps the template subject, turning a null subject into "".
		switch (notificationType) {
		case EMAIL:
			bean.getEmailBody().setMessage(bodyText);
			bean.getEmailSubject().setMessage(subjectText);
			break;
		case SMS:
			bean.getEmailBody().setMessage(smsText);
			if (bean.getEmailSubject().getMessage()==null)
				bean.getEmailSubject().setMessage("");
			break;

		default:
			//email notification management
			break;
		}		


		logger.info("Submit email...unfound keys: "+unfoundKeys.keySet());


		logger.info("Submit notification...");

		//really adds the new job to Jobmanager

		IJobDirect jobDirect = (IJobDirect) DirectFactory.getDirectInterface("job.JobEJB");

		JobBean job = new JobBean();

		// Fields are set as follows: name from the current time in milliseconds, description the
		// template name, attr1 the language tag, attr2 the template id, and fileFormat the
		// notification type code.
		job.setName("JobEmail_"+System.currentTimeMillis());
		job.setOperation(123L);
		//DESCRIPTION << MUST BE THE TEMPLATE NAME
		job.setDescription(bean.getName());
		job.setAttr1(l.toLanguageTag());
		job.setAttr2(""+bean.getId());
		job.setFileFormat(String.valueOf(notificationType.getCode()));
		
		// Scheduling is read only when a cron expression exists. The cron is set as respawn only
		// for forever jobs, but the fixed date is copied whenever a cron is present.
		if (emailDataBean.getCronExpression()!=null ) {
			if (emailDataBean.isForever()) {
				job.setCronRespawn(emailDataBean.getCronExpression());
			}
			job.setFixedDate(emailDataBean.getFixedDate());
		}

		// The optional caller code becomes the job's user id and may be null.
		job.setUserId(code);

		job.setCompressionType(1L);

		// The class name is set only for the insert call and cleared again before the blob is
		// stored.
		job.setClassName("com.norterix.email.job.EmailServiceJob");

		job.setApplication(application);

		BeanList<PropertyBean> propBl = new BeanList<PropertyBean>();

		/////////////
		PropertyBean from = new PropertyBean();
		from.setName(EmailAttributes.EMAIL_FROM.name());

		from.setValue(emailDataBean.getFromAddress());

		propBl.add(from);

		/////////////
		PropertyBean to = new PropertyBean();
		to.setName(EmailAttributes.EMAIL_TO.name());

		// Non-null addresses are joined with ";" and the trailing separator is cut. For example
		// ["a", null, "b"] gives "a;b". An empty or all-null list leaves the property value null.
		StringBuilder sb = new StringBuilder();

		List<String> toList = emailDataBean.getToAddresses();
		String value = null;
		for (String toAddress : toList) {
			if (toAddress!=null){
				sb.append(toAddress);
				sb.append(";");
			}
		}

		if (sb.toString().endsWith(";"))
			value = sb.toString().substring(0, sb.length()-1);

		to.setValue(value);

		propBl.add(to);

		/////////////
		PropertyBean tocc = new PropertyBean();
		tocc.setName(EmailAttributes.EMAIL_TO_CC.name());

		sb = new StringBuilder();

		// Same joining rule as for To, applied to the CC list.
		toList = emailDataBean.getToCCAddresses();
		value = null;
		for (String toAddress : toList) {
			if (toAddress!=null){
				sb.append(toAddress);
				sb.append(";");
			}
		}
		if (sb.toString().endsWith(";"))
			value = sb.toString().substring(0, sb.length()-1);


		tocc.setValue(value);

		propBl.add(tocc);

		/////////////
		PropertyBean toccN = new PropertyBean();
		toccN.setName(EmailAttributes.EMAIL_TO_CCN.name());

		sb = new StringBuilder();

		// Same joining rule, applied to the BCC list.
		toList = emailDataBean.getToCCNAddresses();
		value = null;
		for (String toAddress : toList) {
			if (toAddress!=null){
				sb.append(toAddress);
				sb.append(";");
			}
		}

		if (sb.toString().endsWith(";"))
			value = sb.toString().substring(0, sb.length()-1);


		toccN.setValue(value);

		propBl.add(toccN);

		//set language_locale into property list adding the real language used
		PropertyBean languageFormat = new PropertyBean();
		// The LANGUAGE property carries the locale tag as its value and the resolved language's
		// numeric value in attr1.
		languageFormat.setName("LANGUAGE");
		languageFormat.setValue(l.toLanguageTag());
		languageFormat.setAttr1(""+currentLanguage.getValue());

		propBl.add(languageFormat);

		///SUBJECT
		String subject = "";
		PropertyBean subjectP = new PropertyBean();
		subjectP.setName(EmailAttributes.SUBJECT.name());
		subjectP.setValue(null);

		// The subject is read after the type switch. For SMS it is therefore the template subject
		// or "", never the substituted text.
		I18nMessageBean i18nMessageBean = bean.getEmailSubject();
		subject = i18nMessageBean.getMessage();

		subjectP.setValue(subject);

		propBl.add(subjectP);

		//set email other infos

		BeanList<EmailConfigurationBean> confs = configDao.find(new EmailConfigurationBean(), new Paging());

		for (EmailConfigurationBean emailConfigurationBean : confs) {
			String pname = emailConfigurationBean.getName();
			String pvalue = emailConfigurationBean.getValue();
			if (pvalue!=null && pvalue.equalsIgnoreCase(""))
				pvalue = null;
			try {
				EmailConfiguration emailConfiguration = EmailConfiguration.valueOf(pname);
				switch (emailConfiguration) {
				case POLICY_MERGE_MAILS_BY_BODY:
				case POLICY_MERGE_MAILS_BY_RECIPIENT:
					if (pvalue!=null && pvalue.equalsIgnoreCase("true")) {
						PropertyBean policy = new PropertyBean();
						policy.setName(emailConfiguration.name());
						policy.setValue(pvalue);
						propBl.add(policy);	
					}
					break;
				default:
				}
			} catch (Throwable e) {
				logger.error("Error during set email policy",e);
			}
		}

		i18nMessageBean = bean.getEmailBody();
		String body = i18nMessageBean.getMessage();

		// Appending the notification type to the body makes identical content hash differently for
		// EMAIL and SMS.
		String hashCode = getEmailHashCode(emailDataBean,bean,application ,body+""+notificationType,subject,currentLanguage.getLocale().toLanguageTag());
		job.setAttr3(hashCode);

		job.setAttr4(String.valueOf(false));

		//add jobbean
		job = jobDirect.insert(job, propBl, IdeasApplications.EMAILSERVICE,this);

		job.setClassName(null);
		//the body option is stored as  blob media.
		try {
			logger.debug("  WEB MAIL ADDING JOB");
			// The final body is stored as UTF-8 bytes in an INPUT blob. A failure here raises
			// BackendException, but the job row has already been inserted.
			jobDirect.insertBlob(job, null,JobBlobType.INPUT, new ByteArrayInputStream(body.getBytes("UTF-8")),this);
		} catch (Exception e) {
			logger.error("Error during saving notification body",e);
			throw new BackendException("Error during saving notification body. Please, check log file.");
		}
		logger.debug("  WEB MAIL JOB ADDED ");
		
		
	}

	/**
	 * add params as expected inside the input
	 * @param locale
	 * @param additionalTemplateData
	 * @return
	 * @throws BackendException
	 */
	private String addAdditionalDetails(Locale locale,String additionalTemplateData) throws BackendException {
		// A null or empty input returns "". Otherwise every ${key} is replaced by
		// Messages.getString(key, locale), using non-greedy matching. For example "See ${a.b} and
		// ${c}" looks up "a.b" and "c".
		String startPattern = "\\$\\{";
		String endPattern = "\\}";
		if (additionalTemplateData == null || additionalTemplateData.equalsIgnoreCase("")) {
			return "";
		}

		String regex = null;
		Pattern pattern = null;
		Matcher matcher = null;
		String toChange = null;

		regex = "([\\$]\\{(.+?)\\})";
		pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

		matcher = pattern.matcher(additionalTemplateData);
		// The matcher scans the original text while the replacements go into a new string, so
		// replaced text is never rescanned.
		while (matcher.find()) {
			toChange = matcher.group().trim();

			// Removes every "${" and "}" in the match, so "${mail.footer}" becomes the key
			// "mail.footer".
			String messageKey = toChange.replaceAll(startPattern, "").replaceAll(endPattern, "");
			try {
				logger.debug(">>>>>>>>>>> ToChange " + toChange);
				logger.debug(">>>>>>>>>>> with " + Messages.getString(messageKey,locale));
				logger.debug(">>>>>>>>>>> with UTF-8 "
						+ new String(Messages.getString(messageKey,locale).getBytes(), "UTF-8"));
				additionalTemplateData = additionalTemplateData.replace(toChange,
					Messages.getString(messageKey,locale) );
			} catch (UnsupportedEncodingException e) {
				logger.error("Error during encode message text", e);
				throw new BackendException(0);
			}
		}

		return additionalTemplateData;
	}
	
	@Deprecated
	public void submitEmail(EmailDataBean emailDataBean,EmailTemplateBean bean,String application,Locale locale,String code) throws BackendException {
		// Forwards with empty additional data to the other deprecated overload, which adds an
		// empty key map and the EMAIL type.
		submitEmail("", emailDataBean, bean, application, locale, code);
	}
	
	


	/**
	 * get Hashcode with email details parameters
	 * @param emailDataBean
	 * @param emailTemplateBean
	 * @param application
	 * @param body
	 * @param subject
	 * @param language 
	 * @return
	 */
	private String getEmailHashCode(EmailDataBean emailDataBean,EmailTemplateBean emailTemplateBean,String application,String body, String subject,String language) {

		// Joins the decimal hash codes of each part into one string, then returns that string's
		// hash as a possibly negative int in text form. The template name is lowercased first, so
		// case does not matter. The lists hash in order, so reordered recipients change the
		// result. A null sender contributes "-1".
		String hash = "";

		hash += String.valueOf(emailTemplateBean.getName().toLowerCase().hashCode());
		hash += String.valueOf(application.hashCode());
		hash += String.valueOf( emailDataBean.getFromAddress()==null ? "-1" : emailDataBean.getFromAddress().hashCode());
		hash += String.valueOf(emailDataBean.getToAddresses().hashCode());
		hash += String.valueOf(emailDataBean.getToCCAddresses().hashCode());
		hash += String.valueOf(emailDataBean.getToCCNAddresses().hashCode());
		hash += String.valueOf(language.hashCode());
		hash += String.valueOf(subject.hashCode());
		hash += String.valueOf(body.hashCode());


		return String.valueOf(hash.hashCode());
	}

	/**
	 * Get default language. Check if language and and country exist
	 * @param languageCode
	 * @param country
	 * @return Language to use
	 * @throws BackendException 
	 */
	private Language checkLanguage(String languageCode,String country) throws BackendException
	{

		// The default language is loaded first so every fallback branch below can return it. A
		// null or empty code returns it right away.
		logger.info("Check language with code: "+languageCode);

		Language defLanguage = new Language();
		defLanguage.setLanguageStatus(LanguageStatus.DEFAULT.getCode());
		defLanguage  = (Language) cntSQL.cmdHome.checkID(defLanguage, true);

		logger.debug("Default language: "+defLanguage.getName());
		Language lang = new Language();
		if (languageCode==null || languageCode.equals("")){
			logger.warn("Language not provided. Searching for default language...");
			//search for default
			return defLanguage;
		}else{

			// The code "nb" is mapped to the NORWEGIAN language with an empty country before the
			// search.
			if (languageCode!=null && !"".equalsIgnoreCase(languageCode) && languageCode.equalsIgnoreCase("nb")){
				languageCode = IAMSupportedLanguage.NORWEGIAN.getLanguage();
				country = "";
			}

			// Looks for rows with this name whose country equals the given one or is null, ordered
			// by country, and takes the first row. No rows means the default language.
			lang.setName(languageCode);
			lang.addOrCriteria("country", country, Bean.EQ);
			lang.addOrCriteria("country", null, Bean.IS_NULL);
			lang.addOrder("country", Bean.ASC);
			List<Language> ll = cntSQL.cmdHome.findByCriteria(lang);
			
			if (ll.isEmpty()){
				logger.warn("Language not managed. Using default language "+defLanguage.getName());
			    return defLanguage;
			}
			
			lang = ll.get(0);
			logger.debug( "Language "+ languageCode+ " found and managed "+lang );

			
			// A row with no status is treated as NOT_ACTIVE, so it falls back to the default
			// language.
			if (lang.getLanguageStatus()==null) {
				logger.debug("language "+ languageCode+" unknow"     );
				lang.setLanguageStatus(LanguageStatus.NOT_ACTIVE.getCode());
			}

			// Only NOT_ACTIVE triggers the fallback. Any other status returns the found row.
			LanguageStatus lstatus =  LanguageStatus.get(lang.getLanguageStatus());


			if (lstatus.getCode()==(LanguageStatus.NOT_ACTIVE.getCode())  ){
				//language not active
				logger.info("Language "+languageCode+" not not active, default one will be used");
				return defLanguage;
			}else{
				return lang;
			}
		}
	}
}
