/*
 * Builds the ordered list of rows for an order detail screen from one NewOrderInfoEntity. Each row
 * is a floor object wrapped in a LayoutInfo, and the integer type code on that LayoutInfo says
 * which kind of row it is. buildLayoutList appends rows in a fixed order: order number, progress
 * steps, address, product, then optional remark, payment and promo rows, price, and seller-only
 * rows. Whether an optional row appears depends on the order status and on whether
 * LandaRioApplication.uid matches the buyer or the seller. Building the list also sets the isLight
 * flag on the entity's transaction beans.
 */
package com.landario.app.order.utils;

import android.text.TextUtils;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.order.floor.OrderAddressFloor;
import com.landario.app.order.floor.OrderNoFloor;
import com.landario.app.order.floor.OrderPayMethodFloor;
import com.landario.app.order.floor.OrderPriceFloor;
import com.landario.app.order.floor.OrderProductFloor;
import com.landario.app.order.floor.OrderSellerExpressFloor;
import com.landario.app.order.floor.OrderStepFloor;
import com.landario.app.order.modle.OrderStepBean;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

/**
 * Type codes written to LayoutInfo.type. Several add methods build the same floor class, so the
 * type code is the only thing that tells those rows apart.
 */
public class OrderDetailFloorUtil {

    //订单编号栏
    public static final int TYPE_ORDER_NO = 1;

    //进度栏
    public static final int TYPE_STEP = 2;

    //地址
    public static final int TYPE_ADDRESS = 3;

    //产品栏
    public static final int TYPE_PRODUCT = 4;

    //支付信息
    public static final int TYPE_PAY_METHOD = 5;

    //价格信息
    public static final int TYPE_PRICE = 6;

    //卖家地址
    public static final int TYPE_SELLER_ADDRESS = 7;

    //卖家物流
    public static final int TYPE_SELLER_EXPRESS = 8;

    //重新发布的商品
    public static final int TYPE_REPUB_PRODUCT = 9;

    //买家备注
    public static final int TYPE_REMARK = 10;

    //优惠信息
    public static final int TYPE_PROMO = 11;

    /**
     * Returns a new list whose order is the display order. Order number, address, product and
     * price rows are always added, and the step rows come from transactions. The remaining rows
     * depend on status and on the viewer's uid. orderInfoEntity must not be null, because its
     * fields are read with no check.
     */
    public static ArrayList<LayoutInfo> buildLayoutList(NewOrderInfoEntity orderInfoEntity){
        ArrayList<LayoutInfo> layoutInfos = new ArrayList<>();

        addOrderNo(layoutInfos, orderInfoEntity, TYPE_ORDER_NO);

        // A null or empty transactions list adds no step rows, and the address row then follows
        // the order number directly.
        if (!Tools.isListEmpty(orderInfoEntity.transactions)){
            int size = orderInfoEntity.transactions.size();
            for (int i = 0; i < size; ++i){
                OrderStepBean orderStepBean = orderInfoEntity.transactions.get(i);
                // Only the first transaction is lit and every later one is reset to false. For
                // three transactions the flags become true, false, false. This writes to the beans
                // held by the entity, so a rebuild sets the flags again.
                orderStepBean.isLight = (i == 0);

                addStep(layoutInfos, orderStepBean, TYPE_STEP);
            }
        }

        addAddress(layoutInfos, orderInfoEntity, TYPE_ADDRESS);

        addProduct(layoutInfos, orderInfoEntity, TYPE_PRODUCT);

        // 留言信息
        if (!TextUtils.isEmpty(orderInfoEntity.leavemsg)) {
            addRemark(layoutInfos, orderInfoEntity, TYPE_REMARK);
        } else {
            // With no buyer note, a remark row is still added when the viewer is the buyer and
            // status is 1. Example: buyer viewing, status 1, empty leavemsg gives a remark row. A
            // seller viewing the same order gets none.
            if (orderInfoEntity.buyer != null && LandaRioApplication.uid.equals(orderInfoEntity.buyer.uid) && orderInfoEntity.status == 1)
            {
                addRemark(layoutInfos, orderInfoEntity, TYPE_REMARK);
            }
        }

        // Payment and promo rows are skipped when the viewer is the seller or when status is 0. A
        // null seller counts as "not the seller", so with status 3 the payment row is added.
        if ((orderInfoEntity.seller == null || !LandaRioApplication.uid.equals(orderInfoEntity.seller.uid)) && orderInfoEntity.status != 0) {
            addPayMethod(layoutInfos, orderInfoEntity.paychannel, TYPE_PAY_METHOD);

            //活动
            if (!TextUtils.isEmpty(orderInfoEntity.activity_promo) || !Tools.isListEmpty(orderInfoEntity.coupons)){
                // The promo row needs either non-empty activity_promo text or at least one coupon.
                // It is only reachable inside the payment branch.
                addPromo(layoutInfos, orderInfoEntity, TYPE_PROMO);
            }
        }

        addPrice(layoutInfos, orderInfoEntity, TYPE_PRICE);


        // Only a seller viewing an order with status 2 gets the seller address row followed by the
        // seller express row, in that order.
        if(orderInfoEntity.seller != null && LandaRioApplication.uid.equals(orderInfoEntity.seller.uid) && orderInfoEntity.status == 2){
            addSellerAddress(layoutInfos, orderInfoEntity, TYPE_SELLER_ADDRESS);

            addSellerExpress(layoutInfos, TYPE_SELLER_EXPRESS);
        }

        // The && chain short-circuits, so item.type is read only after the seller and status
        // checks pass. The item type is compared as the string "1", not as a number.
        if (orderInfoEntity.seller != null
                && LandaRioApplication.uid.equals(orderInfoEntity.seller.uid)
                && orderInfoEntity.status == 0
                && "1".equals(orderInfoEntity.item.type)
                && !TextUtils.isEmpty(orderInfoEntity.repub)) {
            addRepubProduct(layoutInfos, orderInfoEntity, TYPE_REPUB_PRODUCT);
        }

        return layoutInfos;
    }

    /**
     * The row carries only the order id string, not the whole entity.
     */
    private static void addOrderNo(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity orderInfoEntity, int type){
        OrderNoFloor orderNoFloor = new OrderNoFloor();
        orderNoFloor.orderNo = orderInfoEntity.orderid;

        LayoutInfo layoutInfo = wrapFloor(orderNoFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Called once per transaction, so the number of step rows equals the size of transactions.
     */
    private static void addStep(ArrayList<LayoutInfo> layoutInfos, OrderStepBean orderStepBean, int type){
        OrderStepFloor orderStepFloor = new OrderStepFloor();
        orderStepFloor.step = orderStepBean;
        LayoutInfo layoutInfo = wrapFloor(orderStepFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * The floor receives the whole entity, and the address fields are read from it later.
     */
    private static void addAddress(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity address, int type){
        OrderAddressFloor orderAddressFloor = new OrderAddressFloor();
        orderAddressFloor.address = address;
        LayoutInfo layoutInfo = wrapFloor(orderAddressFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Like addRemark, addPromo and addRepubProduct, this builds an OrderProductFloor holding the
     * whole entity. Only the type code differs between them.
     */
    private static void addProduct(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity product, int type){
        OrderProductFloor orderProductFloor = new OrderProductFloor();
        orderProductFloor.product = product;
        LayoutInfo layoutInfo = wrapFloor(orderProductFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Builds the same floor as addProduct. TYPE_REMARK is what marks this row as the remark row.
     */
    private static void addRemark(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity product, int type){
        OrderProductFloor orderProductFloor = new OrderProductFloor();
        orderProductFloor.product = product;
        LayoutInfo layoutInfo = wrapFloor(orderProductFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Receives only the paychannel string, unlike most rows, which get the whole entity.
     */
    private static void addPayMethod(ArrayList<LayoutInfo> layoutInfos, String payMethod, int type){
        OrderPayMethodFloor orderPayMethodFloor = new OrderPayMethodFloor();
        orderPayMethodFloor.payMethod = payMethod;

        LayoutInfo layoutInfo = wrapFloor(orderPayMethodFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Same OrderProductFloor shape as the product row, marked with TYPE_PROMO.
     */
    private static void addPromo(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity product, int type){
        OrderProductFloor orderProductFloor = new OrderProductFloor();
        orderProductFloor.product = product;
        LayoutInfo layoutInfo = wrapFloor(orderProductFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * The price row is added in every branch of buildLayoutList.
     */
    private static void addPrice(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity priceInfo, int type){
        OrderPriceFloor orderPriceFloor = new OrderPriceFloor();
        orderPriceFloor.priceInfo = priceInfo;
        LayoutInfo layoutInfo = wrapFloor(orderPriceFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * This floor carries no order data, only its type code.
     */
    private static void addSellerExpress(ArrayList<LayoutInfo> layoutInfos, int type){
        OrderSellerExpressFloor orderSellerExpressFloor = new OrderSellerExpressFloor();
        LayoutInfo layoutInfo = wrapFloor(orderSellerExpressFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Reuses OrderAddressFloor with the whole entity. TYPE_SELLER_ADDRESS (7) separates it from
     * the buyer address row (3).
     */
    private static void addSellerAddress(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity address, int type){
        OrderAddressFloor orderAddressFloor = new OrderAddressFloor();
        orderAddressFloor.address = address;
        LayoutInfo layoutInfo = wrapFloor(orderAddressFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * OrderProductFloor again, marked with TYPE_REPUB_PRODUCT.
     */
    private static void addRepubProduct(ArrayList<LayoutInfo> layoutInfos, NewOrderInfoEntity product, int type){
        OrderProductFloor orderRepubProductFloor = new OrderProductFloor();
        orderRepubProductFloor.product = product;
        LayoutInfo layoutInfo = wrapFloor(orderRepubProductFloor, type);
        layoutInfos.add(layoutInfo);
    }

    /**
     * Pairs a floor with its type code. Every row added by this class goes through here.
     */
    private static LayoutInfo wrapFloor(LayoutFloor layoutFloor, int type){
        LayoutInfo layoutInfo = new LayoutInfo();
        layoutInfo.bean = layoutFloor;
        layoutInfo.type = type;
        return layoutInfo;
    }
}
