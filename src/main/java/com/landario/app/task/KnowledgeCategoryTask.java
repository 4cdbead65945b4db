/*
 * Names the knowledge/category endpoint and parses its reply as ArticleCategoryEntity; it adds no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.ArticleCategoryEntity;
import com.landario.library.util.Constants;

public abstract class KnowledgeCategoryTask extends BaseTask<ArticleCategoryEntity> {

    public KnowledgeCategoryTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "knowledge/category?";
    }
}
