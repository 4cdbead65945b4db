/*
 * Holds one recommended article: its pid, title and list of pictures.
 */
package com.landario.app.toutiao.modle;

import com.landario.app.bean.PictureEntity;

import java.util.ArrayList;

public class RecommendArticleBean {
    public String pid;
    public String title;
    public ArrayList<PictureEntity> pics;
}
