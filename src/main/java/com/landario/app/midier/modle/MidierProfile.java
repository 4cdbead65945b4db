package com.landario.app.midier.modle;

import com.landario.app.bean.UserBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one midier's profile: counts, members, managers, topic teams, contribution progress and
 * viewer flags.
 */
public class MidierProfile implements Serializable {

    /**
     * Pinned so serialized profiles stay compatible when fields are added.
     */
    private static final long serialVersionUID = 201411267L;

    public String mid;
    public String name;
    public String logo;
    public int num;
    /**
     * Topic and member counts arrive as strings, unlike num and unread, which are ints.
     */
    public String topics;//<!-- 话题数量 -->
    public String members;//<!-- 成员数量 -->
    public String intro;//<!-- 简介 -->
    public String status;
    public int unread;//<!-- 未读话题数量 -->
    public boolean isfollow;
    public ArrayList<UserBean> managers;//<!-- 管理员列表 -->
    public ArrayList<UserBean> master;
    public ArrayList<SubjectEntity> topicteams;
    public ArrayList<SubjectEntity> topteams;
    public String qrcode_url;
    public String secondhand;
    public String uid;
    public String time;
    /**
     * Held as a long, so ids above the int range still fit.
     */
    public long newttid;//<!-- 话题团队最新帖子 -->
    public String title_url;
    public MidierContributionDataBean contribution;

    public boolean isCheckin;
}
