/*
 * Loads TrendEntity data from trends, narrowed by uid and lastid when they are set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TrendEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TrendsTask extends BaseTask<TrendEntity> {
	public String uid, lastid;

	public TrendsTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "trends?";
	}

	@Override
    protected Map<String, String> requestGet(Map<String, String> pairs) {
		// An empty uid sends no uid key at all. For example, uid "" with lastid "42" yields only
		// lastid=42 in the map passed to the base requestGet.
		if(!TextUtils.isEmpty(uid))
			pairs.put("uid", uid);
		if(!TextUtils.isEmpty(lastid))
			pairs.put("lastid", lastid);
        return super.requestGet(pairs);
    }
}
