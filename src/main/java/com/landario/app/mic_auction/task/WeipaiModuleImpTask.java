/*
 * Requests the template modules for a class from "weipai/module" and parses them as
 * TemplateEntity.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TemplateEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeipaiModuleImpTask extends BaseImpTask<TemplateEntity> {

	public WeipaiModuleImpTask(Context context) {
		super(context);
	}

	public String classId;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "weipai/module?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// Without a class id, this class adds no query values to the request.
		if (!TextUtils.isEmpty(classId)) {
			map.put("classid", classId);
		}
		
		return super.requestGet(map);
	}
}
