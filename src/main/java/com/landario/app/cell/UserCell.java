/*
 * Displays one user in a list: avatar with corner decoration, name, level, praise count and a
 * follow button. Tapping the row opens that user's page through a link unless it is the signed-in
 * user. Tapping the follow button is reported to an optional listener, set with
 * setOnFollowClickListener, only while the user is not yet followed.
 */
package com.landario.app.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.UserBean;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.LvView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;

public class UserCell extends RVBaseCell<UserBean> {

    public UserCell(UserBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 17;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the XML layout params, hence the explicit match-width, wrap-height
        // params.
        View view = View.inflate(parent.getContext(), R.layout.cell_user_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (context == null || data == null) {
            return;
        }
        HeadView headView = (HeadView) holder.findView(R.id.head_view);
        TextView nameText = holder.findTextView(R.id.usr_name_text);
        TextView followText = holder.findTextView(R.id.usr_followed_text);
        LvView levelView = (LvView) holder.findView(R.id.usr_level_text);
        TextView praisedText = holder.findTextView(R.id.usr_praised_num_text);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signed-in user's own entry does nothing on tap. Any other user opens a link
                // whose id query parameter is that user's uid.
                if (!LandaRioApplication.uid.equals(data.uid)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("landario://user").append("?id=").append(data.uid);
                    TransferHelper.openLink(context, sb.toString());
                }
            }
        });

        String id = data.avatar;
        String dectorator = data.avatar_corner;

        nameText.setText(data.username);
        // Only the avatar and the corner decoration are passed; the two middle image arguments are
        // empty strings.
        headView.setImages(id, "", "", dectorator);
        // An isfollow of 0 means not followed: the text "关注" ("Follow") shows on the button
        // background, centered. Any other value shows "已关注" ("Followed") right-aligned with the
        // background and padding removed.
        if (data.isfollow == 0) {
            followText.setText("关注");
            followText.setBackgroundResource(R.drawable.ic_follow_btn_bg);
            followText.setGravity(Gravity.CENTER);
        } else {
            followText.setText("已关注");
            followText.setBackgroundResource(0);
            followText.setPadding(0, 0, 0, 0);
            followText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an already followed user are ignored. Taps on an unfollowed user reach
                // the listener only if one is set.
                if (data.isfollow == 0) {
                    if (followListener != null) {
                        followListener.onFollowClick(view, data);
                    }
                }

            }
        });
        levelView.setLevel(data.level)
                .setTextSize(11);
        // Shows "被赞N次", meaning "praised N times", where N is the user's up count.
        praisedText.setText("被赞" + data.ups + "次");
    }

    public interface OnFollowClickListener {
        void onFollowClick(View view, UserBean userBean);
    }

    /**
     * Package-private listener. While it is null, follow taps are ignored.
     */
    OnFollowClickListener followListener;

    public void setOnFollowClickListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

}
