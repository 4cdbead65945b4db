/*
 * Plain data holder with public fields: counts and texts for pros and cons, a title, ssid and mid
 * strings, a logo, content, a long displaytime and a list of PictureEntity awards.
 */
package com.landario.app.topic.modle;

import com.landario.app.bean.PictureEntity;
import com.landario.library.base.bean.BaseBean;

import java.util.ArrayList;

public class ShuoShuoBean extends BaseBean
{
    public int pros_nums;
    public int cons_nums;
    public String pros;
    public String cons;
    public String title;
    public String ssid;
    public String logo;
    public String content;
    public long displaytime;
    public String mid;
    public ArrayList<PictureEntity> awards;
}
