// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushMessage): one pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Unlike the Xiaomi SDK's class, this stub has no message id, topic or extras.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private String title;
    private String description;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "title={" + title + "}, description={" + description + "}, content={" + content + "}";
    }
}
