package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TopicEntity;
import com.landario.app.utils.Constants;

/**
 * Fetches recommended topics as a TopicEntity. It sends only the base parameters.
 */
public abstract class TopicV2RecommendTask extends BaseTask<TopicEntity> {

	public TopicV2RecommendTask(Context context) {
		super(context);
	}
    
    
    @Override
    protected String getRequestUrl() {
        return Constants.apiUrl + "topicV2/recommend?";
    }

}
