/*
 * Loads the email service backend configuration from a fixed resource path into a static map,
 * reading it only while the cached map is still null. The private loader asks getCfgFile for the
 * path, reads it through ReadFileCfg and caches the result in configData. A read failure is logged
 * and rethrown unchecked.
 */
package com.norterix.email.backend;

import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.util.HashMap;

/**
 * Classe per l'inizializzazione della configurazione.
 */
public class InitConfig {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Stays null until a read succeeds, so a failed load is tried again on the next call.
     */
    private static HashMap<String, Object> configData = null;
    
    private static String CFG_FILE = "emailservice/backend/emailconfig.xml";

    /**
     * Funzione che legge da file la configurazione
     *
     */
    @SuppressWarnings("unchecked")
    private static void initConfig() {
        if (configData == null) {
            ReadFileCfg read = new ReadFileCfg("");
            try {
            	String nomeFile = InitConfig.getCfgFile();
                configData = read.readCfg(nomeFile);
            } catch (Throwable ex) {
                Log.getLog(null, IdeasApplications.EMAILSERVICE).error(ex);
                throw new RuntimeException(ex);
            }
        }
    }
    
    /**
     * Legge il nome del file di configurazione
     * 
     * @return il nome del file di configurazione
     */
    public static String getCfgFile() {
		return CFG_FILE;
	}
}
