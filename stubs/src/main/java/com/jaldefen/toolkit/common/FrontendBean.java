/* Stand-in for the suite's framework: the base of the beans handed to clients. */
package com.jaldefen.toolkit.common;

import com.jaldefen.pm.web.bean.AbstractBean;

public class FrontendBean extends AbstractBean {

	private static final long serialVersionUID = 1L;
}
