/*
 * Public fields only: a position id, a user id and an extra string.
 */
package model;

/**
 * Request of Zj.rewardVideo.
 */
public class RewardParams {
    public String posId;
    public String userId;
    public String extra;
}
