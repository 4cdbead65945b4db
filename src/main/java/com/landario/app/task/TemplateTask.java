/*
 * Loads a TemplateEntity from the template endpoint. The result is narrowed by the optional pageid
 * and type values, which the caller sets on the public fields before running.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TemplateEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TemplateTask extends BaseTask<TemplateEntity> {
	public String pageid, type;

    public TemplateTask(Context context) {
		super(context);
	}
    
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "template?";
    }
    
    
    @Override
    protected Map<String, String> requestGet(Map<String, String> pairs) {
    	// Each key is sent only when non-empty, so an unset field leaves the key out entirely
    	// rather than sending a blank value.
    	if(!TextUtils.isEmpty(pageid))
    		pairs.put("pageid", pageid);
    	if(!TextUtils.isEmpty(type))
    		pairs.put("type", type);
    	return super.requestGet(pairs);
    }

}
