/*
 * Extracts the distinct $P{...} placeholders used across a template's email subject, email body
 * and SMS text.
 */
package com.norterix.email.backend.utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholdersUtil {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public static List<String> getKeys(String emailSubject, String emailBody, String smsBody) {
		

		if(emailSubject==null)
			emailSubject="";
		if(emailBody==null)
			emailBody="";
		if(smsBody==null)
			smsBody="";
		// Null parts count as empty, and when all three are empty the result is an empty list.
		if(emailSubject.equals("") && emailBody.equals("") && smsBody.equals(""))
			return new ArrayList<String>();
		
		String input = emailSubject + " " + emailBody + " " + smsBody;
		Set<String> matchedKeys = new HashSet<String>();
		String regex = null;
		Pattern pattern = null;
		Matcher matcher = null;
		String key = null;
		
		    // collects distinct $P{...} placeholders
		    regex ="([\\$]P\\{(.+?)\\})"; 
			// The pattern is case-insensitive, so $p{x} also matches. The lazy group stops at the
			// first closing brace and needs at least one character inside.
			pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(input);
	        
			while(matcher.find()){
				key = matcher.group().trim();
				// Whole matches, braces included, go into a set. So "Hi $P{name}" plus "$P{name}
				// $P{code}" yields two keys, in no fixed order.
				matchedKeys.add(key);
			}
	
		return new ArrayList<String>(matchedKeys);
	}

}
