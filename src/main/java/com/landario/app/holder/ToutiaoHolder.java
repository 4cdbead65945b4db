/*
 * Shows one article row: the author's avatar, name and level badge, a title, and either one large
 * picture or a row of picture tiles. The constructor inflates the layout and lets ButterKnife fill
 * the annotated view fields, so bind must come after it. bind overwrites every view it touches and
 * replaces the click listeners, because the holder is reused for different articles. Picture sizes
 * come from the screen width and density held on LandaRioApplication, and pictures load through
 * the shared image loader with one display option kept per holder. A null article leaves the
 * previous row content in place.
 */
package com.landario.app.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.HeadView;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class ToutiaoHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.head_view)
    HeadView headView;
    @Bind(R.id.topic_usr_name_text)
    TextView nameText;
    @Bind(R.id.topic_usr_level_text)
    TextView levelText;
    @Bind(R.id.topic_item_midier_text)
    TextView midierText;
    @Bind(R.id.toutiao_name_text)
    TextView contentText;
    @Bind(R.id.toutiao_img_layout)
    LinearLayout imgLayout;
    @Bind(R.id.toutiao_more_img_layout)
    LinearLayout moreImgLayout;
    @Bind(R.id.toutiao_one_img_layout)
    RelativeLayout oneLayout;
    @Bind(R.id.toutiao_one_name_text)
    TextView oneNameText;
    @Bind(R.id.toutiao_img_view)
    ImageView oneImgView;

    private Context context;
    /**
     * One default option is reused for every load, and its errorRes also fills tiles that have no
     * picture.
     */
    ImageLoaderWrapper.DisplayOption displayOption;

    public ToutiaoHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.toutiao_item_layout,null));
        this.context = context;
        // Binding must follow the inflate above, because the fields are looked up inside itemView.
        ButterKnife.bind(this,itemView);
        displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();
    }

    public  void bind(final ToutiaoArticleBean article){
        if (article !=  null) {
            // 单击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The article's pid is passed as the "id" extra to the detail screen.
                    Intent intent = new Intent(context, ToutiaoArticleActivity.class);
                    intent.putExtra("id", article.pid);
                    context.startActivity(intent);
                }
            });
            // 标题
            contentText.setText(article.title);
            // 大图标题
            oneNameText.setText(article.title);
            // Tapping the middle text opens a fixed app link that is the same for every article.
            midierText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context,"landario://toutiao");
                }
            });

            // 头像
            if (article.author != null && !TextUtils.isEmpty(article.author.avatar)) {
                // The avatar and its click listener are set only when an avatar URL exists;
                // otherwise both are cleared.
                headView.setImages(article.author.avatar, "", "", "");
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // author is read again when tapped, not at bind time, so if it has become
                        // null by then the jump is skipped.
                        if (article.author != null)
                            TransferHelper.openLink(context, article.author.jump_url);
                    }
                });
            } else {
                headView.setImages("", "", "", "");
                headView.setOnClickListener(null);
            }
            // Without an author, the name is cleared and the badge hidden, undoing anything a
            // previous article may have set.
            if (article.author == null) {
                nameText.setText("");
                levelText.setVisibility(View.GONE);
            }
            if (article.author != null) {
                // 昵称
                nameText.setText(article.author.nickname);
                // 等级
                levelText.setVisibility(View.VISIBLE);
                // Levels map to badge drawables in bands of three: 0 alone, then 1 to 3, 4 to 6, 7
                // to 9, 10 to 12 and 13 to 15. Any other value, including 16 and up, falls to
                // icon_grade_6, while -1 hides the badge. For example, level 8 gets icon_grade_3.
                // The badge is made visible just before this, because a recycled row may have
                // hidden it.
                switch (article.author.level) {
                    case -1: {
                        levelText.setVisibility(View.GONE);
                    }
                    break;
                    case 0: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_0);
                    }
                    break;
                    case 1:
                    case 2:
                    case 3: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_1);
                    }
                    break;
                    case 4:
                    case 5:
                    case 6: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_2);
                    }
                    break;
                    case 7:
                    case 8:
                    case 9: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_3);
                    }
                    break;
                    case 10:
                    case 11:
                    case 12: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_4);
                    }
                    break;
                    case 13:
                    case 14:
                    case 15: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_5);
                    }
                    break;
                    default: {
                        levelText.setBackgroundResource(R.drawable.icon_grade_6);
                    }
                    break;
                }

                // The level number is written only for non-negative levels, so -1, whose badge is
                // hidden, gets no text.
                if (article.author.level >= 0)
                    levelText.setText(context.getString(R.string.my_user_lv, article.author.level + ""));
            }
            // 计算图片尺寸
            int width = Math.round((LandaRioApplication.screenWidth-30 * LandaRioApplication.density)/3);
            // Each tile is a third of the screen width minus 30dp, with a 23:15 aspect ratio. On a
            // 1080 px screen at density 3.0, the width is (1080 - 90) / 3 = 330 px and the height
            // is round(330 / 23 * 15) = 215 px. The single large picture uses the same size.
            int heigth = Math.round(width *1f/23 * 15);
            // 获取图片数量
            int childCount = imgLayout.getChildCount();
            // A list that Tools.isListEmpty reports as empty counts as zero pictures, so in that
            // case neither size() nor get() is called on pics.
            int picsSize = Tools.isListEmpty(article.pics) ? 0 : article.pics.size();
            // With no pictures the title stays above tiles that show the error drawable.
            if (picsSize > 1 || picsSize == 0){
                // 显示多张图片
                moreImgLayout.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.GONE);
                // Child i shows picture i, and children past the last picture get the error
                // drawable. A child that is not an ImageView is skipped, and its picture index
                // goes unused.
                for (int i=0; i<childCount; i++){
                    View view = imgLayout.getChildAt(i);
                    if (view instanceof ImageView){
                        final ImageView imageView = (ImageView) view;
                        // This cast assumes each tile's params come from a LinearLayout parent.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = width;
                        params.height = heigth;
                        imageView.setLayoutParams(params);
                        if (i < picsSize){
                            ArticlePicBean picBean = article.pics.get(i);
                            // The image is stretched with FIT_XY while loading and switched to
                            // CENTER_CROP only when loading completes.
                            ImageLoaderFactory.getInstance().init(context).display(imageView, picBean.url, displayOption,new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri,view,loadedImage);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                        }else {
                            // Setting the drawable directly replaces any picture a recycled tile
                            // showed for a previous article.
                            imageView.setImageResource(displayOption.errorRes);
                        }
                    }
                }
            }else if (picsSize == 1){
                // 显示一张大图
                moreImgLayout.setVisibility(View.GONE);
                // Only the large picture layout is shown, and the tile row is hidden so a recycled
                // row never shows both.
                oneLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oneImgView.getLayoutParams();
                params.width = width;
                params.height = heigth;
                oneImgView.setLayoutParams(params);
                // picsSize is 1 here, so index 0 is the only picture.
                ArticlePicBean picBean = article.pics.get(0);
                // Same scale-type switch as the tiles: FIT_XY during loading, then CENTER_CROP
                // once the bitmap arrives.
                ImageLoaderFactory.getInstance().init(context).display(oneImgView, picBean.url, displayOption,new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        oneImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri,view,loadedImage);
                        oneImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        }
    }
}
