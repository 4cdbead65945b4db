/*
 * Feeds a logistics tracking list: header rows show a parcel's carrier and waybill number from
 * mHeaderList, and content rows show each tracking step from mContentList as a timeline entry. The
 * base adapter asks for holders by section and then binds them, and ButterKnife fills the holders'
 * fields. bindContentItem styles position 0 as the current step, turns the step's mobile number
 * into a dial link and hides the extra line after the last step.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ExpressBean;
import com.landario.app.bean.ExpressEntity;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.widget.CommentClickSpan;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class LogisticsAdapter
    extends HeaderFooterRecyclerViewAdapter<ExpressEntity, ExpressBean, Object>
{

    public LogisticsAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int position)
    {

        // Inflated with no parent, so the layout attributes on the XML root are not applied.
        View view = View.inflate(mContext, R.layout.express_head_layout, null);
        return new HeadHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int position)
    {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int position)
    {
        View view = View.inflate(mContext, R.layout.logistics_query_item_layout, null);
        return new ContentHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The type check guards the cast. Each field gets a fixed label prefix followed by the
        // entity's logistics or number value.
        if (HeadHolder.class.isInstance(holder))
        {
            HeadHolder headHolder = (HeadHolder) holder;
            ExpressEntity entity = mHeaderList.get(position);
            headHolder.expNameText.setText("承运快递：" + entity.logistics);
            headHolder.numText.setText("运单编号：" + entity.number);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position)
    {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (ContentHolder.class.isInstance(holder))
        {
            ContentHolder contentHolder = (ContentHolder) holder;
            bindContentItem(contentHolder, position);
        }
    }

    private void bindContentItem(final ContentHolder holder, int position)
    {
        // Rows are recycled, so the two branches below each set point size, top margin, background
        // and both text colours; leaving one out would let a row first drawn at position 0 keep
        // its green styling.
        final ExpressBean expressBean = mContentList.get(position);
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) holder.pointView.getLayoutParams();
        // Sizes are dp scaled by the app density and rounded. At density 1.5 the first point is 18
        // px square with a 23 px top margin (22.5 rounded up), and other rows get 14 px (13.5
        // rounded) and 24 px.
        if (position == 0)
        {
            layoutParams.width = Math.round(12 * LandaRioApplication.density);
            layoutParams.height = layoutParams.width;
            layoutParams.topMargin = Math.round(15 * LandaRioApplication.density);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.color_4dd865));
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_4dd865));
            holder.pointView.setBackgroundResource(R.drawable.ic_green_point);
        }
        else
        {
            layoutParams.width = layoutParams.height = Math.round(9 * LandaRioApplication.density);
            holder.pointView.setBackgroundResource(R.drawable.logistices_bg);
            layoutParams.topMargin = Math.round(16 * LandaRioApplication.density);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
        }

        String context = expressBean.context;

        // The link is built only when the mobile number and the step text are both non-empty and
        // the text contains the number; otherwise the text is set plain.
        if (!TextUtils.isEmpty(expressBean.mobile)&&!TextUtils.isEmpty(context)){

            if (context.contains(expressBean.mobile)){
                // Only the first occurrence is linked. For the text "call 555 now" and mobile
                // "555", index is 5 and the span covers [5, 8).
                int index=context.indexOf(expressBean.mobile);
                SpannableString spannableString = new SpannableString(context);
                CommentClickSpan spans = new CommentClickSpan(expressBean.mobile, "#2696ff");
                spannableString
                        .setSpan(spans, index, index + expressBean.mobile.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Tapping opens the dialer with a URI formatted from the call_server_number string
                // and the number, without placing the call.
                spans.setListener(new HyperLinkClick()
                {
                    @Override
                    public void onLinkClick(String tag)
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse(mContext.getString(R.string.call_server_number,expressBean.mobile));
                        intent.setData(data);
                        mContext.startActivity(intent);

                    }
                });
                // LinkMovementMethod routes touches on the text to its clickable spans; without it
                // the link would not react.
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

                holder.contentText.setText(spannableString);

                // Returning true consumes long presses on the linked text.
                holder.contentText.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        return true;
                    }
                });

            } else {
                holder.contentText.setText(context);
            }
        }else {
            holder.contentText.setText(context);
        }

        // INVISIBLE keeps the view's space. With three steps, only position 2 hides it.
        holder.expLineView.setVisibility(position == getContentItemCount() - 1 ?
            View.INVISIBLE : View.VISIBLE);

        holder.timeText.setText(expressBean.time);

        holder.pointView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lineParams =
            (RelativeLayout.LayoutParams) holder.lineView.getLayoutParams();

        // The vertical line is pushed down 18 dp on the first row and reset to 0 elsewhere, again
        // so that recycled rows don't keep the offset.
        if (position == 0)
        {
            lineParams.topMargin = Math.round(18 * LandaRioApplication.density);
        }
        else
        {
            lineParams.topMargin = 0;
        }

        holder.lineView.setLayoutParams(lineParams);

    }

    class HeadHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.express_name_text) TextView expNameText;
        @Bind(R.id.express_number_text) TextView numText;

        public HeadHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a step row's line, point, text, time and the extra line view toggled by position;
     * ButterKnife.bind fills them at construction.
     */
    class ContentHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.line_view) View lineView;
        @Bind(R.id.point_view) View pointView;
        @Bind(R.id.logistices_item_content_text) TextView contentText;
        @Bind(R.id.logistices_item_time_text) TextView timeText;
        @Bind(R.id.express_line_view) View expLineView;

        public ContentHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
