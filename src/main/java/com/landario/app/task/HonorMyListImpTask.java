/*
 * Requests the honor/mylist endpoint and types the result as HonorEntity. It adds no parameters
 * beyond those the base task supplies.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.HonorEntity;
import com.landario.library.util.Constants;

public abstract class HonorMyListImpTask extends BaseImpTask<HonorEntity> {

    public HonorMyListImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "honor/mylist?";
    }
}
