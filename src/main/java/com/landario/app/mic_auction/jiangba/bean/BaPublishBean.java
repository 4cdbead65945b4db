/*
 * Carries the fields of an auction being published, which BaPublishContract.Presenter.publish
 * takes: category, text, pictures, prices kept as strings, option flags, timing and a related
 * MicAuctionBean.
 */
package com.landario.app.mic_auction.jiangba.bean;

import com.landario.app.bean.MicAuctionBean;

public class BaPublishBean {
    public String classid;
    public String title;
    public String content;
    public String pics;
    public String baseprice;
    public String stepprice;
    public String postage;
    public String capprice;
    public String freshprice;
    public String redit;
    public String cpid;
    public boolean showwindow;
    public boolean jiayipeibai;
    public boolean qitianbaotui;
    public String starttime;
    public String endtime;
    public String minutes;
    public String acid;
    public MicAuctionBean bean;
    public String type;
}
