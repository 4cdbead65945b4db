/*
 * Base bean for one astro id, with five Data entries for today, tomorrow, week, month and year
 * that all share the same nested shape.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

public class FateBean extends BaseBean {
    public String astroid;
    public String astroname;
    public Data today;
    public Data tomorrow;
    public Data week;
    public Data month;
    public Data year;

    /**
     * Shared shape for every period; all of its values, star and number included, are strings.
     */
    public static class Data extends BaseBean {
        public String presummary;

        public String date;
        public String summary;
        public String star;
        public String color;
        public String number;
        public String money;
        public String job;
        public String health;
        public String love;
        public String career;
    }

}
