/*
 * Builds the request that publishes a new auction item and reads the reply as a MicAuctionBean.
 * The caller sets the public fields, and then the base task calls request to copy them into the
 * parameter map for c2c_product/create. Each field goes in under a key of the same name only when
 * it is non-empty, so an unset field is left out of the request instead of being sent blank.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 发布作品
 */
public abstract class C2c_productCreateTask extends BaseTask<MicAuctionBean> {

    /**
     * All fields are strings passed through unchanged. Nothing here parses them, checks their
     * range or compares one with another, for example the cap price against the base price.
     */
    public String type;//作品类型
    public String pb;//保证金标识
    public String pics;//图片列表
    public String content;//作品描述
    public String starttime;//起拍时间
    public String endtime;//结束时间
    public String baseprice;//保底价
    public String capprice;//封顶价
    public String stepprice;//加价步长
    public String postage;//邮费
    public String minutes;//分钟
    public String classid;//分类id
    public String videos;//视频列表

    public C2c_productCreateTask(Context context ) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/create?";
    }

    @Override
    protected void request(Map<String, String> param) {
        // The base parameters go in first. Because Map.put replaces an existing entry, a non-empty
        // field with the same key as a base parameter overrides it.
        super.request(param);
        if(!TextUtils.isEmpty(type)){
            param.put("type", type);
        }
        if(!TextUtils.isEmpty(pb)){
            param.put("pb", pb);
        }
        if(!TextUtils.isEmpty(pics)){
            param.put("pics", pics);
        }
        if(!TextUtils.isEmpty(content)){
            param.put("content", content);
        }
        if(!TextUtils.isEmpty(starttime)){
            param.put("starttime", starttime);
        }
        if(!TextUtils.isEmpty(endtime)){
            param.put("endtime", endtime);
        }
        if(!TextUtils.isEmpty(baseprice)){
            param.put("baseprice", baseprice);
        }
        if(!TextUtils.isEmpty(capprice)){
            param.put("capprice", capprice);
        }
        if(!TextUtils.isEmpty(stepprice)){
            param.put("stepprice", stepprice);
        }
        if(!TextUtils.isEmpty(postage)){
            param.put("postage", postage);
        }
        if(!TextUtils.isEmpty(minutes)){
            param.put("minutes", minutes);
        }
        if(!TextUtils.isEmpty(classid)){
            param.put("classid", classid);
        }
        if(!TextUtils.isEmpty(videos)){
            param.put("videos", videos);
        }
    }
}
