/*
 * Supplies list rows from TemplateBean items and picks the row kind from each item's type. Type 8
 * rows are a vertical container filled with one inflated row per ModuleBean. Type 16 rows go to
 * GridNumTextImageHolder, and types 15 and 7 go to LineHolder. Each row keeps its holder in the
 * view tag, so a recycled view is rebound rather than rebuilt. Module rows whose url points at the
 * draft list show a draft count from TopicDraftUtil's static draft entity. Clicking a module row
 * opens its link.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.holder.GridNumTextImageHolder;
import com.landario.app.holder.LineHolder;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

public class MyAdapter extends AdapterBase<TemplateBean>{

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, so ListView only hands back a recycled view built
        // for the same type, and the holder casts below stay valid.
        return items.get(position).type;
    }


    @Override
    public int getViewTypeCount() {
        // ListView uses view types as indexes below this count, so every item type must fall in 0
        // to 999.
        return 1000;
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);

        if (type == 8) {
            Style8ViewHolder holder;
            if (view == null) {
                // The row root is a bare vertical LinearLayout, and bindModules adds its module
                // children.
                view = new LinearLayout(context);
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                holder = new Style8ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (Style8ViewHolder) view.getTag();
            }
            bindModules(holder, position);
        } else if (type == 16) {
            GridNumTextImageHolder holder;
            if (view == null) {
                holder = new GridNumTextImageHolder(context);
                view = holder.itemView;
                view.setTag(holder);
            } else {
                holder = (GridNumTextImageHolder) view.getTag();
            }
            holder.bindListData(items.get(position));
        } else if (type == 15 || type == 7) {
            LineHolder holder;
            if (view == null) {
                holder = new LineHolder(context);
                view = holder.itemView;
                view.setTag(holder);
            } else {
                holder = (LineHolder) view.getTag();
            }
            holder.bindListItem(items.get(position));
        }

        return view;
    }

    /** 8屏模版所有模块处理 */
    private void bindModules(Style8ViewHolder holder, int position) {
        TemplateBean bean = items.get(position);
        if (bean != null) {
            ArrayList<ModuleBean> modules = bean.modules;
            // A recycled container still holds the module rows of the item it showed last. Without
            // this call the modules would pile up.
            holder.container.removeAllViews();
            if (!Tools.isListEmpty(modules)) {
                int size = modules.size();
                for (int i = 0; i < size; i++) {
                    // convertView is passed as null, so each module is inflated fresh and
                    // appended. Only the last index gets isLast, which hides its divider.
                    bindModule(holder.container, null, modules.get(i), (i == size - 1));
                }
            }
        }
    }

    /** 8屏模版中的每个模块处理 */
    private void bindModule(ViewGroup container, View convertView, final ModuleBean module, boolean isLast) {
        View view = convertView;
        final Style8ContentHolder holder;

        if (view == null) {
            view = View.inflate(context, R.layout.wenwan_template_style_8, null);
            holder = new Style8ContentHolder(view);
            // The row height is 50 dp converted to pixels. For example, density 2.0 gives 100 px
            // and density 1.5 gives 75 px.
            int height = Math.round(LandaRioApplication.density * 50);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setTag(holder);
            container.addView(view);
        } else {
            holder = (Style8ContentHolder) view.getTag();
        }

        ImageLoaderFactory.getInstance().init(context).display(holder.imageView, module.img, ImageLoaderWrapper.DisplayOption.imageOption());

        // Only modules whose url starts with the draftlist scheme show a draft count. All other
        // modules show the bare title.
        if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://draftlist")) {
            // 读取话题草稿箱数据
            TopicDraftUtil.readDraft(context);
            // readDraft is called first so that the static mTopicDraftEntity checked here is
            // current. With no entity, or an empty drafts list, the plain title is shown.
            if (TopicDraftUtil.mTopicDraftEntity != null && !Tools.isListEmpty(TopicDraftUtil.mTopicDraftEntity.drafts)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(module.title).append("（").append(TopicDraftUtil.mTopicDraftEntity.drafts.size() + "").append("）");
                if (TopicDraftUtil.mTopicDraftEntity.hasNewDraft) {
                    // The span starts where the title ends and covers the bracketed count. For
                    // example, a six-character title with 3 drafts builds nine characters and
                    // colours indices 6 to 9.
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)), module.title.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.clearSpans();
                }
                holder.nameText.setText(ssb);
            } else {
                holder.nameText.setText(module.title);
            }
        } else {
            holder.nameText.setText(module.title);
        }

        if ("优惠券".equals(module.title)) {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText("邀请好友获得更多呦");
            holder.tipText.setVisibility(View.GONE);
        } else {
            holder.tipText.setVisibility(View.GONE);
        }

        // The last module in the block has its divider hidden, so the block ends without a
        // trailing line.
        holder.line.setVisibility(isLast ? View.GONE : View.VISIBLE);

        final Style8ContentHolder finalHolder = holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft entity is read at click time, so it may differ from its state when the
                // row was bound.
                if (!TextUtils.isEmpty(module.url) && module.url.startsWith("landario://draftlist")) {
                    if (TopicDraftUtil.mTopicDraftEntity != null) {
                        // Clearing hasNewDraft and then setting the text as a plain String removes
                        // the coloured count. saveDraft then persists the cleared flag.
                        TopicDraftUtil.mTopicDraftEntity.hasNewDraft = false;
                        if (TopicDraftUtil.mTopicDraftEntity != null && !Tools.isListEmpty(TopicDraftUtil.mTopicDraftEntity.drafts)) {
                            finalHolder.nameText.setText(module.title + "（" + TopicDraftUtil.mTopicDraftEntity.drafts.size() + "）");
                        }
                        TopicDraftUtil.saveDraft(context);
                    }
                }
                // This runs for every module click, after any draft handling.
                TransferHelper.openLink(context, module.title, module.url);
            }
        });
    }


    /**
     * Holds only the container, because bindModules rebuilds its children on every bind.
     */
    class Style8ViewHolder {

        LinearLayout container;

        public Style8ViewHolder(View view) {
            container = (LinearLayout) view;
        }
    }

    /**
     * Holds one module row. ButterKnife.bind in the constructor fills the fields, so the inflated
     * layout must contain every bound id.
     */
    class Style8ContentHolder {

        @Bind(R.id.style_8_image_view)
        ImageView imageView;
        @Bind(R.id.style_8_name_text)
        TextView nameText;
        @Bind(R.id.style_8_tip_view)
        View tipView;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.style_8_new_tip_view)
        ImageView newTip;
        @Bind(R.id.style_8_right_tip_text)
        TextView tipText;

        public Style8ContentHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
