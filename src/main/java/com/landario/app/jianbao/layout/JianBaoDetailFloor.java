/*
 * A LayoutFloor implementation whose only state is one public QualityBean.
 */
package com.landario.app.jianbao.layout;

import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.layoutinfo.LayoutFloor;

public class JianBaoDetailFloor implements LayoutFloor {
    public QualityBean quality;
}
