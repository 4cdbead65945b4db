/*
 * Fetches a page of auction items as a MicAuctionListEntity from one of four endpoints. The type
 * string passed to the constructor picks the endpoint: the user's list, the subscribed list,
 * search or the general list. getRequestUrl maps that choice to a path, and requestGet copies
 * every non-empty filter field into the query before handing over to the base class.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拍品列表
 */
public abstract class C2c_productListsTask extends BaseTask<MicAuctionListEntity> {

    /**
     * These are the values the constructor's type accepts. LIST is never compared: it falls into
     * the default branch, as does any unknown or null value.
     */
    public static final String LIST = "list";
    public static final String MY_LIST = "my_list";
    public static final String MY_SUBSCRIBE = "sub";
    public static final String SEARCH = "search";

    public String page;
    public String uid;
    public String sk;
    public String sb;
    public String uptime;
    public String q;
    public String type;
    public String classid;

    private String mType;

    public C2c_productListsTask(Context context, String type) {
        super(context);
        mType = type;
    }

    @Override
    protected String getRequestUrl() {
        String url = null;
        // Putting the constant first in equals means a null mType does not throw; it resolves to
        // c2c_product/lists?.
        if (MY_LIST.equals(mType)) {
            url = Constants.API_BASE_URL + "c2c_product/userlists?";
        } else if (MY_SUBSCRIBE.equals(mType)) {
            url = Constants.API_BASE_URL + "c2c_product/myfav?";
        } else if (SEARCH.equals(mType)) {
            url = Constants.API_BASE_URL + "c2c_product/search?";
        } else {
            url = Constants.API_BASE_URL + "c2c_product/lists?";
        }
        return url;
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        if (!TextUtils.isEmpty(page)) {
            param.put("page", page);
        }
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        if (!TextUtils.isEmpty(sk)) {
            param.put("sk", sk);
        }
        if (!TextUtils.isEmpty(sb)) {
            param.put("sb", sb);
        }
        if (!TextUtils.isEmpty(uptime)) {
            param.put("uptime", uptime);
        }
        if (!TextUtils.isEmpty(q)) {
            try {
                // The search text is percent-encoded as UTF-8 and written back into q, so "red
                // vase" becomes "red+vase". If the encoding were rejected, the raw text would
                // still be sent.
                q = URLEncoder.encode(q,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            param.put("q", q);
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }
        if (!TextUtils.isEmpty(classid)) {
            param.put("classid", classid);
        }
        return super.requestGet(param);
    }

}
