/*
 * Requests the knowledge/category endpoint and types the result as ArticleCategoryEntity. It adds
 * no parameters beyond those of the base task.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.ArticleCategoryEntity;
import com.landario.library.util.Constants;

public abstract class KnowledgeCategoryImpTask extends BaseImpTask<ArticleCategoryEntity> {

    public KnowledgeCategoryImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "knowledge/category?";
    }
}
