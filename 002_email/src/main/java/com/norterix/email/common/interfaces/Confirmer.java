/*
 * Declares a mail-composing contract: setters for the subject, HTML header and footer text, plain
 * text (literal, with arguments, or read from a named file) and one attachment. It also declares
 * two sendMail overloads, one taking a single recipient with cc and ccn ArrayLists, and one taking
 * a sender with List recipient groups.
 */
package com.norterix.email.common.interfaces;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

public interface Confirmer {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public void sendMail(String to, ArrayList<String> cc, ArrayList<String> ccn) throws MessagingException,Exception;
	
	public void setHtmlTop(String htmlTopMessage) throws Exception;
	
	public void setHtmlBottomTop(String htmlBottomMessage) throws Exception;
	
	void setTextMessage(String text) throws Exception;

	void setTextMessage(String text, String[] arguments) throws Exception;

	void setTextMessageByFile(String file, String[] arguments) throws FileNotFoundException, IOException, Exception;

	public void setSubject(String subject) throws Exception;

	/**
	 * Unlike the other sendMail, this overload names the sender and accepts any List for the to,
	 * cc and bcc groups.
	 */
	void sendMail(String from, List<String> to, List<String> cc, List<String> bcc) throws MessagingException, Exception;

	void setAttachment(byte[] attachment, String filename);
}
