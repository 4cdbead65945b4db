package com.landario.app.jianbao.utils;

import android.text.TextUtils;

import com.landario.app.bean.LayoutInfo;
import com.landario.app.jianbao.layout.JianBaoDetailFloor;
import com.landario.app.jianbao.modle.QualityBean;

import java.util.ArrayList;

/**
 * 鉴宝详情的楼层构造. The view types are those of JianBaoDetailAdapter: 1 信息, 2 产品信息, 3 鉴定,
 * 4 发送快递, 5 接受快递, 6 支付方式, 7 价格, 8 描述.
 */
public class JianBaoFloorUtils {

    /**
     * Info and product rows always; the reason when there is one; the appraisal once a result or a
     * report is in; the logistics rows from status 2 (reviewed, item to send) on; price and pay
     * method only while status 2 waits for payment, the pay method once the item is sent.
     */
    public static ArrayList<LayoutInfo> createLayoutInfos(QualityBean bean) {
        ArrayList<LayoutInfo> list = new ArrayList<>();
        if (bean == null) {
            return list;
        }
        addFloor(list, bean, 1);
        addFloor(list, bean, 2);
        if (!TextUtils.isEmpty(bean.reason)) {
            addFloor(list, bean, 8);
        }
        if (bean.check_result != 0 || bean.check_info != null) {
            addFloor(list, bean, 3);
        }
        if (bean.status == 2 || bean.status >= 4) {
            addFloor(list, bean, 4);
            addFloor(list, bean, 5);
        }
        if (bean.status == 2) {
            addFloor(list, bean, 7);
            if (bean.send_express != null) {
                addFloor(list, bean, 6);
            }
        }
        return list;
    }

    private static void addFloor(ArrayList<LayoutInfo> list, QualityBean bean, int type) {
        JianBaoDetailFloor floor = new JianBaoDetailFloor();
        floor.quality = bean;
        LayoutInfo info = new LayoutInfo();
        info.bean = floor;
        info.type = type;
        list.add(info);
    }
}
