/*
 * Shows a list of searched users, one row per SearchUsrBean. getItemView reuses a recycled row
 * whose ViewHolder is kept in the view tag. bindView then fills the name, avatar, follow state,
 * level badge and praise count from the bean. Taps on the row go to the item listener, and taps on
 * either follow control go to the follow listener. While a listener is unset, its taps do nothing.
 * The current user's own row shows no follow controls.
 */
package com.landario.app.adapter;

import android.content.Context;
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
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.widget.HeadView;

public class UsrListAdapter extends AdapterBase<SearchUsrBean> {

    /**
     * Receives taps on both the follow button and the followed layout.
     */
    private FollowClickListener followClickListener;

    private OnItemClickListener itemClickListener;

    public UsrListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.user_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position, convertView);
        // Hides the divider on the final row only; with 5 users, only position 4 has none.
        holder.lineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position, final View view) {
        final SearchUsrBean bean = items.get(position);
        if (bean != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(bean);
                    }
                }
            });
            String img = bean.avatar;
            String avatar_corner = bean.avatar_corner;
            String rattan = "";
            if (null != bean.honor) {
                rattan = bean.honor.honor_image;
                // The honor title goes before the username and only its characters are coloured; a
                // 3-character title colours characters 0 to 2.
                SpannableString ss = new SpannableString(bean.honor.honor_title + bean.username);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff6464)), 0, bean.honor.honor_title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameText.setText(ss);
                holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Consumes the long press so that it is not handled any further.
                        return true;
                    }
                });
            } else {
                holder.nameText.setText(bean.username);
            }
            holder.headView.setImages(img, rattan, "", avatar_corner);
            // isfollow 0 shows the follow button. Any other value shows the followed layout
            // instead, whose label is chosen by value 1 or 2.
            holder.addFollowText.setVisibility(bean.isfollow == 0 ? View.VISIBLE : View.GONE);
            holder.followedLayout.setVisibility(bean.isfollow == 0 ? View.GONE : View.VISIBLE);
            if (bean.isfollow == 0) {
                holder.addFollowText.setText(R.string.my_fouce);
            } else if (bean.isfollow == 1) {
                holder.followedText.setText(R.string.my_focused);
            } else if (bean.isfollow == 2) {
                holder.followedText.setText(R.string.my_all_focused);
            }
            holder.addFollowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != followClickListener) {
                        // Passes the whole row view rather than the tapped control, the same as
                        // the followed layout below.
                        followClickListener.onFollowClick(view, bean);
                    }
                }
            });
            // Levels map to badges in bands of three: 0 alone, then 1-3, 4-6, 7-9, 10-12 and
            // 13-15. Anything else, including 16 and above or negative values, gets the top badge.
            // For example, level 8 gives icon_grade_3.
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

            holder.levelText.setText(context.getString(R.string.my_user_lv, "" + bean.level));
            // The bean's ups value is placed into a fixed string around it.
            holder.praisedText.setText("被赞" + bean.ups + "次");
            holder.followedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != followClickListener) {
                        followClickListener.onFollowClick(view, bean);
                    }
                }
            });
            // Runs after the visibility calls above, so it overrides them on the current user's
            // row. LandaRioApplication.uid is dereferenced and must be non-null here.
            if (LandaRioApplication.uid.equals(bean.uid)) {
                holder.followedLayout.setVisibility(View.GONE);
                holder.addFollowText.setVisibility(View.GONE);
            }
        }

    }

    public FollowClickListener getFollowClickListener() {
        return followClickListener;
    }

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface FollowClickListener {

        void onFollowClick(View view, SearchUsrBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(SearchUsrBean bean);
    }

    /**
     * ButterKnife.bind fills these fields by resource id from the row layout. The binder writes
     * them directly, so they must not be private.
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
        @Bind(R.id.line_view)
        View lineView;

        public ViewHolder(View view) {
            super();
            ButterKnife.bind(this, view);
        }
    }
}
