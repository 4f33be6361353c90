/*
 * Maps language status codes 0, 1 and 2 to constants.
 */
package com.norterix.email.backend.common.enums;

public enum LanguageStatus {
	NOT_ACTIVE(0l),
	
	ACTIVE(1l),
	
	DEFAULT(2l);
	
	private long code;
	
	private LanguageStatus(long code) {
		this.code = code;
	}
	
	public long getCode() {
		return code;
	}
	
	/**
	 * Linear scan over all constants; any other code returns null, so callers must handle that
	 * case.
	 */
	public static LanguageStatus get(long code){
		
		LanguageStatus[] list = LanguageStatus.values();
		for (int i = 0; i < list.length; i++) {
			
			if(code == list[i].getCode())
				return list[i] ;			
		}
		
		return null;
	}
}
