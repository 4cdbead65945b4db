package com.landario.app.bean;

import java.util.ArrayList;

public class Order {

    /**
     * @Description orderid : 订单ID
     * @Description createtime : 下单时间
     * @Description name : 订单名称
     * @Description fullname : 收货人姓名
     * @Description ordertype : 订单类型
     * @Description itemid : 来源商品ID
     * @Description discount : 折扣金额
     * @Description payprice : 支付金额
     * @Description dealprice : 商品总价
     * @Description postage : 邮费
     * @Description status : 订单状态id
     * @Description statusname : 订单状态名称
     * @Description statusname2 : 订单追踪状态名称
     * @Description expressid : 快件ID
     * @Description waitforpay : 待付款倒计时
     * @Description paychannel : 支付渠道
     * @Description paytime : 付款时间
     * @Description mobile : 收货人电话号码
     * @Description detail : 详细的收货人地址
     * @Description content : 图片列表
     * @Description cancelinfo : 取消的原因或备注
     * @Description canceltime : 取消订单时间
     */

    public String orderid;
    /**
     * Creation time is a string, while the pay and cancel times are longs, so the two kinds need
     * separate handling.
     */
    public String createtime;
    public String name;
    public String fullname;
    public int ordertype;
    public String itemid;
    /**
     * Money amounts are strings, so parse them before comparing or summing.
     */
    public String discount;
    public String payprice;
    public String dealprice;
    public String postage;
    /**
     * An int field, so it reads 0 until assigned; the status names are held apart.
     */
    public int status;
    public String statusname;
    public String statusname2;
    public String expressid;
    public long waitforpay;
    public String paychannel;
    public long paytime;
    public String mobile;
    public String detail;
    public ArrayList<PictureEntity> content;
    public String cancelinfo;
    public long canceltime;
}
