package com.landario.app.topic.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.topic.modle.ShuoShuoDetailEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ShuoShuoTask extends BaseImpTask<ShuoShuoDetailEntity>{

    public String shuoshuoId;

    public ShuoShuoTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shuoshuo?";
    }

    @Override
    protected Map<String, String> requestGet(Map map) {
        // A null or empty shuoshuoId leaves ssid out, and the map goes to the base implementation
        // unchanged.
        if (!TextUtils.isEmpty(shuoshuoId)){
            map.put("ssid",shuoshuoId);
        }
        return super.requestGet(map);
    }

}
