/*
 * Serializable state of one return request: times and deadlines as strings, an int status with
 * readable text, a reason, apply and refuse details, a judgment, an address, the order and the
 * express company.
 */
package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnBean implements Serializable{

    public String id;
    public String createtime;
    public String confirmtime;
    public String agreetime;
    public String agree_deadline;
    public String express_deadline;
    public String canceltime;
    public int status;
    public String status_human;

    /**
     * Info is a non-static inner class, so creating one needs a ReturnBean, and serializing an
     * Info also writes out its enclosing ReturnBean.
     */
    public class Info implements Serializable{
        /**
         * i 自描述文本
         * p 图片集合
         */
        public String message;
        public ArrayList<PictureEntity> pics;
    }

    public String reason;
    public Info refuse_info;
    public Info apply_info;

    public JudgeBean judge;
    public AddressBean address;

    /**
     * 用户c/商家s/已同意 0取消1
     */
    public int isconfirm;

    public String orderid;
    public int isagree;

    public ExpressCompanyBean express;


}
