/*
 * Edits a list of vote options in a RecyclerView, with one text input per VoteBean and a single
 * footer holding add and confirm actions. Typed text flows back into the beans through one shared
 * TextWatcher, which writes to the bean at focusedPosition; each input's focus listener keeps that
 * position current. Adding, deleting and confirming are only reported to a TopicVoteClickListener,
 * which must change the list and refresh the adapter. The add action shows only while there are
 * fewer than four options, and swipe-to-delete only while there are more than two.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.VoteBean;
import com.daimajia.swipe.SwipeLayout;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class TopicVoteAdapter extends HeaderFooterRecyclerViewAdapter<Object, VoteBean, Object> {

    TopicVoteClickListener clickListener;
    /**
     * Set whenever an input gains focus and never cleared, so it points at the holder and bean
     * index whose input last took focus.
     */
    ContentHolder focusedHolder;
    int focusedPosition;

    public TopicVoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer sits 20 density pixels below the last option and keeps 40 below itself.
        View view = View.inflate(mContext, R.layout.topic_vote_footer_layout, null);
        FootHolder foot = new FootHolder(view);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(20 * LandaRioApplication.density);
        params.bottomMargin = Math.round(40 * LandaRioApplication.density);
        foot.itemView.setLayoutParams(params);
        return foot;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Each option row is full width with 10 density pixels above it.
        View view = View.inflate(mContext, R.layout.topic_vote_item_layout, null);
        ContentHolder holder = new ContentHolder(view);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FootHolder footHolder = (FootHolder) holder;
        // Example: with 3 options the add text is visible; with 4 it is gone.
        footHolder.addText.setVisibility(getContentItemCount() < 4 ? View.VISIBLE : View.GONE);
        footHolder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onAddClick();
            }
        });

        footHolder.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onConfirmClick();
            }
        });
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentHolder contentHolder = (ContentHolder) holder;
        final VoteBean bean = mContentList.get(position);

        // Hints are one-based: position 0 shows the label, number 1 and an extra note, while
        // position 2 shows number 3.
        if (position == 0)
            contentHolder.inputEdit.setHint("选项" + (position + 1) + " （不能超过十个字）");
        else
            contentHolder.inputEdit.setHint("选项" + (position + 1));
        // Replaced on every bind so the captured holder and position match the current item.
        contentHolder.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedHolder = contentHolder;
                    focusedPosition = position;
                }
                // The clear icon shows only while the input is focused and non-empty.
                if (hasFocus && contentHolder.inputEdit.getText().length() > 0)
                    contentHolder.clearImage.setVisibility(View.VISIBLE);
                else
                    contentHolder.clearImage.setVisibility(View.GONE);
            }
        });
        // Detaching the watcher before setText keeps the fill-in of the bound bean's text from
        // being handled as typing. Removing it first also stops each rebind from registering the
        // same watcher again.
        contentHolder.inputEdit.removeTextChangedListener(textWatcher);
        contentHolder.inputEdit.setText(bean.content);
        contentHolder.inputEdit.addTextChangedListener(textWatcher);

        contentHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        contentHolder.swipeLayout.setClickToClose(true);
        contentHolder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        contentHolder.swipeLayout.setDragDistance(50);
        // With two or fewer options, rows cannot be swiped open, so the delete button cannot be
        // reached; 3 options enables it.
        contentHolder.swipeLayout.setSwipeEnabled(getContentItemCount() > 2);

        contentHolder.clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text goes through the watcher, so a focused input also clears its
                // bean's content.
                contentHolder.inputEdit.setText("");
            }
        });

        contentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind and stays as it is until this row is bound
                // again.
                if (clickListener != null)
                    clickListener.onDeleteClick(bean, position);
            }
        });

    }

    /**
     * One watcher instance is shared by every input. It ignores which view fired and acts on
     * focusedHolder and focusedPosition instead.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (focusedHolder != null) {
                // Applies the same rule as the focus listener for the clear icon.
                if (focusedHolder.inputEdit.hasFocus() && s.length() > 0)
                    focusedHolder.clearImage.setVisibility(View.VISIBLE);
                else
                    focusedHolder.clearImage.setVisibility(View.GONE);

                // Only a focused input writes back, so text changes on unfocused rows leave the
                // beans alone.
                if (focusedHolder.inputEdit.hasFocus()) {
                    // Stored text is trimmed: typing " yes " saves "yes", while the input still
                    // shows the spaces.
                    String content = s.toString().trim();
                    VoteBean bean = mContentList.get(focusedPosition);
                    if (!bean.content.equals(content))
                        bean.content = content;
                }
            }

        }
    };

    public TopicVoteClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(TopicVoteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class FootHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.topic_vote_foot_add_text)
        TextView addText;
        @Bind(R.id.topic_vote_foot_confirm_text)
        TextView confirmText;

        public FootHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.topic_vote_swipe_layout)
        SwipeLayout swipeLayout;
        @Bind(R.id.delete)
        Button deleteButton;
        @Bind(R.id.topic_vote_item_edit_text)
        EditText inputEdit;
        @Bind(R.id.topic_vote_item_del_img)
        ImageView clearImage;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the footer's add and confirm taps and for a row's delete tap. The adapter
     * itself changes the list for none of them.
     */
    public interface TopicVoteClickListener {
        void onAddClick();

        void onDeleteClick(VoteBean bean, int position);

        void onConfirmClick();
    }

}
