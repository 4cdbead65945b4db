package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds the viewer's own board standing: rank, count, title, colour and progress toward the next
 * title.
 */
public class MidierBoardUserBean implements Serializable {

    public String uid;

    public String rank;

    public String nums;

    public String avatar;

    public String diff;

    public String name;

    public String title_url;

    public String tip;

    public String title_name;

    public String mid;

    public String color;

    public String nextName;

    /**
     * Progress is kept as text; parse it before doing any arithmetic.
     */
    public String percent;
}
