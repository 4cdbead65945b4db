/*
 * Request task for the identify/create endpoint, typed to return a BaseEntity. Callers set the
 * name, number and three image fields before it runs, and request copies each one into the
 * parameter map.
 */
package com.landario.app.certification.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 申请认证
 *
 */
public abstract class IdentifyCreateTask extends BaseTask<BaseEntity> {

    public String idName;

    public String idNumber;

    public String frontImage;

    public String backImage;

    public String inhandImage;

    public IdentifyCreateTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "identify/create?";
    }

    @Override
    protected void request(Map<String, String> map) {
        // Base parameters are added first. Each field below is added only when it is non-empty, so
        // a null or "" field sends no key at all rather than an empty value.
        super.request(map);
        if (!TextUtils.isEmpty(idName)) {
            map.put("id_name", idName);
        }

        if (!TextUtils.isEmpty(idNumber)) {
            map.put("id_number", idNumber);
        }

        if (!TextUtils.isEmpty(frontImage)) {
            map.put("front", frontImage);
        }

        if (!TextUtils.isEmpty(backImage)) {
            map.put("back", backImage);
        }

        if (!TextUtils.isEmpty(inhandImage)) {
            map.put("inhand", inhandImage);
        }
    }
}
