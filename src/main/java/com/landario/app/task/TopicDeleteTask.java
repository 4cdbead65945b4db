/*
 * Deletes through topic/delete, sending tid, rid and reason, each only when non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicDeleteTask extends BaseTask<com.landario.app.bean.BaseEntity> {
    /**
     * tid and rid start as "" and reason as null, so all three stay out of the pairs until a
     * caller assigns them.
     */
    public String tid = "", rid = "", reason;

	public TopicDeleteTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/delete?";
	}

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        if(!TextUtils.isEmpty(tid)) pairs.put("tid", tid);
        if(!TextUtils.isEmpty(rid)) pairs.put("rid", rid);
        if(!TextUtils.isEmpty(reason)) pairs.put("reason", reason);
    }

}
