/*
 * Places an offer by posting itemid and price to auctionv2/offer and parses the reply as
 * OfferPriceEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OfferPriceEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionOfferImpTask extends BaseImpTask<OfferPriceEntity> {
    public AuctionOfferImpTask(Context context) {
        super(context);
    }

    public String itemid;
    /**
     * Kept as text and sent as given; no numeric check happens here.
     */
    public String price;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"auctionv2/offer"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Each value is added only when non-empty, so a missing price is simply left out.
        if(!TextUtils.isEmpty(itemid)){
            params.put("itemid",itemid);
        }

        if(!TextUtils.isEmpty(price)){
            params.put("price",price);
        }
    }
}
