package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds a midier summary shown in topic lists, with counts kept as text.
 */
public class TopicListMidierBean implements Serializable {

    public String logo;

    public String name;

    public String mid;

    public String topics;

    public String members;

    public String url;
}
