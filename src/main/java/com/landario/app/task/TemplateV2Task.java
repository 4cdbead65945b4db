/*
 * Task typed to TemplateEntity that, unlike the other tasks here, extends BaseTask directly; it
 * targets "templateV2?" and adds classid and type to the map when they are set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TemplateEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TemplateV2Task extends BaseTask<TemplateEntity> {

    // 分类id
    public String classid;

    /**
     * 为空时不传
     */
    public String type;

    public TemplateV2Task(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "templateV2?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // classid follows the same rule as type: a null or "" value leaves its key out.
        if (!TextUtils.isEmpty(classid)) {
            params.put("classid", classid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }
}
