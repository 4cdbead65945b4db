package com.landario.library.base.bean;

/**
 * The signed-in user's profile, held for the whole process; null when nobody is signed in or the
 * profile was not loaded yet.
 */
public class UserEntity {

    private static final UserEntity instance = new UserEntity();

    private UserInfo userInfo;

    private UserEntity() {
    }

    public static UserEntity getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
