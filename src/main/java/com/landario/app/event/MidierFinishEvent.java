/*
 * Groups a name string, an id string and a TopicBean as public fields.
 */
package com.landario.app.event;

import com.landario.app.bean.TopicBean;

/**
 * 成为专辑主编途中的事件通知
 */

public class MidierFinishEvent {
    public String midierName;
    public String midierId;
    public TopicBean topic;
}
