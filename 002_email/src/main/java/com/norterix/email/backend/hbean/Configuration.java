/*
 * Stores one configuration entry as a name and value string pair, kept as an entity through the
 * Bean base class.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;

public class Configuration extends Bean implements Serializable {

	private static final long serialVersionUID = -4120964447206529218L;
	private String name;
	private String value;

	public Configuration() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Ids below 1, such as 0, give a null key; an id of 7 gives 7.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}
}
