/* Stand-in for the suite's framework: the authorizations a method asks for ("*": anyone). */
package com.jaldefen.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface AuthorizedBy {

	String[] auths();
}
