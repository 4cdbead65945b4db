/*
 * Sends tid and rid to topic/up and returns a TopicPraiseEntity. Both values come from the
 * constructor, and each is sent only if non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicPraiseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicPraiseTask extends BaseTask<TopicPraiseEntity> {

    public TopicPraiseTask(Context context, String tid, String rid) {
		super(context);
		this.tid = tid;
		this.rid = rid;
	}
	
	/**
	 * These fields are declared after the constructor but assigned in it. Being private, they
	 * cannot be reassigned from outside the class.
	 */
	private String tid,rid;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/up?";
	}

	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);

		if (!TextUtils.isEmpty(tid)) pairs.put("tid", tid);
        if (!TextUtils.isEmpty(rid)) pairs.put("rid", rid);
	}

}
