/*
 * Loads a page of auction listings as a MicAuctionListEntity from one of four endpoints, chosen
 * once by the type string passed to the constructor. getRequestUrl maps that fixed mode to
 * userlists, myfav, search or lists. requestGet adds whichever optional filters the caller set on
 * the public fields and hands the map to super.requestGet. Only the search text q is URL-encoded
 * here; the other values go in as set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class C2C_productListsImpTask extends BaseImpTask<MicAuctionListEntity> {
    public static final String MY_SUBSCRIBE = "sub";
    public static final String MY_LIST = "my_list";
    public static final String LIST = "list";
    public static final String SEARCH = "search";

    /**
     * Fixed at construction and separate from the public type field: mType picks the endpoint,
     * while type is sent as a parameter.
     */
    private String mType;

    public String page;
    public String uid;//用户
    public String sk;
    public String sb;
    public boolean ifPromo;//推广频道
    public String uptime;
    public String q;//搜索
    public String type;
    public String classid;//类目id

    public C2C_productListsImpTask(Context context, String type) {
        super(context);
        mType = type;
    }

    @Override
    protected String getRequestUrl() {
        // Any value other than MY_LIST, MY_SUBSCRIBE or SEARCH, including LIST and null, falls
        // through to c2c_product/lists. Calling equals on the constant keeps a null mType from
        // throwing.
        if (MY_LIST.equals(mType)) {
            return Constants.API_BASE_URL + "c2c_product/userlists?";
        } else if (MY_SUBSCRIBE.equals(mType)) {
            return Constants.API_BASE_URL + "c2c_product/myfav?";
        } else if (SEARCH.equals(mType)) {
            return Constants.API_BASE_URL + "c2c_product/search?";
        } else {
            return Constants.API_BASE_URL + "c2c_product/lists?";
        }
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {
        if (!TextUtils.isEmpty(page))
            parameters.put("page", page);
        if (!TextUtils.isEmpty(uid))
            parameters.put("uid", uid);
        if (!TextUtils.isEmpty(sk))
            parameters.put("sk", sk);
        if (!TextUtils.isEmpty(sb))
            parameters.put("sb", sb);
        if (!TextUtils.isEmpty(uptime))
            parameters.put("uptime", uptime);
        // ifPromo is sent only as "1" when true; false leaves the key out rather than sending "0".
        if (ifPromo)
            parameters.put("ifPromo", "1");
        // Example: q "red vase" is put as "red+vase", since URLEncoder turns a space into '+'.
        if (!TextUtils.isEmpty(q)) {
            String encodedQ = q;
            try {
                // The encoded text is kept apart from the field, so building the request
                // again encodes q only once.
                encodedQ = URLEncoder.encode(q, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, encodedQ still holds the raw q, so the search text is sent
                // unencoded instead of being dropped.
                e.printStackTrace();
            }
            parameters.put("q", encodedQ);
        }
        // type reaches the server on every endpoint that mType selects, not only on search.
        if (!TextUtils.isEmpty(type)) {
            parameters.put("type", type);
        }

        if (!TextUtils.isEmpty(classid)) {
            parameters.put("classid", classid);
        }

        return super.requestGet(parameters);
    }


}
