/*
 * Plain holder of one action name; it is null when the JSON omits it.
 */
package com.dtf.face.config;

/**
 * One step of the flow, e.g. "ocr".
 */
public class SDKAction {
    public String actionName;
}
