package com.zj.zjsdk;

/**
 * Stand-in for the ZJ ad SDK's user of an H5 ad.
 */
public class ZjUser {
    public final String userID;
    public final String userName;
    public final String userAvatar;
    public String ext;

    public ZjUser(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
