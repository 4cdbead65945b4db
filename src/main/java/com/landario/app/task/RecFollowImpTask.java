/*
 * Names the user/recommend2follow endpoint for a task whose results are typed as SearchUsrEntity;
 * it adds no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SearchUsrEntity;
import com.landario.library.util.Constants;

public abstract class RecFollowImpTask extends BaseImpTask<SearchUsrEntity> {

    public RecFollowImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/recommend2follow?";
    }
}
