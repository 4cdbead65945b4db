/*
 * Task typed to TopicEntity that only supplies the "topicV2/recommend?" endpoint and adds no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

/**
 * 推荐
 */
public abstract class TopicV2RecommendImpTask extends
        BaseImpTask<TopicEntity> {

    public TopicV2RecommendImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"topicV2/recommend?";
    }

}
