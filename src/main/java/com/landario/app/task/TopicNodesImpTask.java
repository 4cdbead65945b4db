/*
 * Task typed to NodeEntity that only supplies the "topic/nodes?" endpoint and adds no parameters
 * of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.NodeEntity;
import com.landario.library.util.Constants;

/**
 * 话题列表
 */
public abstract class TopicNodesImpTask extends BaseImpTask<NodeEntity> {

    public TopicNodesImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"topic/nodes?";
    }
}
