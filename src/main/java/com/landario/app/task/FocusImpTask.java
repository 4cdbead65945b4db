/*
 * Follows or unfollows a user through user/follow and yields a FocusEntity, sending the target
 * user id and a direction.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.FocusEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 关注或取消关注用户
 */
public abstract class FocusImpTask extends BaseImpTask<FocusEntity> {

    //被关注的用户id
    public String touid;
    //关注或取关
    public String dir;

    public FocusImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/follow?";
    }

    @Override
    protected void request(Map params) {
        // The raw Map still receives string keys and values; base entries are filled first, then
        // touid and dir when non-empty.
        super.request(params);

        if (!TextUtils.isEmpty(touid)) {
            params.put("touid",touid);
        }
        if (!TextUtils.isEmpty(dir))
            params.put("dir",dir);

    }
}
