package com.landario.app.midier.modle;

/**
 * Describes one tab: type, midier id, name, sort order and topic-team id.
 */
public class TabEntity {

    public String type;

    public String mid;

    public String name;

    public String orderBy;

    public String ttid;
}
