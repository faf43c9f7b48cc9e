package com.tencent.wework.common.web;

/**
 * Data that a web page hands to the app as JSON, parsed into one of the JSAPI data classes.
 */
public interface IJsonData {
}
