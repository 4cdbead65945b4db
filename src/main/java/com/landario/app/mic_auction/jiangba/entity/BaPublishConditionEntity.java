/*
 * Response holding a title, content text and the condition buttons for the publish-conditions
 * screen.
 */
package com.landario.app.mic_auction.jiangba.entity;

import com.landario.app.bean.BaseBtnBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class BaPublishConditionEntity extends BaseEntity {
    public String title;
    public String content;
    public ArrayList<BaseBtnBean> condition;
}
