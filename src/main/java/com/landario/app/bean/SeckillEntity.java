/*
 * Response wrapper holding the list of flash sale SeckillBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 秒杀专场实体类
 */
public class SeckillEntity extends BaseEntity {

    public ArrayList<SeckillBean> list;
}
