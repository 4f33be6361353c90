/*
 * Carries one email's sender and its TO, CC and BCC recipient lists. It also holds scheduling
 * data: a cron expression, a fixed date and a forever flag.
 */
package com.norterix.email.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmailDataBean extends FrontendBean {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = -9092549667135414710L;
	private String 			fromAddress;
	/**
	 * Each list starts empty. However, the setters and the two-argument constructor store whatever
	 * reference they receive, null included, which is why readers such as the audit logger check
	 * for null.
	 */
	private List<String> 	toAddresses 	= new ArrayList<String>();
	private List<String> 	toCCAddresses 	= new ArrayList<String>();
	/**
	 * The audit logger reports this list under the BCC label.
	 */
	private List<String> 	toCCNAddresses 	= new ArrayList<String>();
	/**
	 * The scheduling fields are plain values. Nothing here checks that the cron expression is
	 * valid or that only one kind of schedule is set.
	 */
	private String        	cronExpression;
	private Date			fixedDate;
	private boolean			isForever;
	
	public EmailDataBean() {
	}

	/**
	 * Keeps the given list itself as the TO list. CC and BCC stay empty and no schedule is set.
	 */
	public EmailDataBean(String from, List<String> to) {
		fromAddress	=	from;
		toAddresses	=	to;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public List<String> getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(List<String> toAddresses) {
		this.toAddresses = toAddresses;
	}

	public List<String> getToCCAddresses() {
		return toCCAddresses;
	}
	
	public void setToCCAddresses(List<String> toCCAddresses) {
		this.toCCAddresses = toCCAddresses;
	}

	public List<String> getToCCNAddresses() {
		return toCCNAddresses;
	}	
    
	public void setToCCNAddresses(List<String> toCCNAddresses) {
		this.toCCNAddresses = toCCNAddresses;
	}
	
	public Date getFixedDate() {
		return fixedDate;
	}	
    
	public void setFixedDate(Date fixedDate) {
		this.fixedDate = fixedDate;
	}
	public String getCronExpression(){
		return cronExpression;
	}
	public void setCronExpression(String cronExpression){
		this.cronExpression = cronExpression;
	}
    
    public boolean isForever() {
		return isForever;
	}    
    
    public void setForever(boolean isForever) {
		this.isForever = isForever;
	}

	/**
	 * The cron expression is printed as cronString, and the forever flag is left out.
	 */
	@Override
	public String toString() {
		return "EmailDataBean [fromAddress=" + fromAddress + ", toAddresses=" + toAddresses + ", toCCAddresses="
				+ toCCAddresses + ", toCCNAddresses=" + toCCNAddresses + ", cronString=" + cronExpression + ", fixedDate=" + fixedDate + "]";
	}

	
}
