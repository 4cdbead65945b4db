/*
 * Pages through official messages as OfficialEntity from message/official.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.OfficialEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MessageOfficialImpTask extends BaseImpTask<OfficialEntity> {
    public int page;

    public MessageOfficialImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message/official?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // page is always sent, converted to text, so a field left unset goes out as "0".
        map.put("page", page + "");
        return super.requestGet(map);
    }
}
