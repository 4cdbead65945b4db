package com.landario.app.midier.modle;

import java.io.Serializable;

/**
 * Holds one honor record: text, percent, image, bonus, a nested url/text pair, a topic id and a
 * type.
 */
public class HonorRecordBean implements Serializable {

    public String content;

    public String percent;

    public String image;

    public String bonus;

    public DataBean data;

    public String tid;

    public String type;
}
