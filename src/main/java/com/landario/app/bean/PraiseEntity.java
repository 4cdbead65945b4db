/*
 * Serializable holder of an avatar string and a uid string.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class PraiseEntity implements Serializable{
    public String avatar;

    public String uid;
}
