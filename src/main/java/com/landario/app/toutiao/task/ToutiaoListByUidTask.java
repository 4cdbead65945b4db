/*
 * Fetches one user's published toutiao list from toutiao/listByUid, with the result typed as
 * ToutiaoActicleListEntity. The caller sets uid and an int page, and requestGet turns them into
 * string GET parameters.
 */
package com.landario.app.toutiao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/*
* 获取用户头条发布列表
* */
public abstract class ToutiaoListByUidTask extends BaseImpTask<ToutiaoActicleListEntity> {
    public ToutiaoListByUidTask(Context context) {
        super(context);
    }

    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"toutiao/listByUid?";
    }

    protected Map<String, String> requestGet(Map data) {
        // page is sent only when positive and is turned into a string. The default 1 is sent as
        // "1", while 0 or a negative value omits it.
        if (page > 0) {
            data.put("page", page + "");
        }
        if (!TextUtils.isEmpty(uid)) {
            data.put("uid", uid);
        }

        return super.requestGet(data);
    }


    public String uid;

    /**
     * Starts at 1, so the first page is requested unless the caller changes it.
     */
    public int page = 1;

}
