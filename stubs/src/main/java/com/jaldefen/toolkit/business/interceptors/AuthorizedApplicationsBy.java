/* Stand-in for the suite's framework: the applications whose tokens may call an EJB. */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface AuthorizedApplicationsBy {

	IdeasApplications[] applications();
}
