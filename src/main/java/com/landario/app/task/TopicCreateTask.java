/*
 * Creates a topic at topic/create and returns it as a TopicBean. The five core values come in
 * through the constructor. The public fields add optional extras that callers assign after
 * construction and before the task runs. request calls the base version first, then appends all
 * these values to the same map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TopicBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicCreateTask extends BaseTask<TopicBean> {
    /**
     * type and pics are put on every request, while content, tid and title are put only when
     * non-empty.
     */
    private String content, pics, tid, title, type;
    public String share, location, coordinate, orderid, options, mention, mid, from;

	public TopicCreateTask(Context context, String type, String pics, String content, String tid, String title) {
		super(context);
        this.type = type;
        this.content = content;
        this.pics = pics;
        this.tid = tid;
        this.title = title;
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/create?";
	}

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);
        // These two are put without an emptiness check, so a null or empty type or pics still
        // becomes an entry in the map.
        pairs.put("type", type);
        pairs.put("pics", pics);
        if(!TextUtils.isEmpty(orderid)) pairs.put("orderid", orderid); // 订单id
        if(!TextUtils.isEmpty(content)) pairs.put("content", content);
        if(!TextUtils.isEmpty(tid)) pairs.put("tid", tid);
        if(!TextUtils.isEmpty(title)) pairs.put("title", title); // 标题
        if(!TextUtils.isEmpty(share)) pairs.put("share", share);
        if(!TextUtils.isEmpty(location)) pairs.put("location", location);
        if(!TextUtils.isEmpty(coordinate)) pairs.put("coordinate", coordinate);
        if(!TextUtils.isEmpty(mention)) pairs.put("mention", mention);
        if(!TextUtils.isEmpty(options)) pairs.put("options", options);
        if(!TextUtils.isEmpty(mid)) pairs.put("mid", mid);
        if(!TextUtils.isEmpty(from)) pairs.put("from", from);
    }
}
