/*
 * Base for the email DAOs. It carries a converter between FrontendBean and Bean forms and offers
 * helpers to subclasses: an id check through cntSQL.cmdHome, the Specification-Version of the
 * manifest, a mapping from a Locale to a supported template language, and the empty-template test
 * of TemplateUtil.
 */
package com.norterix.email.backend.dao;

import com.norterix.email.backend.utility.EmailConverterImpl;
import com.norterix.email.backend.utility.TemplateUtil;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.FrontendBean;
import com.jaldefen.toolkit.common.enums.IAMSupportedLanguage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * 
 * @see com.jaldefen.pm.dao.db.DAO
 * 
 *
 */
public class EmailAbstractDAO extends DAO {


	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Shared by subclasses to turn beans into the Bean form that cntSQL.cmdHome takes, and to turn
	 * results back.
	 */
	protected EmailConverterImpl converter = new EmailConverterImpl();

	public EmailAbstractDAO(ILogger logger) {
		super(logger);
	}

	public void setCodOperation(String codOperation) {
	}

	/**
	 * Checks the bean's id, converting from attribute bean to hbean and back.
	 */
	public FrontendBean checkAB(FrontendBean bean, boolean atLeastOne) throws BackendException {

		// The check is done by cntSQL.cmdHome.checkID on the converted bean, and its result is
		// converted back, so callers get a FrontendBean.
		Bean b = converter.AB2HB(bean);
		b = (Bean) cntSQL.cmdHome.checkID(b, atLeastOne);
		return (FrontendBean) converter.HB2AB(b);
	}
	
	/**
	 * Returns the Specification-Version main attribute of the META-INF/MANIFEST.MF found by this
	 * class's URLClassLoader. Returns null if the attribute is absent or if reading fails with
	 * IOException.
	 */
	protected String getManifestVersion(){
		URLClassLoader cl = (URLClassLoader) this.getClass().getClassLoader();
		try {
			URL url = cl.findResource("META-INF/MANIFEST.MF");
			InputStream in = url.openStream();
			Manifest manifest = new Manifest(in);
			in.close();
	
			return manifest.getMainAttributes().getValue(Attributes.Name.SPECIFICATION_VERSION);
		} catch (IOException e) {
			logger.error("Error durng read manifest file ", e);
			return null;
		}
	 
  }
	
	 /**
   * Method to validate if the language is available for select for create a
   * email Template
   * 
   * @param locale
   * @return the matching supported language, or UNUSED if none matches
   */
  protected IAMSupportedLanguage checkLanguageToUse(Locale locale) {

    EmailTemplateDAO dao = new EmailTemplateDAO(logger);
    dao.setDAO(this);

    if(locale == null)
    	return IAMSupportedLanguage.UNUSED;
    
    IAMSupportedLanguage loc = IAMSupportedLanguage.UNUSED;
    IAMSupportedLanguage[] languages = null;
    
    if(locale != null && locale.getLanguage() != null && !"".equalsIgnoreCase(locale.getLanguage())){
    	
    	// The language tag nb maps straight to NORWEGIAN, before any table lookup.
    	if(locale.getLanguage().equalsIgnoreCase("nb") ){
    		return IAMSupportedLanguage.NORWEGIAN;
    	}
    }
    
    languages = IAMSupportedLanguage.values();
    
		// Controllo prima la corrispondenza tra i languege-country
		for (IAMSupportedLanguage iamSupportedLanguage : languages) {
			if (iamSupportedLanguage.getLocale().equals(locale)) {
				return iamSupportedLanguage;
			}
		}
    
     // Controllo le corrispondenze tra i language
		for (IAMSupportedLanguage iamSupportedLanguage : languages) {
			// Language-only match, case-insensitive, where the first constant in enum order wins.
			// For example, a locale fr_CA with no exact constant returns the first constant whose
			// language is fr; with no match at all, UNUSED is returned.
			if(iamSupportedLanguage.getLanguage().equalsIgnoreCase(locale.getLanguage())){
				return iamSupportedLanguage;
			} 
		}
		
		return loc;
  
  }
  
  protected boolean isEmptyTemplate(EmailTemplateBean bean){
  	return TemplateUtil.isEmptyTemplate(bean);
  }

}
