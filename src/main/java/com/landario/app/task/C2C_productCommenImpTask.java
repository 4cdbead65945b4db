/*
 * Builds the parameters for a product post with auction-style values such as start and end time,
 * base, cap and step price, postage and minutes. Unlike the other tasks shown, it does not
 * override getRequestUrl, so the endpoint comes from elsewhere in the class hierarchy. Each of the
 * 21 public string fields is added under its own name only when non-empty, after the base
 * parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;

import java.util.Map;

public abstract class C2C_productCommenImpTask extends BaseImpTask<BaseEntity> {

    public C2C_productCommenImpTask(Context context) {
        super(context);
    }


    /**
     * All values are strings, so prices and times go out in whatever text form the caller gives;
     * nothing is parsed or range-checked here.
     */
    public String cpid;
    public String redit;
    public String type;
    public String pb;
    public String pics;
    public String title;
    public String content;
    public String starttime;
    public String endtime;
    public String baseprice;
    public String capprice;
    public String stepprice;
    public String postage;
    public String minutes;
    public String classid;
    public String videos;
    public String qitianbaotui;
    public String jiayipeibai;
    public String acid;

    /**
     * Follow the same rule as the fields above: sent only when non-empty.
     */
    public String showwindow;
    public String freshprice;


    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so a field whose key matches one of them replaces the base
        // value.
        super.request(params);
        // Null and empty fields are both skipped, so none of these keys is ever sent with an empty
        // value.
        if(!TextUtils.isEmpty(cpid)){
            params.put("cpid",cpid);
        }
        if(!TextUtils.isEmpty(redit)){
            params.put("redit",redit);
        }

        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }
        if(!TextUtils.isEmpty(pb)){
            params.put("pb",pb);
        }
        if(!TextUtils.isEmpty(pics)){
            params.put("pics",pics);
        }
        if(!TextUtils.isEmpty(title)){
            params.put("title",title);
        }
        if(!TextUtils.isEmpty(content)){
            params.put("content",content);
        }
        if(!TextUtils.isEmpty(starttime)){
            params.put("starttime",starttime);
        }
        if(!TextUtils.isEmpty(endtime)){
            params.put("endtime",endtime);
        }
        // The price fields are checked only for emptiness; for example, a baseprice of "abc" would
        // still be sent unchanged.
        if(!TextUtils.isEmpty(baseprice)){
            params.put("baseprice",baseprice);
        }
        if(!TextUtils.isEmpty(capprice)){
            params.put("capprice",capprice);
        }
        if(!TextUtils.isEmpty(stepprice)){
            params.put("stepprice",stepprice);
        }
        if(!TextUtils.isEmpty(postage)){
            params.put("postage",postage);
        }
        if(!TextUtils.isEmpty(minutes)){
            params.put("minutes",minutes);
        }
        if(!TextUtils.isEmpty(classid)){
            params.put("classid",classid);
        }
        if(!TextUtils.isEmpty(videos)){
            params.put("videos",videos);
        }
        if(!TextUtils.isEmpty(qitianbaotui)){
            params.put("qitianbaotui",qitianbaotui);
        }
        if(!TextUtils.isEmpty(jiayipeibai)){
            params.put("jiayipeibai",jiayipeibai);
        }
        if(!TextUtils.isEmpty(acid)){
            params.put("acid",acid);
        }
        if(!TextUtils.isEmpty(showwindow)){
            params.put("showwindow",showwindow);
        }
        if(!TextUtils.isEmpty(freshprice)){
            params.put("freshprice",freshprice);
        }
    }
}
