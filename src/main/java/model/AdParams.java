/*
 * Public fields only: the ad position id and the user id.
 */
package model;

/**
 * Request of Zj.interstitial, Zj.fullScreenVideo and Zj.contentVideo.
 */
public class AdParams {
    public String posId;
    public String userId;
}
