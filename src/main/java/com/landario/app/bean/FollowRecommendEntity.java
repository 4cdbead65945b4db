/*
 * Response entity holding a list of FollowRecommendBean entries.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class FollowRecommendEntity extends BaseEntity {
    public ArrayList<FollowRecommendBean> list;
}
