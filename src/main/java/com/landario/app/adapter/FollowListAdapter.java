/*
 * Fills rows of a follow list from FollowBean items, reusing row views through a ViewHolder stored
 * as the view's tag. getItemView inflates or recycles a row, and bindView sets the name, avatar,
 * follow state, level badge and praise count from the bean at that position. Taps on the whole row
 * go to the item listener. Taps on either follow control go to the follow listener, together with
 * the row view. Both follow controls are hidden when the bean's uid equals
 * LandaRioApplication.uid.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FollowBean;
import com.landario.app.widget.HeadView;

public class FollowListAdapter extends AdapterBase<FollowBean> {

    /**
     * Receives taps on both follow controls; while it is null those taps do nothing.
     */
    private FollowClickListener clickListener;
    /**
     * Receives whole-row taps; while it is null, row taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public FollowListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when nothing is recycled; the holder is kept as the view's tag so
        // reused rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.follow_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so bindView must reset every field it touches, because a
        // recycled row still shows the previous bean's state.
        bindView(viewHolder, position, convertView);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position, final View convertView) {
        final FollowBean bean = items.get(position);
        // A null item stops binding here, so the row keeps whatever content and listeners it
        // already had.
        if (bean == null) {
            return;
        }
        // The listener is replaced on every bind so that the captured bean matches the current
        // position, not the one the recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
        String headUrl = bean.avatar;
        String corner = bean.avatar_corner;
        // Stays empty when the bean has no honor, and the empty string is what the HeadView
        // receives.
        String honorUrl = "";
        if (bean.honor != null) {
            honorUrl = bean.honor.honor_image;
            // The displayed text is the honor title followed by the username, with only the title
            // range coloured; e.g. title "VIP" and name "amy" give "VIPamy" with characters 0 to 3
            // coloured.
            SpannableString ss = new SpannableString(bean.honor.honor_title + bean.username);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                            .color_ff6464)), 0,
                    bean.honor.honor_title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(ss);
            // Returning true consumes long presses on names that carry an honor; the else branch
            // clears the listener so a recycled row does not keep it.
            holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            holder.nameText.setText(bean.username);
            holder.nameText.setOnLongClickListener(null);
        }
        holder.headView.setImages(headUrl, honorUrl, "", corner);
        // isfollow 0 shows the add button and hides the followed layout, and any other value does
        // the reverse. Text is set only for 0, 1 and 2, so any other value keeps followedText's
        // earlier text.
        holder.addFollowText.setVisibility(bean.isfollow == 0 ? View.VISIBLE : View.GONE);
        holder.followedLayout.setVisibility(bean.isfollow == 0 ? View.GONE : View.VISIBLE);
        if (bean.isfollow == 0) {
            holder.addFollowText.setText(R.string.my_fouce);
        } else if (bean.isfollow == 1) {
            holder.followedText.setText(R.string.my_focused);
        } else if (bean.isfollow == 2) {
            holder.followedText.setText(R.string.my_all_focused);
        }
        // Levels map to badges in groups of three: 0 to grade_0, 1-3 to grade_1 and so on up to
        // 13-15 to grade_5. Anything else, negatives included, gets grade_6; e.g. level 8 shows
        // icon_grade_3.
        switch (bean.level) {
            case 0:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_0);
                break;
            case 1:
            case 2:
            case 3:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_1);
                break;
            case 4:
            case 5:
            case 6:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_2);
                break;
            case 7:
            case 8:
            case 9:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_3);
                break;
            case 10:
            case 11:
            case 12:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_4);
                break;
            case 13:
            case 14:
            case 15:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_5);
                break;
            default:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_6);
                break;
        }
        holder.levelText.setText(context.getString(R.string.my_user_lv, bean.level + ""));
        // The count sits inside an HTML font tag so that only the number takes the colour, between
        // the fixed Chinese text around it.
        holder.praisedText.setText(Html.fromHtml("被赞 <font color='#d26464'>" + bean.ups + "</font> 次"));
        // Both follow controls report the whole row view (convertView), not the tapped control,
        // along with the bean.
        holder.addFollowText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onFollowClick(convertView, bean);
                }
            }
        });
        holder.followedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onFollowClick(convertView, bean);
                }
            }
        });
        // Runs after the visibility settings above so that it overrides them for the current
        // user's own entry.
        if (LandaRioApplication.uid.equals(bean.uid)) {
            holder.followedLayout.setVisibility(View.GONE);
            holder.addFollowText.setVisibility(View.GONE);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated
     * FollowListAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {

        @Bind(R.id.head_view)
        HeadView headView;

        @Bind(R.id.usr_name_text)
        TextView nameText;

        @Bind(R.id.usr_followed_text)
        TextView followedText;

        @Bind(R.id.usr_followed_layout)
        LinearLayout followedLayout;

        @Bind(R.id.usr_add_follow_text)
        TextView addFollowText;

        @Bind(R.id.usr_praised_num_text)
        TextView praisedText;

        @Bind(R.id.usr_level_text)
        TextView levelText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public FollowClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The row listeners read this field at click time, so a change also applies to rows that are
     * already bound.
     */
    public void setClickListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 关注按钮的点击事件回调接口
     *
     */
    public interface FollowClickListener {
        /**
         * view is the row view of the tapped item.
         */
        void onFollowClick(View view, FollowBean bean);
    }

    public interface OnItemClickListener {
        /**
         * Item的点击事件回调接口
         */

        public void onItemClick(FollowBean bean);

    }
}
