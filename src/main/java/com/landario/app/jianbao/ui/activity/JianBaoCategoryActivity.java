package com.landario.app.jianbao.ui.activity;

import com.landario.app.mic_auction.ui.activities.AuctionCategoryActivity;

/**
 * 鉴宝分类选择：与微拍分类选择相同，返回extra（上级分类）和data（所选分类）
 */
public class JianBaoCategoryActivity extends AuctionCategoryActivity {
}
