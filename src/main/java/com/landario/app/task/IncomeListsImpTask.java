/*
 * Loads a page of income entries as InComeEntity from incomeV2/lists. page is a string and is
 * forwarded as given.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InComeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class IncomeListsImpTask extends BaseImpTask<InComeEntity> {

    public String page;

    public IncomeListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "incomeV2/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // An empty or null page leaves the key out entirely; no default page is sent.
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }
        return super.requestGet(map);
    }
}
