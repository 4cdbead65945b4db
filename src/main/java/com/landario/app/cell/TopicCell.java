/*
 * Binds a TopicBean into a feed row. The row shows the author's avatar and name, level, publish
 * time, one line of content and a horizontal strip of square thumbnails. bindViewHolder sizes the
 * strip from screen width and passes that size to bindTopic, which fills every view and wires the
 * clicks. Tapping the name or avatar opens another user's profile. Tapping the row or any
 * thumbnail opens a detail screen chosen by data.type. The inner RecyclerView's layout manager and
 * ImageAdapter are created only when missing, and are reused with a new click listener and new
 * content on each bind.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.TopicBean;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.LvView;
import com.landario.app.widget.TopicContentView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

import java.util.ArrayList;

public class TopicCell extends RVBaseCell<TopicBean> {

    public TopicCell(TopicBean topicBean) {
        super(topicBean);
    }

    @Override
    public int getItemViewType() {
        return 15;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        View convertView = View.inflate(parent.getContext(), R.layout.cell_topic_item_layout, null);
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        RecyclerView.LayoutParams params
                = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder.itemView == null
                || context == null) {
            return;
        }

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.topic_image_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The width allows three images with 10 dp gaps. On a 1080 px screen at density 3, 1080 −
        // 90 = 990, and integer division by 3 gives 330 px. That value sets the strip height and
        // each image's width.
        int imageWidth = Math.round(LandaRioApplication.screenWidth - 10 * 3 * LandaRioApplication.density) / 3;
        params.height = imageWidth;
        params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
        // The computed width is passed on so that a newly created ImageAdapter uses the same size
        // as the strip height.
        bindTopic(holder, position, imageWidth);
    }

    private void bindTopic(RVBaseViewHolder holder, int position, int imgWidth) {
        final Context context = holder.itemView.getContext();
        if (data == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.topic_image_recycler_view);
        LvView levelText = (LvView) holder.findView(R.id.topic_usr_level_text);
        HeadView headView = (HeadView) holder.findView(R.id.head_view);
        final TextView nameText = holder.findTextView(R.id.topic_usr_name_text);
        TextView timeText = holder.findTextView(R.id.topic_publish_time_text);
        TopicContentView contentView = (TopicContentView) holder.findView(R.id.topic_content_view);
        // The params from createViewHolder are reused when present; a new full-width, wrap-height
        // set covers the case where there are none.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        holder.itemView.setLayoutParams(params);

        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when data.uid equals LandaRioApplication.uid. Because equals is
                // called on that application value, it must be non-null when a tap happens.
                if (!LandaRioApplication.uid.equals(data.uid)) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", data.uid);
                    context.startActivity(intent);
                }
            }
        });

        String iconUrl = data.avatar;
        String iconCornerUrl = data.avatar_corner;
        String medalUrl;
        String midierName;
        if (data.honor_new != null) {
            medalUrl = data.honor_new.honor_image;
            midierName = data.honor_new.honor_title;
            // The honor title is placed before the username and only its characters are colored;
            // for a three-character title the span covers indices 0 to 3 and the name keeps the
            // default color.
            SpannableString spanString = new SpannableString(midierName + data.username);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464));
            spanString.setSpan(span, 0, midierName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spanString);
            // Returning true consumes the long press, so releasing it does not also fire the
            // name's click listener.
            nameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            // Without an honor, an empty medal URL is passed to HeadView and the name shows the
            // username alone.
            medalUrl = "";
            nameText.setText(data.username);
        }
        headView.setImages(iconUrl, medalUrl, "", iconCornerUrl);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                if (!LandaRioApplication.uid.equals(data.uid)) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", data.uid);
                    context.startActivity(intent);
                }
            }
        });
        if (data != null) {
            levelText.setLevel(data.level).setTextSize(11);
        }
        if (!TextUtils.isEmpty(data.pubtime)) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(data.pubtime);
        } else {
            timeText.setVisibility(View.GONE);
        }
        int jingTopMargin = Math.round(LandaRioApplication.density * 3);
        int paddingBottom = Math.round(LandaRioApplication.density * 5);
        contentView = contentView
                .setTextPaddingTop(0)
                .setTextPaddingBottom(paddingBottom)
                .setJingTopMargin(jingTopMargin)
                .setTopic(data);
        // The one-line limit is applied after setTopic has filled the content view.
        contentView.setMaxLines(1);

        // Type 2 opens RecordDetailActivity and also passes the title. Every other type, including
        // 1, opens TopicDetailActivity. Every target receives tid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (1 == data.type) {//话题
                    intent.setClass(context, TopicDetailActivity.class);
                } else if (2 == data.type) {
                    intent.setClass(context, RecordDetailActivity.class);
                    intent.putExtra("title", data.title);
                } else {
                    intent.setClass(context, TopicDetailActivity.class);
                }
                intent.putExtra("tid", data.tid);
                context.startActivity(intent);
            }
        });

        // The horizontal manager is created only once per inner RecyclerView; later binds of a
        // recycled holder keep the one already attached.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setHasFixedSize(true);
        // With no pictures the strip is hidden, and the adapter is neither created nor refreshed.
        if (!Tools.isListEmpty(data.pics)) {
            recyclerView.setVisibility(View.VISIBLE);
            ImageAdapter imageAdapter = (ImageAdapter) recyclerView.getAdapter();
            if (imageAdapter == null) {
                imageAdapter = new ImageAdapter(context, imgWidth);
                recyclerView.setAdapter(imageAdapter);
            }
            // The listener is replaced on every bind so that a reused adapter opens the current
            // topic, using the same type rules as the row click.
            imageAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int type, int position) {
                    Intent intent = new Intent();
                    if (1 == data.type) {//话题
                        intent.setClass(context, TopicDetailActivity.class);
                    } else if (2 == data.type) {
                        intent.setClass(context, RecordDetailActivity.class);
                        intent.putExtra("title", data.title);
                    } else {
                        intent.setClass(context, TopicDetailActivity.class);
                    }
                    intent.putExtra("tid", data.tid);
                    context.startActivity(intent);
                }
            });
            // refreshContentList takes a list of Object, so the pictures are copied into a new
            // list of that element type.
            ArrayList<Object> objects = new ArrayList<>();
            objects.addAll(data.pics);
            imageAdapter.refreshContentList(objects);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
