/*
 * Serializable holder of three strings and two ints.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class InviteUsrBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable while the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = 201411264L;

    public String uid;

    public String username;
    
    public String avatar;
    
    public int start;

    public int level;


}
