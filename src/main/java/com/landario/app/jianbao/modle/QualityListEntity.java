/*
 * Wraps a list of QualityBean records in a BaseEntity.
 */
package com.landario.app.jianbao.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class QualityListEntity extends BaseEntity {

    public ArrayList<QualityBean> list;
}
