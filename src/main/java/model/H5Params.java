/*
 * Public fields only; user is a nested holder for the user's id, name, avatar and ext string, and
 * starts null.
 */
package model;

/**
 * Request of Zj.h5: the position and the user the H5 ad is shown for.
 */
public class H5Params {
    public String posId;
    public User user;

    public static class User {
        public String userID;
        public String userName;
        public String userAvatar;
        public String ext;
    }
}
