/*
 * Maps notification channel codes to constants: 0 for email, 1 for SMS, 10 for all.
 */
package com.norterix.email.backend.common.enums;

public enum NotificationType{

	EMAIL (0l),
	
	SMS(1l),

	ALL(10l)

	;
	
	private long code;

	private NotificationType(long i) {
		this.code = i;
	}

	public long getCode() {
		return code;
	}

	/**
	 * Null and unknown codes fall back to EMAIL: get(10L) is ALL, while get(5L) is EMAIL.
	 */
	public static NotificationType get(Long code) {
		
		if(code == null)
			return EMAIL;
		
		NotificationType[] list = NotificationType.values();
		for (int i = 0; i < list.length; i++) {
			
			if(code == list[i].getCode())
				return list[i] ;			
		}

		return EMAIL;
	}

}
