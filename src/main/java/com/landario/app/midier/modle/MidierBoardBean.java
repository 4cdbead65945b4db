package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds one board row: user id, name, avatar, title url, a count and a follow flag.
 */
public class MidierBoardBean implements Serializable {

    public String uid;

    public String nums;

    public String username;

    public String title_url;

    public String avatar;

    /**
     * An int, not a boolean, so follow state is read by its numeric value.
     */
    public int isfollow;
}
