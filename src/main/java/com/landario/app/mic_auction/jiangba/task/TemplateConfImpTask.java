/*
 * Defines a GET request to the template/conf endpoint with no parameters of its own, parsed as
 * AuctionConfigEntity. Callers subclass it to supply the callbacks.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;

import com.landario.app.mic_auction.jiangba.entity.AuctionConfigEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class TemplateConfImpTask extends BaseImpTask<AuctionConfigEntity> {

    public TemplateConfImpTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "template/conf?";
    }
}
