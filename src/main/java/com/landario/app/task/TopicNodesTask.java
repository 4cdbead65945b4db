/*
 * Fetches NodeEntity data from topic/nodes. It adds no parameters of its own and only fixes the
 * endpoint and result type.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.NodeEntity;
import com.landario.library.util.Constants;

public abstract class TopicNodesTask extends BaseTask<NodeEntity> {

	public TopicNodesTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/nodes?";
	}
}
