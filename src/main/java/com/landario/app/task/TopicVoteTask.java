/*
 * Calls topic/vote and returns a VoteEntity. tid and vid are set on the public fields before the
 * task runs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.VoteEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicVoteTask extends BaseTask<VoteEntity> {

    public TopicVoteTask(Context context) {
		super(context);
	}
	
	public String tid, vid;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/vote?";
	}

	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);

        // Either id is left out when empty, so the request can go out with only one of them or
        // neither.
        if(!TextUtils.isEmpty(tid)) pairs.put("tid", tid);
        if(!TextUtils.isEmpty(vid)) pairs.put("vid", vid);

	}

}
