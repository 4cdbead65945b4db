/*
 * Fetches TopicEntity data from topicV2/recommend. It adds no parameters of its own, only the
 * endpoint and result type.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TopicEntity;
import com.landario.library.util.Constants;

public abstract class TopicV2RecommendTask extends BaseTask<TopicEntity> {

	public TopicV2RecommendTask(Context context) {
		super(context);
	}
    
    
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/recommend?";
    }

}
