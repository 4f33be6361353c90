/*
 * Maps localization codes 0 and 1 to DEFAULT and CUSTOM.
 */
package com.norterix.email.backend.common.enums;

import com.jaldefen.toolkit.common.BackendException;

public enum LocalizationType {

	DEFAULT(0),
	
	CUSTOM(1);
	
	private int code;
	
	private LocalizationType(int code){
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
	
	/**
	 * Same scan as the other code lookups, but an unknown code throws BackendException(0) rather
	 * than returning a value.
	 */
	public static LocalizationType get(int code) throws BackendException{
		
		LocalizationType[] list = LocalizationType.values();
		for (int i = 0; i < list.length; i++) {
			
			if(code == list[i].getCode())
				return list[i] ;			
		}
		
		throw new BackendException(0);
		
	}
	
}
