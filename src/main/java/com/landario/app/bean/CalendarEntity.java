/*
 * Response entity bundling a date with its CalendarBean, a list of AstroBean entries, lucky items,
 * a FateBean, ads and a check-in flag.
 */
package com.landario.app.bean;

import com.landario.app.mic_auction.modle.AdBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class CalendarEntity extends BaseEntity {
    public String                    date;
    public CalendarBean              calendar;
    public ArrayList<AstroBean>      astros;
    public ArrayList<LuckyWenWanBean> lucky;
    public FateBean                  fate;
    public ArrayList<AdBean>         ads;
    public boolean                   ischeckin;
}
