/*
 * Specializes the generic converter between persistence beans and frontend beans for the email
 * module. Class pairings are looked up in the two static maps first, with the base converter as
 * the fallback. The base conversion always runs before any email-specific patching. Messages get
 * extra handling after the generic copy: the stored text is turned into a string, and the related
 * language is flattened into id, name and country fields.
 */
package com.norterix.email.backend.utility;

import com.norterix.email.backend.hbean.I18nMessage;
import com.norterix.email.common.bean.I18nMessageBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.ConverterException;
import com.jaldefen.toolkit.common.FrontendBean;

import java.util.HashMap;

public class EmailConverterImpl extends ABConverter {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/**
	 * Keyed by persistence class name. Both template classes map to the same frontend bean, so
	 * this direction is many-to-one.
	 */
	protected static HashMap<String, String> abFromHB = new HashMap<String,String>();
	/**
	 * This is the reverse lookup. It has no entry for the template bean, so that name is resolved
	 * by the base converter.
	 */
	protected static HashMap<String, String> HBFromAb = new HashMap<String,String>();
	/**
	 * For each persistence class, maps field names to frontend field names. getABFieldNamebyHib
	 * consults it before falling back to its upper-case default.
	 */
	private static HashMap<String,HashMap<String, String>> fieldCustomBeans = new HashMap<String,HashMap<String, String>> ();
	static {

		abFromHB.put("com.norterix.email.backend.hbean.Configuration", "com.norterix.email.common.bean.EmailConfigurationBean");
		abFromHB.put("com.norterix.email.backend.hbean.TemplateLight", "com.norterix.email.common.bean.EmailTemplateBean");
		abFromHB.put("com.norterix.email.backend.hbean.Template", "com.norterix.email.common.bean.EmailTemplateBean");
		abFromHB.put("com.norterix.email.backend.hbean.I18nMessage","com.norterix.email.common.bean.I18nMessageBean");
		abFromHB.put("com.norterix.email.backend.hbean.Language","com.norterix.email.common.bean.LanguageBean");

		HBFromAb.put("com.norterix.email.common.bean.EmailConfigurationBean","com.norterix.email.backend.hbean.Configuration");
		HBFromAb.put("com.norterix.email.common.bean.I18nMessageBean","com.norterix.email.backend.hbean.I18nMessage");
		HBFromAb.put("com.norterix.email.common.bean.LanguageBean","com.norterix.email.backend.hbean.Language");

	}


	public EmailConverterImpl(ILogger logger) {
		setLogger(logger);
	}

	public EmailConverterImpl() {

	}
	
	@Override
	public AbstractBean HB2AB(Bean hB, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		
		if(hB == null)
            return null;
		// The base copy runs first. The casts below rely on abFromHB pairing I18nMessage with
		// I18nMessageBean, so that result has that type.
		AbstractBean result = super.HB2AB(hB, forceToThis, isPrefix4InspecionDisabled);
		
		if(hB instanceof I18nMessage) {
			I18nMessage i18nMessage = I18nMessage.class.cast(hB);
			I18nMessageBean i18nMessageBean = I18nMessageBean.class.cast(result);
			i18nMessageBean.setMessage(convertClob2Str(i18nMessage.getMessage()));
			// The message's language must be non-null here, because each of these three lines
			// dereferences it.
			i18nMessageBean.setLanguage_id(i18nMessage.getLanguage().getId());
			i18nMessageBean.setLanguage_name(i18nMessage.getLanguage().getName());
			i18nMessageBean.setLanguage_country(i18nMessage.getLanguage().getCountry());
			return i18nMessageBean;
		}
		
		return result;
	
	}

	@Override
	public Bean AB2HB(AbstractBean ab, Bean forceToThis) throws ConverterException {
		
		return super.AB2HB(ab, forceToThis);
	
	}



	/**
	 * Uses a custom mapping only when both the class and the field have an entry. Otherwise it
	 * upper-cases the name, so "name" becomes "NAME".
	 */
	protected String getABFieldNamebyHib(String hFieldName, String hbClassName){


		if(fieldCustomBeans.get(hbClassName)!=null && fieldCustomBeans.get(hbClassName).get(hFieldName)!=null)
			return fieldCustomBeans.get(hbClassName).get(hFieldName);
		return hFieldName.toUpperCase();
	}

	@Override
	protected String getABClassNameFromHB(String hbClassName){

		// A null name returns null without asking the base converter.
		if(hbClassName==null)
			return null;

		if (abFromHB.get(hbClassName)!=null)
			return abFromHB.get(hbClassName);
		else
			return super.getABClassNameFromHB(hbClassName);
	}

	@Override
	protected String getHBClassNameFromAB(String abClassName){

		if(abClassName==null)
			return null;

		if (HBFromAb.get(abClassName)!=null) 
			return HBFromAb.get(abClassName);
		else
			return super.getHBClassNameFromAB(abClassName);
	}

	@Override
	protected Bean customConvertAB2HB(AbstractBean ab, Bean hB){
		return super.customConvertAB2HB(ab,hB);
	}

	@Override
	protected FrontendBean customConvertHB2AB(Bean hB, AbstractBean ab){
		return (FrontendBean) super.customConvertHB2AB(hB,ab);
	}

}
