package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds a pinned entry with its type, content and url.
 */
public class MidierTopBean implements Serializable {

    public String type;

    public String content;

    public String url;
}
