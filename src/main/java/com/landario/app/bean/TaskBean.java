package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskBean implements Serializable {

    public int type; //0新手,1日常
    public String ischange; //是否可以进行新的的新手手任务1可以，0不可以  如果可以新手任务则有更换操作
    public String bonus; //完成全部任务后可以获得（新手）  每日任务目前可获得70银始币
    public String title; //日常任务中有
    /**
     * status holds the digit strings "0", "1" and "2", not ints.
     */
    public String status; //0 已关闭1未完成2 已完成
    /**
     * data stays null unless it is assigned, so check it before iterating.
     */
    public ArrayList<TaskItem> data;

    /**
     * Static nested class, so a TaskItem can be built without a TaskBean, as
     * TaskChangeEntity.detail does.
     */
    public static class TaskItem implements Serializable {

        public String uid;
        public String tkid; //任务id 1寻购任务，2晒秀 3自拍 014日常任务达人  018我要选100%
        public String taskid; //暂时不用
        public int target;
        public int progress;
        public String bonus; //分值
        public String name; //任务名
        public String ischange; //是否可以换任务
        public String status; //0 已关闭1未完成2 已完成
        public String url; //任务跳转路由方式
    }
}
