package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * BaseEntity subtype wrapping one list of NoticeBean entries.
 */
public class NoticeEntity extends BaseEntity {
    public ArrayList<NoticeBean> list;

}
