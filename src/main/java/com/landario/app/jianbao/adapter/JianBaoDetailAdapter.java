/*
 * Adapter for an appraisal detail list that builds and binds one row per content item. Each
 * LayoutInfo in mContentList carries a type, which picks the holder class, and a bean, which every
 * bind method casts to JianBaoDetailFloor and reads its QualityBean from.
 * onCreateContentItemViewHolder maps types 1 to 8 to holders, and onBindContentItemViewHolder
 * sends each holder to its bind method by class. Some UI state lives on the adapter rather than on
 * any one row: the chosen payment option, the expand state, the measured line count and the last
 * bound remark EditText. The host reads that state through getInputText and isPayMethodSelected,
 * and gets row clicks through the two listener setters, which are looked up only when a click
 * happens.
 */
package com.landario.app.jianbao.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.jianbao.holder.AppraisalHolder;
import com.landario.app.jianbao.holder.DesHolder;
import com.landario.app.jianbao.holder.InfoHolder;
import com.landario.app.jianbao.holder.PayMethodHolder;
import com.landario.app.jianbao.holder.PrdInfoHolder;
import com.landario.app.jianbao.holder.ReceiveLogisticsHolder;
import com.landario.app.jianbao.holder.SendLogisticsHolder;
import com.landario.app.jianbao.holder.SendPriceHolder;
import com.landario.app.jianbao.layout.JianBaoDetailFloor;
import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.jianbao.ui.activity.LogisticsListActivity;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Headers and footers are typed Object and are never built here; only content items of type
 * LayoutInfo produce rows.
 */
public class JianBaoDetailAdapter extends HeaderFooterRecyclerViewAdapter<Object, LayoutInfo, Object> {

    /* 信息试图 */
    private static final int VIEW_TYPE_INFO = 1;

    /* 产品信息视图 */
    private static final int VIEW_TYPE_PRODUCT_INFO = 2;

    /* 鉴定视图 */
    private static final int VIEW_TYPE_APPRAISAL = 3;

    /* 图片加载配置 */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption();

    /* 是否选择微信支付 */
    private boolean payMethodSelected = true;

    /* 是否已测量行数 */
    private boolean linesMeasured;

    /* 最大行数 */
    private int maxLineCount;

    /* 输入框 */
    private EditText inputEditText;

    /* 展开状态 <br/><code>1</code> 未展开<br/><code>2</code> 已展开 */
    private int expandState = 1;

    /* 快递点击事件 */
    private SelectLogisticsClickListener logisticsClickListener;

    /* 发送鉴定的快递 */
    public interface SelectLogisticsClickListener {
        /**
         * 点击事件
         *
         * @param view 点击的view
         */
        void onSendLogisticsClick(View view);

        /**
         * 输入框监听
         *
         * @param edit 输入框
         */
        void onRemarkClick(View edit);
    }

    /* 地址点击事件 */
    private OnAddressClickListener addressClickListener;

    /* 地址点击事件 */
    public interface OnAddressClickListener {
        /**
         * 返货地址点击事件
         *
         * @param v 点击的view
         */
        void onReturnAddressClick(View v);

        /**
         * 添加地址点击事件
         *
         * @param v 点击的view
         */
        void onAddAddressClick(View v);
    }

    public JianBaoDetailAdapter(Context context) {
        super(context);
    }

    /**
     * The view type is LayoutInfo.type exactly as stored, so the list must use the same numbers 1
     * to 8 that the switch in onCreateContentItemViewHolder handles.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return mContentList.get(position).type;
    }

    /**
     * No header holder is created, and header binding below does nothing either.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for a view type that matches no case, and then null is returned
        // without setting layout params.
        RecyclerView.ViewHolder holder = null;
        // 创建子项layoutParams
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // A top gap of 10 dp is converted to pixels and rounded; with density 3.0 that is 30 px,
        // and with 1.5 it is 15 px.
        layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
        switch (viewType) {
            case VIEW_TYPE_INFO:
                View infoView = InfoHolder.inflateView(mContext);
                holder = new InfoHolder(infoView);
                break;
            case VIEW_TYPE_PRODUCT_INFO:
                View productView = PrdInfoHolder.inflateView(mContext);
                holder = new PrdInfoHolder(productView);
                break;
            case VIEW_TYPE_APPRAISAL:
                View appraisalView = AppraisalHolder.inflateView(mContext);
                holder = new AppraisalHolder(appraisalView);
                break;
            // Types 4 to 8 have no named constants. They map to send logistics, receive logistics,
            // payment method, send price and description rows, in that order.
            case 4:
                View sendLogisticsView = SendLogisticsHolder.createView(mContext);
                holder = new SendLogisticsHolder(sendLogisticsView);
                break;
            case 5:
                View receiveLogisticsView = ReceiveLogisticsHolder.createView(mContext);
                holder = new ReceiveLogisticsHolder(receiveLogisticsView);
                break;
            case 6:
                View payMethodView = PayMethodHolder.inflateView(mContext);
                holder = new PayMethodHolder(payMethodView);
                break;
            case 7:
                View sendPriceView = SendPriceHolder.createView(mContext);
                holder = new SendPriceHolder(sendPriceView);
                break;
            case 8:
                View desView = DesHolder.inflateView(mContext);
                holder = new DesHolder(desView);
                break;
        }
        if (holder != null) {
            // The inflated view's own params are replaced, so every row is full width, wraps its
            // height and has the same top gap.
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type, so each row is bound according
        // to the holder the switch above created for its type.
        if (holder instanceof InfoHolder) {// 信息
            bindInfo((InfoHolder) holder, position);
        } else if (holder instanceof PrdInfoHolder) {// 产品信息
            bindPrdInfo((PrdInfoHolder) holder, position);
        } else if (holder instanceof AppraisalHolder) {// 鉴定
            bindAppraisal((AppraisalHolder) holder, position);
        } else if (holder instanceof SendLogisticsHolder) {// 发送快递
            bindSendLogistics((SendLogisticsHolder) holder, position);
        } else if (holder instanceof ReceiveLogisticsHolder) {// 接受快递
            bindReceiveLogistics((ReceiveLogisticsHolder) holder, position);
        } else if (holder instanceof PayMethodHolder) {// 支付方式
            bindPayMethod((PayMethodHolder) holder, position);
        } else if (holder instanceof SendPriceHolder) {
            bindSendPrice((SendPriceHolder) holder, position);
        } else if (holder instanceof DesHolder) {
            bindDes((DesHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 绑定 信息
     *
     * @param holder
     * @param position
     */
    private void bindInfo(InfoHolder holder, int position) {
        // The cast assumes every content bean is a JianBaoDetailFloor. When the floor or its
        // quality is null, nothing is set, and a recycled holder keeps the values from its
        // previous bind.
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            // 获取产品信息
            QualityBean qualityBean = floorInfo.quality;
            // 分类
            if (!TextUtils.isEmpty(qualityBean.classname)) {
                // An empty classname leaves the category text as it was, so only a non-empty value
                // overwrites it.
                holder.categoryText.setText(qualityBean.classname);
            }
            // 重量
            if (!TextUtils.isEmpty(qualityBean.gram)) {
                // Visibility is set on both branches, so a recycled row never keeps an earlier
                // GONE or VISIBLE state. The gram value gets the unit 克, so "12.5" shows as
                // "12.5克".
                holder.weightLayout.setVisibility(View.VISIBLE);
                holder.weightText.setText(qualityBean.gram + "克");
            } else {
                holder.weightLayout.setVisibility(View.GONE);
            }
            // 参考价格
            if (!TextUtils.isEmpty(qualityBean.ref_price)) {
                // Same pattern as weight: a non-empty ref_price shows as, for example, "300元", and
                // an empty one hides the whole price layout.
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.priceText.setText(qualityBean.ref_price + "元");
            } else {
                holder.priceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定 产品信息
     *
     * @param holder
     * @param position
     */
    private void bindPrdInfo(final PrdInfoHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            // 获取产品信息
            QualityBean qualityBean = floorInfo.quality;
            // Only quality type 3 changes the heading to 申请理由; every other type shows 说明.
            if (qualityBean.type == 3) {
                holder.nameText.setText("申请理由");
            } else {
                holder.nameText.setText("说明");
            }
            // 时间
            holder.timeText.setText(qualityBean.createtime);
            // 加载图片
            final ArrayList<PictureEntity> pics = qualityBean.pics;
            if (!Tools.isListEmpty(pics)) {
                // The GridLayout's ImageView children are reused across binds. The child count is
                // first made equal to the picture count, and then every child is rebound to the
                // picture at the same index.
                int childCount = holder.imgLayout.getChildCount();
                int picCount = pics.size();
                if (childCount > picCount) {
                    // 移除指定个数的子view
                    int removeCount = childCount - picCount;
                    // The removal starts at index childCount - removeCount, which equals picCount,
                    // so only the tail is dropped. For example, 5 children and 3 pictures gives
                    // removeViews(3, 2).
                    holder.imgLayout.removeViews(childCount - removeCount, removeCount);
                } else if (picCount > childCount) {
                    // 添加指定个数的子view
                    // 计算边长
                    int addCount = picCount - childCount;
                    // Each cell is square, with its edge equal to the screen width minus 60 dp,
                    // divided by the grid's column count. For example, with width 1080 px, density
                    // 3 and 3 columns, the edge is (1080 - 180) / 3 = 300 px.
                    int edge = (LandaRioApplication.screenWidth - Math.round(60 * LandaRioApplication.density)) / holder.imgLayout.getColumnCount();
                    for (int index = 0; index < addCount; index++) {
                        ImageView img = new ImageView(mContext);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(edge, edge);// 10dp的间距
                        // Each side gets a 5 dp margin, so neighbouring cells end up 10 dp apart.
                        params.topMargin = Math.round(5 * LandaRioApplication.density);
                        params.leftMargin = params.topMargin;
                        params.rightMargin = params.topMargin;
                        params.bottomMargin = params.topMargin;
                        // Building GridLayout.LayoutParams from the MarginLayoutParams carries
                        // over both the square size and the four margins.
                        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(params);
                        holder.imgLayout.addView(img, lp);
                    }
                }

                // After the count adjustment above, child index and picture index line up one to
                // one, so getChildAt(index) is never null inside this loop.
                for (int index = 0; index < picCount; index++) {
                    final PictureEntity picture = pics.get(index);
                    // The index is copied into a final local so each click listener captures its
                    // own position for the "current" extra.
                    final int imageIndex = index;
                    final ImageView img = (ImageView) holder.imgLayout.getChildAt(index);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BrowseImageActivity.class);
                            intent.putExtra("current", imageIndex);
                            // The browser receives the whole picture list, and "current" sets the
                            // one to start on.
                            intent.putExtra("browse_image_list", pics);
                            if (mContext instanceof Activity) {
                                // With an Activity context, the launch runs through the transition
                                // launcher, using the tapped image as its view and passing the
                                // picture's height and width. Any other context falls back to a
                                // plain startActivity.
                                ActivityTransitionLauncher.from((Activity) mContext).setView(img).setExitAnim(picture.height).setEnterAnim(picture.width).start(intent);
                            } else {
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // mImageLoaderWrapper is initialised with the context before each display
                    // call, and the listener changes the scale type as loading progresses.
                    mImageLoaderWrapper.init(mContext).display(img, picture.url, displayOption, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // FIT_XY stretches whatever is shown while loading to fill the square
                            // cell. CENTER_CROP is set once the bitmap arrives, so it fills the
                            // cell without distortion.
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                }
            } else {
                // With no pictures, every child is removed, so a recycled row shows no old images.
                holder.imgLayout.removeAllViews();
            }

            // 内容
            holder.contentText.setText(qualityBean.content);
            // Until the first measurement, the line limit is lifted so the delayed getLineCount
            // below sees the full text rather than a capped count.
            if (!linesMeasured) {
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                holder.contentText.requestLayout();
            }

            // 展开/闭合 事件
            if (maxLineCount == 0) {
                // maxLineCount of 0 means no measurement yet. Measuring waits 30 ms so the
                // TextView has been laid out and getLineCount is meaningful.
                holder.contentText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each bind made while maxLineCount is still 0 posts its own runnable, and
                        // the linesMeasured check lets only the first to run do the work. For
                        // example, 5 measured lines sets maxLineCount to 5, caps the text at 3 and
                        // shows the arrow, while 2 lines leaves the text uncapped and hides it.
                        if (!linesMeasured) {
                            linesMeasured = true;
                            int lineCount = holder.contentText.getLineCount();
                            // maxLineCount only ever grows. Because it and linesMeasured are
                            // adapter fields, later binds of any PrdInfoHolder reuse the stored
                            // count instead of measuring again.
                            if (lineCount > maxLineCount) maxLineCount = lineCount;
                            if (maxLineCount > 3) holder.contentText.setMaxLines(3);
                            bindExpandToggle(holder, maxLineCount);
                        }
                    }
                }, 30);
            } else {
                // Once a count is stored, the toggle is wired straight away with no delayed
                // measurement.
                bindExpandToggle(holder, maxLineCount);
            }
        }
    }

    /**
     * 绑定展开事件
     *
     * @param holder
     * @param lineCount 行数
     */
    private void bindExpandToggle(final PrdInfoHolder holder, int lineCount) {
        // The threshold of 3 matches the collapsed line limit set in bindPrdInfo and
        // onAnimationEnd, so the arrow appears only when the collapsed text would be cut.
        if (lineCount > 3) {
            holder.contentText.requestLayout();
            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation anim = holder.moreImg.getAnimation();
                    // A tap is ignored while the arrow has a view Animation that has already
                    // started, so repeated taps do not stack rotations.
                    if (anim != null && anim.hasStarted()) return;
                    holder.moreImg.clearAnimation();
                    // expandState holds the collapsed (1) or expanded (2) state of this adapter
                    // instance. When expanded the arrow
                    // turns from 180 to 0 degrees, and when collapsed from 0 to 180.
                    float start = expandState == 2 ? 180.0f : 0.0f;
                    float end = expandState == 2 ? 0.0f : 180.0f;
                    // The arrow rotates over 250 ms, and the line limit only changes in
                    // onAnimationEnd, so the text expands or collapses after the arrow has turned.
                    AnimationUtil.rotate(holder.moreImg, start, end, 250, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // expandState is flipped only here, after the rotation. The next tap
                            // therefore reads the new state: collapsed (1) rotates 0 to 180 and
                            // ends in state 2 with unlimited lines, and the next tap rotates 180
                            // to 0 and restores 3 lines.
                            if (expandState == 2) {
                                expandState = 1;
                                holder.contentText.setMaxLines(3);
                                holder.contentText.requestLayout();
                            } else {
                                expandState = 2;
                                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                                holder.contentText.requestLayout();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        } else {
            // With 3 lines or fewer there is nothing to expand, so the arrow is hidden and its old
            // click listener is left unused.
            holder.moreImg.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定鉴定
     *
     * @param holder
     * @param position
     */
    private void bindAppraisal(final AppraisalHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            // 获取鉴定信息
            QualityBean qualityBean = floorInfo.quality;
            // 时间
            holder.timeText.setText(qualityBean.finishtime);
            // Both views are made visible first, so the branches below only ever hide them and a
            // recycled row starts from a known state.
            holder.sendText.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.VISIBLE);
            // 鉴定结果
            if (qualityBean.check_result == 1) {// 是真货
                holder.imgView.setImageResource(R.drawable.ic_jianbao_ture);
            } else if (qualityBean.check_result == 2) {// 假货
                holder.imgView.setImageResource(R.drawable.ic_jianbao_fake);
                if (qualityBean.return_express == null) {
                    holder.sendText.setVisibility(View.GONE);
                }
            } else {
                holder.imgView.setVisibility(View.GONE);
                holder.sendText.setVisibility(View.GONE);
            }
            // When check_info is null, the description and check images keep whatever a previous
            // bind set.
            if (qualityBean.check_info != null) {// 鉴定内容
                // 文字
                holder.descText.setText(qualityBean.check_info.check_description);
                // 图片
                final ArrayList<PictureEntity> checkPics = qualityBean.check_info.check_pics;
                if (!Tools.isListEmpty(checkPics)) {
                    holder.leftImgView.setVisibility(View.VISIBLE);
                    // The right image stays INVISIBLE rather than GONE when there is only one
                    // picture, so it keeps its layout space. Pictures at index 2 and above get no
                    // view of their own, though the full list still goes to the browser.
                    holder.rightImgView.setVisibility(checkPics.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    int picCount = checkPics.size();
                    for (int index = 0; index < picCount; index++) {
                        final PictureEntity picture = checkPics.get(index);

                        if (index == 0) {// 左边图片
                            holder.leftImgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, BrowseImageActivity.class);
                                    // The "current" extra is fixed at 0 for the left image and 1
                                    // for the right, matching the picture each one displays.
                                    intent.putExtra("current", 0);
                                    intent.putExtra("browse_image_list", checkPics);
                                    if (mContext instanceof Activity) {
                                        ActivityTransitionLauncher.from((Activity) mContext).setView(holder.leftImgView).setExitAnim(picture.height).setEnterAnim(picture.width).start(intent);
                                    } else {
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                            // The left image loads like the grid images in bindPrdInfo: FIT_XY
                            // while loading, then CENTER_CROP once loaded.
                            mImageLoaderWrapper.init(mContext).display(holder.leftImgView, picture.url, displayOption, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    holder.leftImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    holder.leftImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                        } else if (index == 1) {// 有右边图片
                            holder.rightImgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, BrowseImageActivity.class);
                                    intent.putExtra("current", 1);
                                    intent.putExtra("browse_image_list", checkPics);
                                    if (mContext instanceof Activity) {
                                        ActivityTransitionLauncher.from((Activity) mContext).setView(holder.rightImgView).setExitAnim(picture.height).setEnterAnim(picture.width).start(intent);
                                    } else {
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                            mImageLoaderWrapper.init(mContext).display(holder.rightImgView, picture.url, displayOption, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    holder.rightImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    holder.rightImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                        }

                    }
                } else {
                    // With no check pictures, both image slots are removed from the layout.
                    holder.leftImgView.setVisibility(View.GONE);
                    holder.rightImgView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定发送快递
     *
     * @param holder
     * @param position
     */
    private void bindSendLogistics(final SendLogisticsHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            // 获取快递信息
            final QualityBean qualityBean = floorInfo.quality;
            // Only the most recently bound SendLogisticsHolder's EditText is kept, and
            // getInputText reads from it.
            inputEditText = holder.scanCodeEditText;
            if (qualityBean.wwm_address != null) {
                StringBuilder builder = new StringBuilder();
                // The address is built as two lines: the recipient and phone, then province, city,
                // district and detail separated by spaces. When wwm_address is null, the address
                // text is not touched.
                builder.append("收货人：").append(qualityBean.wwm_address.fullname)
                        .append("    电话：").append(qualityBean.wwm_address.mobile).append("\n")
                        .append(qualityBean.wwm_address.province).append(" ")
                        .append(qualityBean.wwm_address.city).append(" ")
                        .append(qualityBean.wwm_address.district).append(" ")
                        .append(qualityBean.wwm_address.detail);
                holder.addressText.setText(builder);
            }
            // Without send_express, the company picker and tracking-number input are shown and the
            // logistics row is hidden. Once send_express exists, the reverse applies and the row
            // becomes a link to tracking.
            if (qualityBean.send_express == null) {
                holder.selectView.setVisibility(View.VISIBLE);
                holder.selectCompanyLayout.setVisibility(View.VISIBLE);
                holder.scanCodeLayout.setVisibility(View.VISIBLE);
                holder.logisticsLayout.setVisibility(View.GONE);

                // logisticsClickListener is read at click time, so a listener set after binding
                // still receives taps, and a null listener makes taps do nothing.
                holder.selectCompanyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (logisticsClickListener != null) {
                            // The listener is given holder.sendAddressText, not the tapped layout.
                            logisticsClickListener.onSendLogisticsClick(holder.sendAddressText);
                        }
                    }
                });
                holder.scanCodeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (logisticsClickListener != null) {
                            // Tapping the scan image hands the listener this row's tracking-number
                            // EditText.
                            logisticsClickListener.onRemarkClick(holder.scanCodeEditText);
                        }
                    }
                });
            } else {
                holder.logisticsLayout.setVisibility(View.VISIBLE);
                holder.selectCompanyLayout.setVisibility(View.GONE);
                holder.scanCodeLayout.setVisibility(View.GONE);
                holder.selectView.setVisibility(View.GONE);

                holder.logisticsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking screen receives the send express number under "number" and
                        // its logistics value under "extra". qualityBean is final so the click
                        // handler can use it.
                        Intent intent = new Intent(mContext, LogisticsListActivity.class);
                        intent.putExtra("number", qualityBean.send_express.number);
                        intent.putExtra("extra", qualityBean.send_express.logistics);
                        mContext.startActivity(intent);
                    }
                });

                StringBuilder expressBuilder = new StringBuilder();
                // The text is the label 快递信息 followed by the company and the number, each
                // separated by three spaces.
                expressBuilder.append("快递信息").append("   ").append(qualityBean.send_express.company).append("   ").append(qualityBean.send_express.number);
                holder.logisticsText.setText(expressBuilder);
            }

        }
    }

    /**
     * 绑定接受快递
     *
     * @param holder
     * @param position
     */
    private void bindReceiveLogistics(final ReceiveLogisticsHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            // 获取快递信息
            final QualityBean qualityBean = floorInfo.quality;
            // 退货地址
            if (qualityBean.return_address != null) {
                // With a return address, the filled address block replaces the add-address prompt,
                // and name, mobile and the space-joined address are shown separately.
                holder.addAddressLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.VISIBLE);
                StringBuilder addressBuilder = new StringBuilder();
                addressBuilder.append(qualityBean.return_address.province).append(" ")
                        .append(qualityBean.return_address.city).append(" ")
                        .append(qualityBean.return_address.district).append(" ")
                        .append(qualityBean.return_address.detail);
                holder.addressNameText.setText(qualityBean.return_address.fullname);
                holder.addressMobileText.setText(qualityBean.return_address.mobile);
                holder.addressText.setText(addressBuilder);

                // Only status 2 shows the arrow and makes the address tappable. Any other status
                // clears the listener and hides the arrow, so a recycled row cannot be tapped.
                if (qualityBean.status == 2) {
                    holder.addressArrowImg.setVisibility(View.VISIBLE);
                    holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addressClickListener != null) {
                                addressClickListener.onReturnAddressClick(v);
                            }
                        }
                    });
                } else {
                    holder.addressLayout.setOnClickListener(null);
                    holder.addressArrowImg.setVisibility(View.GONE);
                }

            } else {
                // Without a return address, only the add-address prompt is shown, and its tap goes
                // to onAddAddressClick when a listener is set.
                holder.addAddressLayout.setVisibility(View.VISIBLE);
                holder.addressLayout.setVisibility(View.GONE);

                holder.addAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressClickListener != null) {
                            addressClickListener.onAddAddressClick(v);
                        }
                    }
                });
            }

            // A return express row works like the send express row: it shows the company and
            // number and opens LogisticsListActivity with the same extras.
            if (qualityBean.return_express != null) {
                holder.logisticsLayout.setVisibility(View.VISIBLE);
                holder.logisticsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LogisticsListActivity.class);
                        intent.putExtra("number", qualityBean.return_express.number);
                        intent.putExtra("extra", qualityBean.return_express.logistics);
                        mContext.startActivity(intent);
                    }
                });
                StringBuilder logisticsBuilder = new StringBuilder();
                logisticsBuilder.append("快递信息").append("   ").append(qualityBean.return_express.company).append("   ").append(qualityBean.return_express.number);
                holder.logisticsText.setText(logisticsBuilder);
            } else {
                holder.logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定支付方式
     *
     * @param holder
     * @param position
     */
    private void bindPayMethod(final PayMethodHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        // Only floorInfo is checked here, because this row reads no QualityBean data. The
        // selection comes from the adapter field, so it survives rebinding and scrolling.
        if (floorInfo != null) {
            holder.payMethodLayout.setVisibility(View.VISIBLE);
            holder.selectedLayout.setVisibility(View.GONE);
            // The two layouts always take opposite selected states, so exactly one option appears
            // chosen: wechatLayout when payMethodSelected is true, alipayLayout otherwise.
            holder.wechatLayout.setSelected(payMethodSelected);
            holder.alipayLayout.setSelected(!payMethodSelected);

            holder.wechatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click writes the adapter field first and then refreshes both layouts,
                    // so isPayMethodSelected reflects the latest tap.
                    payMethodSelected = true;
                    holder.wechatLayout.setSelected(payMethodSelected);
                    holder.alipayLayout.setSelected(!payMethodSelected);
                }
            });
            holder.alipayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payMethodSelected = false;
                    holder.wechatLayout.setSelected(payMethodSelected);
                    holder.alipayLayout.setSelected(!payMethodSelected);
                }
            });
        }
    }

    /**
     * 绑定价格
     *
     * @param holder
     * @param position
     */
    private void bindSendPrice(SendPriceHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            QualityBean qualityBean = floorInfo.quality;
            // The same check_price is shown in both price texts with a ￥ prefix; for example, 50
            // shows as "￥50".
            holder.appraisalPriceText.setText("￥" + qualityBean.check_price);
            holder.appraisalNeedPriceText.setText("￥" + qualityBean.check_price);
        }
    }

    /**
     * 绑定描述
     *
     * @param holder
     * @param position
     */
    private void bindDes(DesHolder holder, int position) {
        JianBaoDetailFloor floorInfo = (JianBaoDetailFloor) mContentList.get(position).bean;
        if (floorInfo != null && floorInfo.quality != null) {
            QualityBean qualityBean = floorInfo.quality;
            // Only the reason text is bound, and a null floor or quality leaves it unchanged.
            holder.reasonText.setText(qualityBean.reason);
        }
    }

    /**
     * 获取输入框的内容
     *
     * @return 输入框的内容，输入框未绑定时为null
     */
    public String getInputText() {
        // Returns the trimmed text of the last bound remark EditText, so "  AB123  " becomes
        // "AB123". The result is null while no SendLogisticsHolder has been bound.
        return inputEditText != null ? inputEditText.getText().toString().trim() : null;
    }

    /**
     * True means the wechatLayout option is chosen. The field starts true, so that option is the
     * default before any tap.
     */
    public boolean isPayMethodSelected() {
        return payMethodSelected;
    }

    /**
     * Stored only; the listener is looked up when the company picker or scan image is tapped, and
     * null means those taps are ignored.
     */
    public void setLogisticsClickListener(SelectLogisticsClickListener listener) {
        logisticsClickListener = listener;
    }

    /**
     * Stored only; used by the return-address and add-address taps in bindReceiveLogistics, and
     * null disables both.
     */
    public void setAddressClickListener(OnAddressClickListener listener) {
        addressClickListener = listener;
    }
}
