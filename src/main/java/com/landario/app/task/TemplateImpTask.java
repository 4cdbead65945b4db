/*
 * Task typed to TemplateEntity for the "template?" endpoint; requestGet adds whichever of pageid,
 * type and from are set, then returns the base requestGet result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TemplateEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/** 模版数据，pageid、type、from 为空时不传 */
public abstract class TemplateImpTask extends BaseImpTask<TemplateEntity> {

	public String pageid;
	public String type;
	public String from;

	public TemplateImpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"template?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// Three independent checks: for example, pageid "3" with type and from unset puts only
		// pageid.
		if (!TextUtils.isEmpty(pageid)) {
			params.put("pageid", pageid);
		}
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		if (!TextUtils.isEmpty(from)) {
			params.put("from", from);
		}
		return super.requestGet(params);
	}
}
