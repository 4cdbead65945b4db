/*
 * Serializable user record holding uid, nickname and avatar as public strings.
 */
package com.landario.chatkitlibrary.modle;

import java.io.Serializable;

public class ChatKitUser implements Serializable {

    public String uid;
    public String nickName;
    public String avatar;
}
