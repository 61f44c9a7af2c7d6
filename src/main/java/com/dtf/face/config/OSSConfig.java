/*
 * Plain holder with no methods; values are read straight from the public fields, whose names
 * include capitalised keys.
 */
package com.dtf.face.config;

/**
 * Object storage upload settings.
 */
public class OSSConfig {
    public String BucketName;
    public String FileNamePrefix;
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String chameleonFileNamePrefix;
    public boolean useOSSAsPossible;
}
