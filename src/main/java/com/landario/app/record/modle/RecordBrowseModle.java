/*
 * Holds one process-wide topics list that any code can read or replace through the public field.
 * Nothing synchronizes access to it.
 */
package com.landario.app.record.modle;

import com.landario.app.bean.TopicBean;

import java.util.ArrayList;

public class RecordBrowseModle {

    private static final RecordBrowseModle INSTANCE = new RecordBrowseModle();
    public ArrayList<TopicBean> topics;

    public static RecordBrowseModle getInstance() {
        return INSTANCE;
    }


    private RecordBrowseModle() {

    }
}
