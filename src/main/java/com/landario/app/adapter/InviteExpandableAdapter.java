/*
 * Backs an expandable list of invitation groups, each holding a list of invited users that are
 * shown as child rows. Group and child rows are inflated once and then reused through a holder
 * stored in the view tag. Binding a child sets a level badge, avatar, name and divider, and routes
 * taps to an optional listener. The filter keyword highlights the first match in each user name
 * but only takes effect on the next bind. Group data changes go through add and replace methods
 * that lock the group list and notify the list view.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.InviteItemBean;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class InviteExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * getChildrenCount and getChild read each group's list field directly.
     */
    private ArrayList<InviteItemBean> groups = new ArrayList<>();
    private InviteEyeChildItemClickListener childClickListener;

    private ImageLoaderWrapper imageLoader;
    private Context context;
    /**
     * Stored and returned only; no rendering code in this adapter reads it.
     */
    private int selectedIndex;
    /**
     * An empty keyword means no highlighting. The keyword is matched against the lower-cased user
     * name without being lower-cased itself, so only a lower-case keyword can match letters.
     */
    private String filterKeyword = "";

    public InviteExpandableAdapter(Context context) {
        super();
        this.context = context;
        this.imageLoader = ImageLoaderFactory.getInstance();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).list.size();
    }

    @Override
    public InviteItemBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public InviteUsrBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder titleViewHolder;
        if (convertView == null) {
            // The cast holds because the group layout's root is itself a TextView, which serves as
            // the title.
            convertView = View.inflate(context, R.layout.invite_friend_eye_group_layout, null);
            titleViewHolder = new GroupHolder();
            titleViewHolder.titleText = (TextView) convertView;
            convertView.setTag(titleViewHolder);
        } else {
            titleViewHolder = (GroupHolder) convertView.getTag();
        }
        InviteItemBean bean = getGroup(groupPosition);
        if (bean != null)
            titleViewHolder.titleText.setText(bean.name);

        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder friendViewHolder;
        // Inflates only when the list offers no view to reuse; otherwise the holder saved in the
        // tag is reused and rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.invite_friend_eye_child_layout, null);
            friendViewHolder = new ChildHolder(convertView);
            convertView.setTag(friendViewHolder);
        } else {
            friendViewHolder = (ChildHolder) convertView.getTag();
        }

        bindChildView(friendViewHolder, groupPosition, childPosition);
        return convertView;
    }

    private void bindChildView(final ChildHolder holder, int groupPosition, int childPosition) {
        final InviteUsrBean user = getChild(groupPosition, childPosition);
        if (user != null) {
            // Levels map to badges in bands of three: 0 alone, then 1–3, 4–6, 7–9, 10–12 and
            // 13–15. Any other value, including negatives and levels above 15, gets icon_grade_6.
            // For example, level 8 gets icon_grade_3.
            switch (user.level) {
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
            holder.levelText.setText(context.getString(R.string.my_user_lv, "" + user.level));
            imageLoader.init(context).display(holder.circleImage, user.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            holder.nameText.setText(user.username);
            // Reset on every bind so a recycled name view does not keep the long-click handler
            // from a highlighted row.
            holder.nameText.setOnLongClickListener(null);
            if (!TextUtils.isEmpty(filterKeyword)) {
                // Only the first match is highlighted. For example, the name "AliceB" with keyword
                // "ceb" lowers to "aliceb", indexOf gives 3 and the end is 6, so the span covers
                // "ceB" of the original name.
                String userName = user.username.toLowerCase();
                int startIndex = userName.indexOf(filterKeyword);
                if (startIndex >= 0) {
                    int endIndex = startIndex + filterKeyword.length();
                    SpannableString ss = new SpannableString(user.username);
                    CommentClickSpan colorSpan = new CommentClickSpan(filterKeyword, "#0fc70b");
                    ss.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(ss);
                    // Returning true consumes the long press on a highlighted name so it goes no
                    // further.
                    holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });
                } else {
                    holder.nameText.setText(user.username);
                }
            } else {
                holder.nameText.setText(user.username);
            }
            // The divider is hidden under the last child of each group and shown for the others,
            // and a recycled view needs it reset both ways.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            // The listener is checked at tap time rather than bind time, so one set later still
            // receives clicks on rows already shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childClickListener != null) {
                        childClickListener.onUserClick(user);
                    }
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Kept apart from groups; getGroupCount and getChildrenCount read only groups.
     */
    ArrayList<InviteUsrBean> users = new ArrayList<InviteUsrBean>();

    public ArrayList<InviteUsrBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<InviteUsrBean> objects) {
        // Replaces the contents in place, so a list obtained earlier from getUsers sees the new
        // users. The lock is on the list itself and only excludes other code that synchronizes on
        // that same list.
        synchronized (users) {
            users.clear();
            users.ensureCapacity(objects.size());
            users.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<InviteItemBean> getGroups() {
        return groups;
    }

    /**
     * Appends to the existing groups. When Tools.isListEmpty reports the input empty, nothing
     * changes and no notification is sent.
     */
    public void addGroups(List<InviteItemBean> groups) {
        if (!Tools.isListEmpty(groups)) {
            synchronized (this.groups) {
                this.groups.ensureCapacity(this.groups.size() + groups.size());
                this.groups.addAll(groups);
                notifyDataSetChanged();
            }
        }
    }

    public void replaceGroups(List<InviteItemBean> groups) {
        // An empty input leaves the current groups in place, so this method cannot be used to
        // clear the list.
        if (!Tools.isListEmpty(groups)) {
            synchronized (this.groups) {
                this.groups.clear();
                this.groups.ensureCapacity(groups.size());
                this.groups.addAll(groups);
                notifyDataSetChanged();
            }
        }
    }

    public void replaceWithGroup(InviteItemBean group) {
        synchronized (this.groups) {
            // A null group is ignored and the current groups stay.
            if (group != null) {
                this.groups.clear();
                this.groups.add(group);
                notifyDataSetChanged();
            }
        }
    }

    public InviteEyeChildItemClickListener getChildClickListener() {
        return childClickListener;
    }

    public void setChildClickListener(InviteEyeChildItemClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public String getFilterKeyword() {
        return filterKeyword;
    }

    /**
     * Does not notify the list, so call notifyDataSetChanged afterwards for visible rows to redraw
     * with the new highlight.
     */
    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    /**
     * Plain holder for the child row, bound by ButterKnife through its ViewBinder. It keeps the
     * row root as itemView because, unlike a RecyclerView holder, nothing else provides it.
     */
    class ChildHolder {
        @Bind(R.id.invite_friend_circle_img)
        RoundedImageView circleImage;
        @Bind(R.id.invite_friend_name_text)
        TextView nameText;
        @Bind(R.id.invite_friend_usr_level_text)
        TextView levelText;
        @Bind(R.id.line_view)
        View lineView;

        View itemView;

        public ChildHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    class GroupHolder {
        TextView titleText;
    }

    /**
     * Called with the user of the tapped child row, and only when a listener has been set through
     * setChildClickListener.
     */
    public interface InviteEyeChildItemClickListener {
        /*
         * 邀请用户
         */
        public void onUserClick(InviteUsrBean user);
    }

}
