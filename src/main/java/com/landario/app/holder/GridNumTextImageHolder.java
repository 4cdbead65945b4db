/*
 * Shows a TemplateBean's modules as a grid of icon-and-name cells with a configurable column
 * count, four by default, inside either a RecyclerView or an AbsListView. bindData and
 * bindListData differ only in the layout params class they put on the root before both call
 * bindSubItems. bindSubItems takes sub, or else modules, matches the reused cells to the module
 * count and fills each cell. Some cells get extra state chosen by url prefix: a tip view driven by
 * last-visit times in the default SharedPreferences, or a draft count read through TopicDraftUtil.
 * Clicks go to the listener from setOnItemClickListener when one is set, and otherwise to link
 * handling here.
 */
package com.landario.app.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.interf.OnClickListener;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

public class GridNumTextImageHolder extends RecyclerView.ViewHolder {

    public GridLayout gridLayout;
    private OnClickListener<ModuleBean> onItemClickListener;
    private Context context;
    private SharedPreferences preferences;
    private int columnCount;

    public GridNumTextImageHolder(Context context) {
        this(context, 4);
    }

    public GridNumTextImageHolder(Context context, int columnCount) {
        super(LayoutInflater.from(context).inflate(R.layout.template_style_14_layout, null));
        this.context = context;
        this.columnCount = columnCount;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        // gridLayout is set only here, so bindSubItems needs the inflated layout root to be a
        // GridLayout.
        if(itemView instanceof GridLayout) {
            gridLayout = (GridLayout) itemView;
        }
    }

    public GridNumTextImageHolder bindData(final Object data) {
        if (data instanceof TemplateBean) {

            // The cast expects params made for a RecyclerView; a row with no params yet gets a
            // full-width, wrap-content default.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            itemView.setLayoutParams(params);
            bindSubItems(data);
        }
        return this;
    }

    public GridNumTextImageHolder bindListData(final Object data) {
        if (data instanceof TemplateBean) {

            // Same steps as bindData, but for a row inside an AbsListView, whose children need
            // AbsListView.LayoutParams.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
            }
            itemView.setLayoutParams(params);
            bindSubItems(data);
        }

        return this;
    }

    private void bindSubItems(Object data) {
        if (data instanceof TemplateBean) {
            final TemplateBean bean = (TemplateBean) data;

            // The 15dp top and bottom padding and the column count are applied again on every
            // bind.
            int padding = Math.round(15 * LandaRioApplication.density);

            gridLayout.setPadding(0, padding, 0, padding);
            gridLayout.setColumnCount(columnCount);

            // sub takes priority over modules. When both are empty nothing below runs, so any
            // cells from an earlier bind stay as they were.
            ArrayList<ModuleBean> moduleBeans = null;
            if (!Tools.isListEmpty(bean.sub)) {
                moduleBeans = bean.sub;
            } else if (!Tools.isListEmpty(bean.modules)) {
                moduleBeans = bean.modules;
            }
            if (!Tools.isListEmpty(moduleBeans)) {
                int childCount = gridLayout.getChildCount();
                int subCount = moduleBeans.size();
                // Cell width is the screen width divided by columnCount; for example, 1080 pixels
                // over 4 columns gives 270 each.
                int itemWidth = Math.round(LandaRioApplication.screenWidth * 1.0f / columnCount);
                if (childCount > subCount) {
                    gridLayout.removeViews(subCount - 1, childCount - subCount);
                } else if (childCount < subCount) {
                    int addCount = subCount - childCount;
                    for (int i = 0; i < addCount; i++) {
                        View view = View.inflate(context, R.layout.image_text_vertical_item_layout, null);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(marginParams);
                        view.setLayoutParams(layoutParams);
                        gridLayout.addView(view);
                    }
                }
                View itemView = null;
                View tipView = null;
                ImageView iconImage = null;
                for (int i = 0; i < subCount; ++i) {
                    itemView = gridLayout.getChildAt(i);
                    tipView = itemView.findViewById(R.id.tip_view);
                    final View finalTipView = tipView;
                    GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) itemView.getLayoutParams();
                    // Cells from the second row on get a 15dp top margin, so with 4 columns index
                    // 4 is the first to get one. Resetting the margin to 0 matters because cells
                    // are reused at different indexes.
                    if (i >= columnCount) {
                        layoutParams.topMargin = Math.round(LandaRioApplication.density * 15);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    itemView.setLayoutParams(layoutParams);
                    final ModuleBean module = moduleBeans.get(i);
                    // The tip view shows for checkin and bigwheel links when the stored last time
                    // is before today according to TimeUtils; the time defaults to 0 when nothing
                    // was saved. All other links hide the tip.
                    if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://checkin")) {
                        tipView.setVisibility(TimeUtils.isBeforeToday(preferences.getLong("find_last_time", 0))?View.VISIBLE : View.GONE);
                    } else if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://bigwheel")) {
                        tipView.setVisibility(TimeUtils.isBeforeToday(preferences.getLong("lucky_pan_last_time", 0))?View.VISIBLE : View.GONE);
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                    iconImage = (ImageView) itemView.findViewById(R.id.icon_image);
                    final TextView finalNameText = (TextView) itemView.findViewById(R.id.name_text);
                    ImageLoaderFactory.getInstance().init(context).display(iconImage, module.img, ImageLoaderWrapper.DisplayOption.defaultOption());
                    // For the draftlist link, drafts are read again on every bind. If any exist,
                    // the name becomes the title followed by the draft count in brackets, for
                    // example title plus "（3）".
                    if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://draftlist")) {
                        TopicDraftUtil.readDraft(context);
                        if (TopicDraftUtil.mTopicDraftEntity != null && !Tools.isListEmpty(TopicDraftUtil.mTopicDraftEntity.drafts)) {
                            SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
                            nameBuilder.append(module.title).append("（").append(TopicDraftUtil.mTopicDraftEntity.drafts.size() + "").append("）");
                            if(TopicDraftUtil.mTopicDraftEntity.hasNewDraft) {
                                // The colour spans from the end of the title to the end of the
                                // text, covering only the bracketed count, and is applied only
                                // while hasNewDraft is set.
                                nameBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)),
                                        module.title.length(), nameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                nameBuilder.clearSpans();
                            }
                            finalNameText.setText(nameBuilder);
                        } else {
                            finalNameText.setText(module.title);
                        }
                    } else {
                        finalNameText.setText(module.title);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An external listener takes over the click completely, so the tip,
                            // draft and link handling below run only when no listener is set.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(v, module);
                            } else {
                                // A bigwheel click hides its tip right away; a checkin tip is left
                                // for the next bind to recompute.
                                if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://bigwheel")) {
                                    finalTipView.setVisibility(View.GONE);
                                } else if(!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://draftlist")) {
                                    // Clearing hasNewDraft, showing the count as plain text and
                                    // saving with saveDraft means the next bind, which reads the
                                    // drafts again, shows the count uncoloured.
                                    if(TopicDraftUtil.mTopicDraftEntity != null) {
                                        TopicDraftUtil.mTopicDraftEntity.hasNewDraft = false;
                                        if (TopicDraftUtil.mTopicDraftEntity != null && !Tools.isListEmpty(TopicDraftUtil.mTopicDraftEntity.drafts) && finalNameText != null) {
                                            finalNameText.setText(module.title+"（"+TopicDraftUtil.mTopicDraftEntity.drafts.size() + "）");
                                        }
                                        TopicDraftUtil.saveDraft(context);
                                    }
                                }

                                // The module title is passed along with the url when the link is
                                // opened.
                                TransferHelper.openLink(context, module.title, module.url);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The listener field is read at click time, so it also applies to cells bound before it was
     * set. Returns the holder so calls can be chained.
     */
    public GridNumTextImageHolder setOnItemClickListener(OnClickListener<ModuleBean> listener) {
        this.onItemClickListener = listener;
        return this;
    }
}
