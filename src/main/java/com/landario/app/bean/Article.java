/*
 * Base for article layout rows; several subclasses set type to one of these integer codes in their
 * constructors.
 */
package com.landario.app.bean;

public class Article{
    public static final int TEXT = 0;
    public static final int IMG = 1;
    public static final int TITILE = 2;
    public static final int USER = 3;
    public static final int TIME = 4;
    public static final int SHAREANDPRAISE = 5;
    public static final int SHOP = 6;

    /**
     * Defaults to 0, which equals TEXT, in any subclass that never assigns it.
     */
    public int type;

}
