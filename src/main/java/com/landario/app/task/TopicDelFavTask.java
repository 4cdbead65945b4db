/*
 * Removes favourites via topic/del_fav, sending the ids field under the key "tids".
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicDelFavTask extends BaseTask<com.landario.app.bean.BaseEntity> {
    public String ids;

	public TopicDelFavTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/del_fav?";
	}

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        // Only null is skipped here, so an empty string is still sent as tids.
        if(ids != null)	pairs.put("tids", ids);
    }

}
