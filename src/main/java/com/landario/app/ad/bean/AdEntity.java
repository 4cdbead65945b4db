/*
 * Serializable holder whose untyped list lets elements of different bean classes mix.
 */
package com.landario.app.ad.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdEntity implements Serializable {
    public int type;
    public String title;
    public String more;
    public ArrayList<Object> list;
    public int position;
}
