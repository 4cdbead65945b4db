/*
 * Fetches the toutiao category list, with the result typed as ToutiaoCategoryEntity. It adds no
 * parameters of its own and only supplies the toutiao/category URL, so the parameter handling is
 * BaseImpTask's.
 */
package com.landario.app.toutiao.task;

import android.content.Context;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoCategoryEntity;
import com.landario.library.util.Constants;

/*
* 推头条分类Task
* */
public abstract class ToutiaoCategoryImpTask extends BaseImpTask<ToutiaoCategoryEntity> {
    public ToutiaoCategoryImpTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {

        return Constants.API_BASE_URL+"toutiao/category?";
    }
}
