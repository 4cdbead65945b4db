/*
 * BaseEntity response describing a wheel: its list of Wheel entries, a status code, tip, title,
 * sharelink and button name, and result, which holds a single Wheel entry.
 */
package com.landario.app.bean;

import android.graphics.Bitmap;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class WheelEntity extends BaseEntity {

    public ArrayList<Wheel> wheel;

    public int status;

    public String tip;

    public String title;

    public String sharelink;

    public String button_name;
    
    public static class Wheel {
        public int position;

        public String image;

        public String title;

        public String isred;

        public int type;

        public Bitmap bitmap;
    }

    public Wheel result;

}
