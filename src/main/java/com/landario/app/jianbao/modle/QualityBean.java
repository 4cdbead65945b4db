/*
 * Plain data record with public fields only. It holds string ids, title and content, a category id
 * and name, timestamps and prices kept as strings, and integer result, payment and status codes.
 * It also carries two addresses, two express companies, a check report and a picture list. It has
 * no methods, so callers must parse the string times and prices themselves.
 */
package com.landario.app.jianbao.modle;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.PictureEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class QualityBean extends BaseEntity {
    public String qcid;
    public String uid;
    public String title;
    public String content;
    public String classid;
    public String classname;
    public String createtime;
    public String reviewtime;
    public String paytime;
    public String canceltime;
    public String checktime;
    public String finishtime;
    public String relationid;
    public String ref_price;
    public String check_price;
    public int check_result;
    public String gram;

    /**
     * 鉴宝付款状态
     */
    public int money_status;

    public int status;
    public int type;
    public String state;
    public String reason;
    public String paychannel;

    /**
     * 平台地址
     */
    public AddressBean wwm_address;

    /**
     * 寄回地址
     */
    public AddressBean return_address;

    /**
     * 发送物流公司信息
     */
    public ExpressCompanyBean send_express;

    /**
     * 返回物流公司信息
     */
    public ExpressCompanyBean return_express;

    /**
     * 鉴定报告
     */
    public CheckInfoBean check_info;

    /**
     * 鉴定图片
     */
    public ArrayList<PictureEntity> pics;

}
