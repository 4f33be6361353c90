/*
 * Empty interface with no methods, usable only as a common marker type.
 */
package com.norterix.email.common.interfaces;

public interface IEmailEJB {
}
