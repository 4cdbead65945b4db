/*
 * Requests NodeEntity results from search/hot; only the URL is set here and no parameters are
 * added.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.NodeEntity;
import com.landario.library.util.Constants;

public abstract class SearchHotImpTask extends BaseImpTask<NodeEntity> {

    public SearchHotImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "search/hot?";
    }
}
