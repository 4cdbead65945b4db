/*
 * Serializable holder for a conversation member's avatar, nickName and uid, all public.
 */
package com.landario.app.chat.modle;

import java.io.Serializable;

public class Member implements Serializable {
    public String avatar;
    public String nickName;
    public String uid;

}
