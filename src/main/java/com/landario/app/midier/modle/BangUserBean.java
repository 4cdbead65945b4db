/*
 * Holds one ranked user: ids, name, avatar, a level and attached pictures.
 */
package com.landario.app.midier.modle;

import com.landario.app.bean.PictureEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BangUserBean implements Serializable {

    public String tid;

    public String uid;

    public String username;

    /**
     * The hot score is kept as text, not a number.
     */
    public String hot;

    public int level;

    public String avatar;

    public ArrayList<PictureEntity> pics;
}
