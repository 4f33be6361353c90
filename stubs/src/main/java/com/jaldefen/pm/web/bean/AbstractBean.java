/* Stand-in for the suite's framework: the base of the application beans. */
package com.jaldefen.pm.web.bean;

import java.io.Serializable;

public class AbstractBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
