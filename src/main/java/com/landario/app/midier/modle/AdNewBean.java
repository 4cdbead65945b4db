/*
 * Holds one ad slot: a string type, a position and a nested Detail. Detail carries display fields
 * plus ids used for midier-style entries.
 */
package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * ad对象bean
 */

public class AdNewBean implements Serializable {

    /**
     * The expected values of the type field below.
     */
    public static final String COMMON = "common";
    public static final String MIDIER = "midier";

    public String type;//midier common

    public int position;//位置

    public Detail detail;//详情


    public static class Detail implements Serializable {

        public String logo;

        public String url;

        public String title;

        public String intro;

        public String mid;
        public String name;
        public String sourceid;
        /**
         * An int separate from the outer String type; the two are not interchangeable.
         */
        public int type;


    }
}
