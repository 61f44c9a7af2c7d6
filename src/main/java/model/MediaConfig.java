/*
 * Public fields only; initSuccess starts false and both ids start null until set.
 */
package model;

/**
 * The plug-in's media settings: app id, splash position id and whether ZjSdk init succeeded.
 */
public class MediaConfig {
    public String mediaId;
    public String splashPosId;
    public boolean initSuccess;
}
