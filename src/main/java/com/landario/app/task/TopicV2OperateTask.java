/*
 * Sends an operation to topicV2/operate. tid, act and reason are each put into the pairs only when
 * non-empty, after the base request has run.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicV2OperateTask extends BaseTask<com.landario.app.bean.BaseEntity> {

    public String tid, act, reason;

    /**
     * TOP and DELETE are the values offered for act. request does not check act against them, so
     * any non-empty string is sent as given.
     */
    public static final String TOP = "top"; // 顶
    public static final String DELETE = "del"; // 删除

	public TopicV2OperateTask(Context context) {
		super(context);
    }

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topicV2/operate?";
	}

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        if(!TextUtils.isEmpty(tid)) pairs.put("tid", tid);
        if(!TextUtils.isEmpty(act)) pairs.put("act", act);
        if(!TextUtils.isEmpty(reason)) pairs.put("reason", reason);
    }

}
