package com.landario.app.bean;

/**
 * The signed-in user of the older sign-in screens, held for the process.
 */
public class UserEntity {

    private static UserEntity instance;

    private UserInfo userInfo;

    private UserEntity() {
    }

    public static synchronized UserEntity getInstance() {
        if (instance == null) {
            instance = new UserEntity();
        }
        return instance;
    }

    /**
     * Null until a sign-in stored one.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
