/*
 * Names the sender, recipient-list and subject fields of an email.
 */
package com.norterix.email.backend.common.enums;

public enum EmailAttributes {
	EMAIL_FROM, EMAIL_TO, EMAIL_TO_CC, EMAIL_TO_CCN, SUBJECT;
}
