package com.landario.app.bean;

/**
 * Serializable through BaseEntity, so every object field added here must be Serializable too, or
 * serializing the whole object fails.
 */
public class UserInfo extends BaseEntity {

    public String uid; //UID
    public String unionid; //UnionId
    public String sign; //sign
    public String username; //用户昵称
    public String avatar; //头像
    public int favs; //分众关注数
    public int midiers; //中众数
    public int follows; //小众数
    public int topics; //小圈子数
    public int followers; //粉丝数
    public int ups; //支持数
    public int posts; //发帖数
    public int records; //唱片数
    public String local; //认证称谓
    public int isfollow; //是否相互关注
    public String mobile; //手机号
    public String wechat; //微信账号
    public String weibo; //微博账号
    public String exp; //经验值
    public int level; //等级
    public int creditLv; //信用等级
    public String background; //背景图片
    public int bg_lock_level; //背景锁定等级
    public String role_icon; //用户角色图标
    public String honor; //勋章
    public String whentoplay; //听歌时间
    public boolean show_c2c; //私信开关

    /**
     * Must stay Serializable; see the class note.
     */
    public UseHonorBean honor_new;

    public String nativePath; //本地文件URI路径
}
