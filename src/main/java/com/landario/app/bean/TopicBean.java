package com.landario.app.bean;

import com.landario.app.midier.modle.HonorRecordBean;
import com.landario.app.midier.modle.MidierContributionDataBean;
import com.landario.app.midier.modle.TopicListMidierBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UseHonorBean;

import java.util.ArrayList;

/**
 * shareBean用于分享
 *
 * share 暂时只有帖子有,其他模块没有
 */
public class TopicBean extends BaseEntity {

    public String tid;
    public String mid;
    public String uid;
    public String avatar;
    public String username;
    public String his;
    public String content;
    /**
     * time is a long, while pubtime, uptime and uptimestamp are text.
     */
    public long time;

    /**
     * views and hot are text, while ups and comments are ints.
     */
    public String views;
    public String hot;

    public int ups;
    public int comments;

    public ShareBean share;

    /**
     * 帖子还是晒单 4 帖子，5 晒单
     */
    public int type;

    /**天或小时和自然分割*/
    public String ymd;
    /**
     * These display flags default to false when they are unset.
     */
    public boolean isShowYmd;
    public boolean isShowYear;

    public String pubtime;
    /**
     * 是否显示标题 1 显示，0 不显示 备注
     */
    public String isrecommend;
    /**
     * This field is distinct from isrecommend above. Java names are case-sensitive, so both exist.
     */
    public boolean isRecommend;
    /**
     * isShare: 显示分享
     * loginuid: 登录uid，是否显示关注作者
     */
    public boolean isShare;

    public String rid;
    //品牌
    public TopicListMidierBean midier;
    public UseHonorBean honor_new;

    public String title;

    /**是否是电视台动态*/
    public boolean tt_board;

    /**是否已收藏*/
    public boolean isfav;

    public AuthBean auth;
    /**
     * 权限列表
     * 返回项	说明	逻辑
     * is_edit	是否可编辑	1 可编辑，0 不可编辑
     * is_del	是否可删除	1 可删除，0 不可删除
     * is_comment	是否可评论	1 可评论，0 不可评论
     * is_fav	是否可收藏	1 可收藏，0 不可收藏
     * is_report	是否可举报	1 可举报，0 不可举报
     */

    public boolean ifup;

    public ArrayList<VoteBean> vote;

    public ArrayList<PictureEntity> pics;

    public String coordinate;

    public ArrayList<HonorRecordBean> honorRecord;

    /**
     * 用于手淘分享超链
     */
    public String title_url;

    /**
     * comment_list and the other lists stay null unless they are assigned, so check them before
     * iterating.
     */
    public ArrayList<CommentEntity> comment_list;

    public ArrayList<LinkBean> topicteam;

    public String uptimestamp;//时间戳

    public String uptime; //顶操作对应时间时分

    public ArrayList<PraiseEntity> up_list;

    public ArrayList<MentionBean> mention;

    public UserBean user;

    public int level;

    public String avatar_corner;

    public String loginuid;
    public String location;
    /** Indicates the channel through which users request */
    public String trace_id;

    /**
     * isfollow is an int here, not a boolean.
     */
    public int isfollow;

    /*原点击的addLink**/
    public LinkBean addlink;

    /**档期贡献值数据，来自发帖人*/
    public  MidierContributionDataBean contribution;

    /** 帖子热度值 */
    public String hot_index;

    /** 历史最高值 */
    public String best;
    /** 点踩 */
    public String downs;

}
