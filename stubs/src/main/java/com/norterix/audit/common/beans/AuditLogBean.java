/* Stand-in for the suite's audit framework: one audit record. */
package com.norterix.audit.common.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class AuditLogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String module;
	private String submodule;
	private Date auditDate;
	private int severity;
	private String eventId;
	private String eventDesc;
	private String eventDescLong;
	private Date eventDate;
	private long eventMillis;
	private String realm;
	private String operatorCode;
	private String operatorKey;
	private Long targetKeyId;
	private String targetType;
	private String targetKeyName;
	private String obj1KeyName;
	private String codOperation;
	private Map<String, String> parameters;

	public void setModule(String module) { this.module = module; }
	public void setSubmodule(String submodule) { this.submodule = submodule; }
	public void setAuditDate(Date auditDate) { this.auditDate = auditDate; }
	public void setSeverity(int severity) { this.severity = severity; }
	public void setEventId(String eventId) { this.eventId = eventId; }
	public void setEventDesc(String eventDesc) { this.eventDesc = eventDesc; }
	public void setEventDescLong(String eventDescLong) { this.eventDescLong = eventDescLong; }
	public Date getEventDate() { return eventDate; }
	public void setEventDate(Date eventDate) { this.eventDate = eventDate; }
	public void setEventMillis(long eventMillis) { this.eventMillis = eventMillis; }
	public void setRealm(String realm) { this.realm = realm; }
	public void setOperatorCode(String operatorCode) { this.operatorCode = operatorCode; }
	public void setOperatorKey(String operatorKey) { this.operatorKey = operatorKey; }
	public void setTargetKeyId(Long targetKeyId) { this.targetKeyId = targetKeyId; }
	public void setTargetType(String targetType) { this.targetType = targetType; }
	public void setTargetKeyName(String targetKeyName) { this.targetKeyName = targetKeyName; }
	public void setObj1KeyName(String obj1KeyName) { this.obj1KeyName = obj1KeyName; }
	public void setCodOperation(String codOperation) { this.codOperation = codOperation; }
	public void setParameters(Map<String, String> parameters) { this.parameters = parameters; }

	@Override
	public String toString() {
		return "AuditLogBean [module=" + module + ", submodule=" + submodule + ", auditDate=" + auditDate + ", severity=" + severity
				+ ", eventId=" + eventId + ", eventDesc=" + eventDesc + ", eventDescLong=" + eventDescLong + ", eventDate=" + eventDate
				+ ", eventMillis=" + eventMillis + ", realm=" + realm + ", operatorCode=" + operatorCode + ", operatorKey=" + operatorKey
				+ ", targetKeyId=" + targetKeyId + ", targetType=" + targetType + ", targetKeyName=" + targetKeyName
				+ ", obj1KeyName=" + obj1KeyName + ", codOperation=" + codOperation + ", parameters=" + parameters + "]";
	}
}
