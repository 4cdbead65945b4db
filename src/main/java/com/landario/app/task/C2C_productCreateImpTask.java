/*
 * Sends the fields of a new auction listing to the c2c_product/create endpoint and types the
 * result as MicAuctionBean. Callers set the public string fields first. request then lets
 * super.request fill the shared map and adds each field under a key equal to the field's name. A
 * field that is null or empty is left out rather than sent blank, so a caller drops an optional
 * value by setting it to null or "".
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Abstract, so a caller must subclass it to use it. Every value, including prices, times and
 * counts, is held as a string and sent exactly as set, with no parsing, formatting or range checks
 * here.
 */
public abstract class C2C_productCreateImpTask extends BaseImpTask<MicAuctionBean> {

    public String type;
    public String pb;// 拍卖描述
    public String pics;// 七牛上图片名
    public String content;// 内容
    public String title;// 简短描述
    public String starttime;// 开始时间
    public String endtime;// 结束时间
    public String baseprice;// 起拍价
    public String stepprice;// 加价幅度
    public String postage;// 邮费
    public String minutes;// 倒计时分钟数
    public String classid;// 类目ID
    public String videos;// 七牛上视频名称
    public String qitianbaotui;// 七天包退
    public String jiayipeibai;// 假一赔百
    public String acid;// 活动id
    public String showwindow;// 在橱窗推荐展示
    public String capprice;//封顶价
    public String freshprice;//一口价

    public C2C_productCreateImpTask(Context context) {
        super(context);

    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/create?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        // The base class writes into the map first. A put below with the same key as a base entry
        // would replace that entry, since Map.put overwrites.
        super.request(parameters);
        // Example: type "" and pics "a.jpg" put only pics, because TextUtils.isEmpty is true for
        // both null and "".
        if (!TextUtils.isEmpty(type)) {
            parameters.put("type", type);
        }
        if (!TextUtils.isEmpty(pb)) {
            parameters.put("pb", pb);
        }
        if (!TextUtils.isEmpty(pics)) {
            parameters.put("pics", pics);
        }
        if (!TextUtils.isEmpty(content)) {
            parameters.put("content", content);
        }
        if (!TextUtils.isEmpty(title)) {
            parameters.put("title", title);
        }

        if (!TextUtils.isEmpty(starttime)) {
            parameters.put("starttime", starttime);
        }

        if (!TextUtils.isEmpty(endtime)) {
            parameters.put("endtime", endtime);
        }

        if (!TextUtils.isEmpty(baseprice)) {
            parameters.put("baseprice", baseprice);
        }

        if (!TextUtils.isEmpty(capprice)) {
            parameters.put("capprice", capprice);
        }

        if (!TextUtils.isEmpty(stepprice)) {
            parameters.put("stepprice", stepprice);
        }

        if (!TextUtils.isEmpty(postage)) {
            parameters.put("postage", postage);
        }

        if (!TextUtils.isEmpty(minutes)) {
            parameters.put("minutes", minutes);
        }

        if (!TextUtils.isEmpty(classid)) {
            parameters.put("classid", classid);
        }

        if (!TextUtils.isEmpty(videos)) {

            parameters.put("videos", videos);
        }
        if (!TextUtils.isEmpty(qitianbaotui)) {
            parameters.put("qitianbaotui", qitianbaotui);
        }
        if (!TextUtils.isEmpty(jiayipeibai)) {
            parameters.put("jiayipeibai", jiayipeibai);
        }

        if (!TextUtils.isEmpty(acid)) {
            parameters.put("acid", acid);
        }

        if (!TextUtils.isEmpty(showwindow)) {
            parameters.put("showwindow", showwindow);
        }

        // freshprice is sent independently of baseprice and capprice, and nothing here checks that
        // the prices agree. For example, baseprice "100" with capprice "50" is passed on
        // unchanged.
        if (!TextUtils.isEmpty(freshprice)) {
            parameters.put("freshprice", freshprice);
        }
    }

}
