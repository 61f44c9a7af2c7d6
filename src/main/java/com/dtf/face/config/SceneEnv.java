/*
 * Plain holder; sysTime is kept as text and never parsed here.
 */
package com.dtf.face.config;

/**
 * The service's scene; sysTime is its clock in milliseconds, as a string.
 */
public class SceneEnv {
    public String sysTime;
}
