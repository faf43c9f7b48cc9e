package com.tencent.wework.common.views.menu;

/**
 * A required argument was missing; the message names it.
 */
public class RequiredParameterException extends IllegalArgumentException {
    public RequiredParameterException(String message) {
        super(message);
    }
}
