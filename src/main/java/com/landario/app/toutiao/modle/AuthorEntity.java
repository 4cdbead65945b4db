/*
 * Holds an author's ids, name, avatar, intro and link, together with a follow flag; level defaults
 * to -1 when no value is set.
 */
package com.landario.app.toutiao.modle;

import com.landario.library.base.bean.BaseEntity;

public class AuthorEntity extends BaseEntity {
    public String jump_url;
    public String nickname;
    public String avatar;
    public String uid;
    public String mpuid;
    public String intro;
    public int level  = -1;
    public boolean ifFollow;
}
