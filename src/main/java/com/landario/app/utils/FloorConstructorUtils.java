/*
 * Turns post, album, article, auction, comment and product-comment beans into ordered lists of
 * LayoutInfo rows, where each row pairs a LayoutFloor holder with an integer view type. Public
 * build methods start a fresh ArrayList, call private add helpers in a fixed order and return it,
 * so the list order is the display order. The public add header methods append to a list the
 * caller owns, so a caller can put a header before rows from a comment builder. All rows are made
 * by newLayoutInfo or addFloor, which set the same two fields. The type numbers are shared across
 * screens, so a type is read together with the builder that produced it.
 */
package com.landario.app.utils;

import com.landario.app.bean.ArticleCommentHead;
import com.landario.app.bean.ArticleShareAndPraise;
import com.landario.app.bean.ArticleShopBean;
import com.landario.app.bean.ArticleText;
import com.landario.app.bean.ArticleTitle;
import com.landario.app.bean.ArticleUser;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ProductCommentBean;
import com.landario.app.bean.ProductCommentEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.CommentsHeadFloor;
import com.landario.app.layoutinfo.FriendBuyFloor;
import com.landario.app.layoutinfo.ImageFloor;
import com.landario.app.layoutinfo.ImageTextFloor;
import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.layoutinfo.MicAuctionInfoFloor;
import com.landario.app.layoutinfo.MidierFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.layoutinfo.RecommendProductFloor;
import com.landario.app.layoutinfo.RecordFloor;
import com.landario.app.layoutinfo.ShopCommentFloor;
import com.landario.app.layoutinfo.TopicContentFloor;
import com.landario.app.layoutinfo.UsrInfoFloor;
import com.landario.app.layoutinfo.ViewsFloor;
import com.landario.app.midier.modle.HonorRecorFloor;
import com.landario.app.midier.modle.HonorRecordBean;
import com.landario.app.midier.modle.MidierContributionDataBean;
import com.landario.app.toutiao.modle.RecommendArticleBean;
import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.library.base.bean.UseHonorBean;

import java.util.ArrayList;

/**
 * 帖子详情的信息包装工具
 */
public class FloorConstructorUtils {

    /**
     * Row types run from 1 to 18, each one more than the one before, so inserting a constant into
     * the chain renumbers every later type that consumers compare against. The names do not fix
     * the meaning: TYPE_TITLE also tags the user-info row, TYPE_AUTHOR tags picture,
     * auction-detail and album rows, and TYPE_SHOP tags comment rows.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_AUTHOR = TYPE_TITLE + 1;
    public static final int TYPE_SHARE = TYPE_AUTHOR + 1;
    public static final int TYPE_PRAISE = TYPE_SHARE + 1;
    public static final int TYPE_CONTENT = TYPE_PRAISE + 1;
    public static final int TYPE_SHOP = TYPE_CONTENT + 1;
    public static final int TYPE_COMMENT_HEAD = TYPE_SHOP + 1;
    public static final int TYPE_COMMENT_SHORT = TYPE_COMMENT_HEAD + 1;
    public static final int TYPE_MIC_BASE = TYPE_COMMENT_SHORT + 1;
    public static final int TYPE_MIC_DETAIL = TYPE_MIC_BASE + 1;
    public static final int TYPE_MIC_STATUS = TYPE_MIC_DETAIL + 1;
    public static final int TYPE_MIC_EXTRA = TYPE_MIC_STATUS + 1;
    public static final int TYPE_MIC_FRIEND_BUY = TYPE_MIC_EXTRA + 1;

    public static final int TYPE_MIC_FOOTER = TYPE_MIC_FRIEND_BUY + 1;
    public static final int TYPE_HONOR_HEAD = TYPE_MIC_FOOTER + 1;

    public static final int TYPE_HONOR_ITEM = TYPE_HONOR_HEAD + 1;

    /**
     * TYPE_VIEWS (17) sits between the honor item and footer types, which makes TYPE_HONOR_FOOT
     * 18.
     */
    public static final int TYPE_VIEWS = TYPE_HONOR_ITEM + 1;

    public static final int TYPE_HONOR_FOOT = TYPE_VIEWS + 1;

    private static int sCounter = 0;

    /**
     * 构造主题详情
     * @param detail
     * @return
     */
    public static ArrayList<LayoutInfo> buildTopicLayout(TopicBean detail){
        ArrayList<LayoutInfo> list = new ArrayList<>();
        // Empty strings and level 0 are the defaults when the topic has no user, so the user-info
        // row is added even then.
        String avatar = "" , avatar_coner = "" , userName = "" , uid = "" ;
        int level=0;
        UseHonorBean mHonor=null;
        // detail is read without a null check, so callers must pass a non-null topic. Rows come
        // out in this order: user info, content, one row per picture, views, the optional honor
        // block, then praise.
        UserBean user = detail.user;
        if (user!=null){
            avatar = user.avatar;
            avatar_coner = user.avatar_corner;
            userName = user.username;
            level = user.level;
            uid = user.uid;
            mHonor=user.honor_new;
        }

        //发布者信息
        addUserInfo(list,avatar,detail.uptime,userName,uid,level,detail.isfollow,
                detail.location,
                avatar_coner,mHonor,detail.title_url,detail.contribution);

        //内容信息
        addTopicContent(list,detail);

        //添加图片的楼层.
        addPictures(list, detail.pics);

        //浏览数
        addViews(list,detail.views);

        // Adds header, item and footer rows only when there are honor records; otherwise it adds
        // nothing.
        addHonorRecords(list,detail.honorRecord);

        //追加赞的楼层
        addTopicPraise(list,detail);

        return list;
    }

    /**
     * 构建专辑点赞楼层
     * @param recordDetail
     * @return
     */
    public static  ArrayList<LayoutInfo> buildRecordLayout(RecordEntity recordDetail){
        // Holds only the album's praise row; compare buildRecordLayoutFull, which also adds user
        // and album rows.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        //添加点赞数
        addRecordPraise(list,recordDetail);
        return  list;
    }


    /**
     * 构造Toutiao文章详情页
     * @param detail
     * @return
     */
    public static ArrayList<LayoutInfo> buildToutiaoArticleLayout(ToutiaoArticleBean detail) {
        // Rows are title, author, body, share/praise and, when the article has a shop, one shop
        // row at the end.
        ArrayList<LayoutInfo> list = new ArrayList<>();

        addTitle(list,detail.title); //标题

        addArticleUser(list,detail); //用户信息

        // The body row is tagged TYPE_MIC_BASE (9), passed in through addArticleText's type
        // parameter.
        addArticleText(list,detail,TYPE_MIC_BASE); //文章内容

        addArticleShareAndPraise(list,detail); //分享和点赞部分

        //商品
        if (detail.shop != null){
            addArticleShop(list,detail);
        }
        return list;
    }

    /**
     * 构造推荐(相关)阅读内容
     * @param entity
     * @return
     */
    public static ArrayList<LayoutInfo> buildRecommendArticleLayout(RecommendArticleEntity entity) {
        // entity must be non-null. When its list is empty, nothing is added, including the header
        // row.
        ArrayList<LayoutInfo> list = new ArrayList<>();

        if (!Tools.isListEmpty(entity.list)){
            ArticleTitle title = new ArticleTitle();
            title.title = "推荐阅读";
            // The "推荐阅读" header is a TYPE_MIC_DETAIL row, and each article after it is a
            // TYPE_MIC_STATUS row.
            list.add(newLayoutInfo(title,TYPE_MIC_DETAIL));
            for (RecommendArticleBean bean : entity.list){
                ImageTextFloor floor = new ImageTextFloor();
                // Only the first picture is kept; without pictures floor.pic keeps its default.
                if (!Tools.isListEmpty(bean.pics)){
                    floor.pic = bean.pics.get(0);
                }
                floor.title = bean.title;

                floor.pid = bean.pid;
                list.add(newLayoutInfo(floor, TYPE_MIC_STATUS));
            }
        }

        return list;
    }

    private static void addTitle(ArrayList<LayoutInfo> list,String title) {
        // Strips literal <em> and </em> markup; these regex patterns have no special characters,
        // so they match as written. A null title skips stripping but the row is still added.
        if (title != null){
            title = title.replaceAll("<em>","").replaceAll("</em>","");
        }
        ArticleTitle bean = new ArticleTitle();
        bean.title = title;
        list.add(newLayoutInfo(bean,TYPE_TITLE));
    }

    private static void addArticleUser(ArrayList<LayoutInfo> list,ToutiaoArticleBean detail) {
        ArticleUser bean = new ArticleUser();
        bean.pubtime = detail.pubtime;
        bean.entity = detail.author;
        list.add(newLayoutInfo(bean,TYPE_AUTHOR));

    }

    private static void addArticleText(ArrayList<LayoutInfo> list,ToutiaoArticleBean detail,int type) {
        ArticleText bean = new ArticleText();
        bean.text = detail.content;
        list.add(newLayoutInfo(bean,type));
    }
    /**
     * Share, like and view counts share one TYPE_CONTENT row.
     */
    private static void addArticleShareAndPraise(ArrayList<LayoutInfo> list,ToutiaoArticleBean detail) {
        ArticleShareAndPraise bean = new ArticleShareAndPraise();
        bean.ifup = detail.ifup;
        bean.ups = detail.ups;
        bean.views = detail.views;
        bean.bean = detail.share;
        list.add(newLayoutInfo(bean,TYPE_CONTENT));

    }
    private static void addArticleShop(ArrayList<LayoutInfo> list,ToutiaoArticleBean detail) {
        ArticleShopBean shopBean = new ArticleShopBean();
        shopBean.entity = detail.shop;
        list.add(newLayoutInfo(shopBean,TYPE_MIC_EXTRA));
    }

    /**
     * 文章评论头
     * @param list
     * @param detail
     */
    public static void addArticleCommentHead(ArrayList<LayoutInfo> list,ToutiaoArticleBean detail) {
        // The sort value is fixed at "1", and the header is tagged TYPE_SHOP, the same type
        // buildComments gives comment rows.
        ArticleCommentHead bean = new ArticleCommentHead();
        bean.bean = detail;
        bean.sort = "1";
         list.add(newLayoutInfo(bean,TYPE_SHOP));
    }

    /***
     * 专辑详情
     * @param recordDetail
     * @return
     */
    public static ArrayList<LayoutInfo> buildRecordLayoutFull(RecordEntity recordDetail){
        // recordDetail must be non-null. The user row gets empty uid, location and titleUrl and a
        // null contribution, because the album carries none of them.
        ArrayList<LayoutInfo> list = new ArrayList<>();

        String avatar = "" , avatar_coner = "" , userName = "" ;
        int level=0;
        UseHonorBean mHonor=null;
        UserBean user = recordDetail.user;
        if (user!=null){
            avatar = user.avatar;
            avatar_coner = user.avatar_corner;
            userName = user.username;
            level = user.level;
            mHonor=user.honor_new;
        }

        //发布者信息
        addUserInfo(list,avatar,recordDetail.uptime,userName,"",level,recordDetail.isfollow,
                "",
                avatar_coner,mHonor,"",null);
        //添加专辑
        addRecordFloors(list,recordDetail.record_list);
        //构造赞
        TopicBean bean = new TopicBean();
        bean.ups = recordDetail.ups;
        bean.up_list = recordDetail.up_list;
        bean.ifup = recordDetail.ifup;
        bean.comments = recordDetail.comments;
        bean.type = 2;
        addTopicPraise(list,bean);
        return  list;
    }

    /**
     * 构造专辑楼层, 可选是否显示用户信息
     * @param recordDetail
     * @return
     */
    public static ArrayList<LayoutInfo> buildRecordLayoutWithUser(RecordEntity recordDetail , boolean showUserInfo){
        // Unlike buildRecordLayoutFull, this adds no praise row; with showUserInfo false, only
        // album rows are added.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        if (showUserInfo){
            String avatar = "" , avatar_coner = "" , userName = "" ;
            int level=0;
            UseHonorBean mHonor=null;
            UserBean user = recordDetail.user;
            if (user!=null){
                avatar = user.avatar;
                avatar_coner = user.avatar_corner;
                userName = user.username;
                level = user.level;
                mHonor=user.honor_new;
            }
            //发布者信息
            addUserInfo(list,avatar,recordDetail.uptime,userName,"", level,recordDetail.isfollow,
                    "",
                    avatar_coner,mHonor,"",null);
        }

        //添加专辑
        addRecordFloors(list,recordDetail.record_list);
        return  list;
    }



    /**
     * Arguments are positional and many are Strings, so order matters: level_pic goes to
     * avatarCorner, and callers pass the avatar corner there. The row is tagged TYPE_TITLE.
     */
    private static void addUserInfo(ArrayList<LayoutInfo> list,
                                    String u_big_avatar,
                                    String u_uptime,
                                    String u_nickName,
                                    String u_id,
                                    int u_lev,

                                    int isfollow,
                                    String location,
                                    String level_pic,
                                    UseHonorBean honor,
                                    String title_url,
                                    MidierContributionDataBean contributionDataBean
                                    )
    {
        UsrInfoFloor usrInfo = new UsrInfoFloor();
        usrInfo.avatar = u_big_avatar;
        usrInfo.uptime = u_uptime;
        usrInfo.userName = u_nickName;
        usrInfo.avatarCorner = level_pic;
        usrInfo.uid = u_id;
        usrInfo.level = u_lev;
        usrInfo.isFollow = isfollow;
        usrInfo.location = location;
        usrInfo.honor = honor;
        usrInfo.titleUrl = title_url;
        usrInfo.contribution = contributionDataBean;
        list.add(newLayoutInfo(usrInfo,TYPE_TITLE));
    }

    //Pictures

    private static void addPictures(ArrayList<LayoutInfo> list, ArrayList<PictureEntity> pics) {
        // Adds one TYPE_AUTHOR row per picture, in list order; no pictures gives no rows.
        if(!Tools.isListEmpty(pics)){
            for(PictureEntity pic : pics){
                ImageFloor imgBean = new ImageFloor();
                imgBean.picture = pic;
                list.add(newLayoutInfo(imgBean,TYPE_AUTHOR));
            }
        }
    }


    //views
    private static void addViews(ArrayList<LayoutInfo> list, String views) {
        //浏览数
        ViewsFloor viewsFloor=new ViewsFloor();
        // The views row is added even when views is null.
        viewsFloor.views = views;
        list.add(newLayoutInfo(viewsFloor,TYPE_VIEWS));
    }


    //荣誉记录
    private static void addHonorRecords(ArrayList<LayoutInfo> list,ArrayList<HonorRecordBean> honorRecord){

        // Header and footer floors carry no bean; only item rows hold a HonorRecordBean.
        if (!Tools.isListEmpty(honorRecord)){
           //标题
           HonorRecorFloor honorRecorTitleFloor=new HonorRecorFloor();
            list.add(newLayoutInfo(honorRecorTitleFloor,TYPE_HONOR_HEAD));


            for (HonorRecordBean mHonorRecordBean  : honorRecord){
               HonorRecorFloor honorRecorFloor=new HonorRecorFloor();
                honorRecorFloor.bean=mHonorRecordBean;
                list.add(newLayoutInfo(honorRecorFloor,TYPE_HONOR_ITEM));
            }

            HonorRecorFloor honorRecordFooterFloor=new HonorRecorFloor();
            list.add(newLayoutInfo(honorRecordFooterFloor,TYPE_HONOR_FOOT));


        }




    }

    private static void addMidier(ArrayList<LayoutInfo> list,TopicBean entity){
        // Wraps the whole topic in a TYPE_MIC_DETAIL row.
        MidierFloor floor = new MidierFloor();
        floor.topic = entity;
        list.add(newLayoutInfo(floor,TYPE_MIC_DETAIL));
    }


    //主题详情 - 添加描述

    private static void addTopicContent(ArrayList<LayoutInfo> list, TopicBean entity) {
        // Copies content, mention, ifup and type from the topic into a TYPE_SHARE row and keeps
        // the topic itself for other fields.
        TopicContentFloor floor = new TopicContentFloor();
        floor.content = entity.content;
        floor.mention = entity.mention;
        floor.ifup = entity.ifup;
        floor.type = entity.type;
        floor.topic = entity;
        list.add(newLayoutInfo(floor,TYPE_SHARE));
    }

    //主题详情 - 点赞的楼层添加

    private static void addTopicPraise(ArrayList<LayoutInfo> list, TopicBean entity) {
        // The praise row takes its type from the topic, so a TopicBean with type 2 yields the same
        // kind of row as addRecordPraise.
        PraiseFloor floor = new PraiseFloor();
        floor.ups = entity.ups;
        floor.topic = entity;
        floor.type = entity.type;
        floor.upList = entity.up_list;
        list.add(newLayoutInfo(floor,TYPE_PRAISE));
    }
    //专辑
    private static void addRecordPraise(ArrayList<LayoutInfo> list, RecordEntity recordEntity) {
        PraiseFloor floor = new PraiseFloor();
        floor.ups = recordEntity.ups;
        floor.record = recordEntity;
        floor.type = 2;
        floor.upList = recordEntity.up_list;
        list.add(newLayoutInfo(floor,TYPE_PRAISE));
    }

    //主题详情 - 评论头

    /**
     * 添加主题评论头
     * @param list
     * @param entity
     */
    public static void addTopicCommentsHead(ArrayList<LayoutInfo> list, TopicBean entity) {
        // entity may be null: the row is still added, with a null topic and the comment count at
        // its default.
        CommentsHeadFloor floor = new CommentsHeadFloor();
        floor.topic = entity;
        if (entity != null){
            floor.comments = entity.comments;
        }
        list.add(newLayoutInfo(floor,TYPE_CONTENT));
    }
    //专辑
    public static void addRecordCommentsHead(ArrayList<LayoutInfo> list, RecordEntity recordEntity) {
        CommentsHeadFloor floor = new CommentsHeadFloor();
        floor.record = recordEntity;
        if (recordEntity != null){
            floor.comments = recordEntity.comments;
        }
        list.add(newLayoutInfo(floor,TYPE_CONTENT));
    }
    //专辑
    public static void addRecordCommentsHeadPlain(ArrayList<LayoutInfo> list, RecordEntity entity) {
        // Unlike addRecordCommentsHead, the comment count is not copied, and the record is not
        // null-checked because none of its fields are read.
        CommentsHeadFloor floor = new CommentsHeadFloor();
        floor.record = entity;

        list.add(newLayoutInfo(floor,TYPE_CONTENT));
    }

    public static void addCommentsHeadWithType(ArrayList<LayoutInfo> list, int type, int comment_num) {
        // The caller picks the row type and gives the count directly, with no bean attached.
        CommentsHeadFloor floor = new CommentsHeadFloor();
        floor.comments = comment_num;
        list.add(newLayoutInfo(floor,type));
    }

    //主题详情 - 评论列表

    /**
     * 构造评论列表
     * @param entities
     * @return
     */
    public static ArrayList<LayoutInfo> buildComments(ArrayList<CommentBean> entities) {
        // Comment rows are tagged TYPE_SHOP, with showTaobao off.
        return buildCommentsOfTypeWithFlag(entities,TYPE_SHOP,false);
    }

    public static  ArrayList<LayoutInfo> buildCommentsWithFlag(ArrayList<CommentBean> entities, boolean showTaobaoIcon) {
        return buildCommentsOfTypeWithFlag(entities,TYPE_SHOP,showTaobaoIcon);
    }

    /**
     * 构造详情评论 最大的评论数量为 maxSize
     * @param entity
     * @param topic 详情数据
     * @param maxSize
     * @return
     */
    public static  ArrayList<LayoutInfo> buildTopicComments(CommentsEntity entity,
                                                            TopicBean topic,
                                                            int maxSize) {
        return buildTopicCommentsWithFlag(entity,topic,maxSize,false);
    }
    /**
     * 构造详情评论 最大的评论数量为 maxSize
     * @param entity
     * @param topic 详情数据
     * @param maxSize
     * @return
     */
    public static  ArrayList<LayoutInfo> buildTopicCommentsWithFlag(CommentsEntity entity,
                                                                     TopicBean topic,
                                                                     int maxSize,boolean showTaobao) {
        // The header row is added even when there are no comments; entity itself must be non-null,
        // since entity.list is read without a check.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        //首先添加头数据
        addTopicCommentsHead(list,topic);
        if (!Tools.isListEmpty(entity.list)){
            //有数据 造评论
            ArrayList<CommentBean> truthList = new ArrayList<>();
            // A maxSize of 0 or less means no limit. For example, 10 comments with maxSize 3 give
            // the header plus 3 rows; with maxSize 0 they give the header plus 10.
            if (entity.list.size() > maxSize && maxSize > 0) {
                //子区构造
                truthList.addAll(entity.list.subList(0, maxSize));
            } else {
                truthList.addAll(entity.list);
            }
            list.addAll(buildCommentsWithFlag(truthList,showTaobao));
        }
        return list;
    }

    /**
     * 专辑全部评论详情获取
     * @param entity
     * @param record
     * @param maxSize
     * @return
     */
    public static  ArrayList<LayoutInfo> buildRecordComments(CommentsEntity entity,
                                                             RecordEntity record,
                                                             int maxSize) {
        return buildRecordCommentsWithFlag(entity, record, maxSize, false);
    }
    /**
     * 专辑全部评论详情获取
     * @param entity
     * @param record
     * @param maxSize
     * @return
     */
    public static  ArrayList<LayoutInfo> buildRecordCommentsWithFlag(CommentsEntity entity,
                                                                     RecordEntity record,
                                                                     int maxSize, boolean showHonor) {
        // Same flow as buildTopicCommentsWithFlag but with the album header; showHonor is passed
        // on as each comment row's showTaobao flag.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        //首先添加头数据
        addRecordCommentsHead(list,record);
        if (!Tools.isListEmpty(entity.list)){
            //有数据 造评论
            ArrayList<CommentBean> truthList = new ArrayList<>();
            // Same cap as for topics: for example, 4 comments with maxSize 2 keep the first 2, and
            // maxSize -1 keeps all 4.
            if (entity.list.size() > maxSize && maxSize > 0) {
                //子区构造
                truthList.addAll(entity.list.subList(0, maxSize));
            } else {
                truthList.addAll(entity.list);
            }
            list.addAll(buildCommentsWithFlag(truthList,showHonor));
        }
        return list;
    }


    /**
     * 构造评论列表
     * @param commentList
     * @param ptype
     * @return
     */
    public static ArrayList<LayoutInfo> buildCommentsOfType(ArrayList<CommentBean> commentList,int ptype) {
        return buildCommentsOfTypeWithFlag(commentList, ptype, false);
    }
    /**
     * 构造评论列表
     * @param commentList
     * @param ptype
     * @return
     */
    public static ArrayList<LayoutInfo> buildCommentsOfTypeWithFlag(ArrayList<CommentBean> commentList,int ptype,boolean showTaobao) {
        // Makes one row per comment in list order, all with the same type and flag; an empty input
        // gives an empty list.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        if (!Tools.isListEmpty(commentList)){
            for (CommentBean comment : commentList){
                CommentsFloor floor = new CommentsFloor();
                floor.comment = comment;
                floor.showTaobao = showTaobao;
                list.add(newLayoutInfo(floor,ptype));
            }
        }
        return list;
    }

    public static LayoutInfo buildCommentFloor(CommentBean commentBean, int ptype) {
        // Single-row form of buildCommentsOfType; showTaobao keeps its default.
        CommentsFloor floor = new CommentsFloor();
        floor.comment = commentBean;
        return newLayoutInfo(floor,ptype);
    }



    /**
     * 两个一组构造推荐商品楼层
     * @param item
     * @return
     */
    public static ArrayList<LayoutInfo> buildRecommendProducts(ArrayList<MicAuctionBean> item,int ptype){
        ArrayList<LayoutInfo> list = new ArrayList<>();
        if (!Tools.isListEmpty(item)){
            //list不为空，那么在此将数据奇偶归类添加进新的封装类

            int total = item.size();
            // Number of pairs, rounded up: 5 items give 5 / 2 + 1 = 3 rows, holding items [0,1],
            // [2,3] and [4].
            int listSize = total % 2 == 0  ?
                    total / 2 : total / 2 + 1;

            for (int i = 0 ;  i< listSize;  i++){

                //两个成一组
                RecommendProductFloor floor = new RecommendProductFloor();
                floor.products = new ArrayList<>();

                //打包数据
                floor.products.add(item.get(2*i));
                // Keeps an odd final item alone in its row instead of reading past the end.
                if (2*i+1 < total){
                    floor.products.add(item.get(2*i+1));
                }
                list.add(newLayoutInfo(floor,ptype));

            }
        }
        return list;
    }


    private static void addRecordFloors(ArrayList<LayoutInfo> list,
                                        ArrayList<TopicBean> entities) {
        // Each album entry's row type depends on its picture count, and bean.pics must be
        // non-null. One, seven, eight or nine pictures give TYPE_AUTHOR (2); two or three give
        // TYPE_COMMENT_HEAD (7); four to six give TYPE_COMMENT_SHORT (8). Zero or more than nine
        // pictures add no row, so that entry is left out.
        if (!Tools.isListEmpty(entities)){
            for (TopicBean bean : entities){
                RecordFloor floor = new RecordFloor();
                floor.topic = bean;
                switch (bean.pics.size()){
                    case 1: case 8: case 9: case 7:
                        list.add( newLayoutInfo(floor, FloorConstructorUtils.TYPE_AUTHOR));
                        break;
                    case 2: case 3:
                        list.add( newLayoutInfo(floor, FloorConstructorUtils.TYPE_COMMENT_HEAD));
                        break;
                    case 4: case 5: case 6:
                        list.add( newLayoutInfo(floor, FloorConstructorUtils.TYPE_COMMENT_SHORT));
                        break;
                    default:
                        //不处理
                        break;
                }
            }
        }
    }



    /**
     * 构造LayoutInfo info
     * @param type
     * @return
     */
    private static LayoutInfo newLayoutInfo(LayoutFloor floor, int type){
        // Builds the same row as addFloor but returns it, so callers can add it or return it
        // alone.
        LayoutInfo info = new LayoutInfo();
        info.bean = floor;
        info.type = type;
        return info;
    }

    /**
     * 构造微拍详情
     * @param entity
     * @return
     */
    public static ArrayList<LayoutInfo> buildMicAuctionLayout(MicAuctionBean entity) {
        // entity may be null here: the base row is skipped, but detail, tags, extra and footer
        // rows are still added with a null auction. Types in order: base 5 (only when type is 1 or
        // 4), detail 2, tags 4, extra 3, friend-buy 9 (only when that list is non-empty), footer
        // 8.
        ArrayList<LayoutInfo> list = new ArrayList<>();

        //头
        if (entity != null){
            if (entity.type == 1 || entity.type == 4){
                //基本信息
                addMicAuctionBase(list,entity);
            }
        }

        addMicAuctionDetail(list,entity);

        addMicAuctionTags(list,entity);

        addMicAuctionExtra(list,entity);

        addFriendBuy(list,entity);

        addMicAuctionFooter(list,entity);

        return list;
    }

    /**
     * 构造微拍精简的详情
     * @param entity
     * @return
     */
    public static ArrayList<LayoutInfo> buildMicAuctionLayoutCompact(MicAuctionBean entity) {
        // The status row uses TYPE_AUTHOR, like the detail row of the full layout. This layout has
        // no base or friend-buy rows.
        ArrayList<LayoutInfo> list = new ArrayList<>();

        addMicAuctionStatus(list,entity);

        addMicAuctionTags(list,entity);

        addMicAuctionExtra(list,entity);

        addMicAuctionFooter(list,entity);

        return list;
    }

    //base
    private static void addMicAuctionBase(ArrayList<LayoutInfo> list,MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_CONTENT);
    }
    //detail
    private static void addMicAuctionDetail(ArrayList<LayoutInfo> list,MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_AUTHOR);
    }

    //状态
    private static void addMicAuctionStatus(ArrayList<LayoutInfo> list, MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_AUTHOR);
    }


    //extra
    private static void addMicAuctionExtra(ArrayList<LayoutInfo> list,MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_SHARE);
    }

    private static void addFriendBuy(ArrayList<LayoutInfo> list,MicAuctionBean entity){
        // The friend-buy row is added only when entity is non-null and its list is not empty.
        if (entity != null && !Tools.isListEmpty(entity.friendbuy)){
            FriendBuyFloor floor = new FriendBuyFloor();
            floor.friendBuys = entity.friendbuy;
            addFloor(list, floor, FloorConstructorUtils.TYPE_MIC_BASE);
        }
    }

    //tags
    private static void addMicAuctionTags(ArrayList<LayoutInfo> list,MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_PRAISE);
    }

    private static void addMicAuctionFooter(ArrayList<LayoutInfo> list,MicAuctionBean entity) {
        MicAuctionInfoFloor floor = new MicAuctionInfoFloor();
        floor.auction = entity;
        addFloor(list,floor, FloorConstructorUtils.TYPE_COMMENT_SHORT);
    }


    /**
     * build floor Item Of ProductCommentBean
     * @param productCommentEntity
     * @return
     */
    public static ArrayList<LayoutInfo> buildProductComments(ProductCommentEntity productCommentEntity) {
        // productCommentEntity must be non-null. Example: 5 comments give a summary, 3 item rows
        // and a "more" row; 3 comments give a summary and 3 item rows; none gives an empty list.
        ArrayList<LayoutInfo> list = new ArrayList<>();
        if (!Tools.isListEmpty(productCommentEntity.list)){
            addShopCommentSummary(list,productCommentEntity);

            addProductCommentItems(list,productCommentEntity);

            if (productCommentEntity.list.size() > 3){
                //超过3条，追加显示更多
                addProductCommentMore(list, productCommentEntity);
            }
        }
        return list;
    }

    private static void addFloor(ArrayList<LayoutInfo> list, LayoutFloor floor, int type) {
        // Same fields as newLayoutInfo, but appends to the list instead of returning the row.
        LayoutInfo info = new LayoutInfo();
        info.type = type;
        info.bean = floor;
        list.add(info);
    }

    private static void addShopCommentSummary(ArrayList<LayoutInfo> list, ProductCommentEntity productCommentEntity) {
        ShopCommentFloor floor = new ShopCommentFloor();
        // The summary row keeps the whole comment list, not only the shown part.
        floor.comments = productCommentEntity.list;
        addFloor(list,floor, FloorConstructorUtils.TYPE_MIC_EXTRA);
    }

    private static void addProductCommentItems(ArrayList<LayoutInfo> list, ProductCommentEntity productCommentEntity) {
        //最多展示3条
        int maxSize = productCommentEntity.list.size();
        // Shows at most 3 items: 7 comments give i = 0, 1, 2. Each item row also keeps the full
        // list.
        if (maxSize > 3){
            maxSize = 3;
        }
        ProductCommentBean bean ;
        for (int i = 0 ; i < maxSize ; i++){
            bean = productCommentEntity.list.get(i);
            ShopCommentFloor floor = new ShopCommentFloor();
            floor.comments = productCommentEntity.list;
            floor.comment = bean;
            addFloor(list,floor, FloorConstructorUtils.TYPE_MIC_FRIEND_BUY);
        }
    }

    private static void addProductCommentMore(ArrayList<LayoutInfo> list, ProductCommentEntity productCommentEntity) {

        ShopCommentFloor floor = new ShopCommentFloor();
        floor.comments = productCommentEntity.list;
        // Only called when there are more than 3 comments; the row keeps the full list.
        addFloor(list,floor, FloorConstructorUtils.TYPE_MIC_FOOTER);
    }
}
