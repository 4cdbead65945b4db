/*
 * Abstract task that fetches template/conf with no extra parameters and parses the reply as
 * AuctionConfigEntity. Subclasses supply the success and error handling.
 */
package com.landario.app.mic_auction.jiangba.task;

import android.content.Context;

import com.landario.app.mic_auction.jiangba.entity.AuctionConfigEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

public abstract class TemplateConfTask extends BaseTask<AuctionConfigEntity> {

    public TemplateConfTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "template/conf?";
    }
}
