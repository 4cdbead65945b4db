package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds a url and display text pair.
 */
public class DataBean implements Serializable {

    public String url;


    public String text;


}
