/*
 * Fetches one page of quality records, parsed as a QualityListEntity, from quality/lists.
 * requestGet copies the public page, type and pageSize strings into the query, so callers set them
 * on their subclass before running the task.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 鉴宝(售后)列表, one page of a type.
 */
public abstract class QualityListsTask extends BaseImpTask<QualityListEntity> {

    public String page;
    public String type;
    public String pageSize;

    public QualityListsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // Each parameter is added only when non-empty, so an unset field is left out rather than
        // sent blank; pageSize goes out under the lowercase key pagesize.
        if (!TextUtils.isEmpty(page)) {
            getMap.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            getMap.put("type", type);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            getMap.put("pagesize", pageSize);
        }
        return super.requestGet(getMap);
    }
}
