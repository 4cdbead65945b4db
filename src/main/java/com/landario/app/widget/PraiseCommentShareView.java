/*
 * A horizontal row of praise, comment and share buttons that shows counts and forwards taps to one
 * listener. initView inflates the layout into this view, binds the annotated fields through the
 * generated binder and wires each section's click to its listener callback. Each callback receives
 * this view, so one listener shared across list rows can tell which row was tapped. setCounts and
 * setPraiseVisible update the bound views and log an error instead of failing when a field is
 * null.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.utils.Logger;

public class PraiseCommentShareView extends LinearLayout {


    @Bind(R.id.praise_image)
    ImageView praiseImage;
    @Bind(R.id.praise_text)
    TextView praiseText;
    @Bind(R.id.praise_layout)
    LinearLayout praiseLayout;
    @Bind(R.id.comment_text)
    TextView commentText;
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.share_layout)
    LinearLayout shareLayout;

    /**
     * May be null; taps are ignored until a listener is set.
     */
    private PraiseCommentShareClickListener clickListener;


    public PraiseCommentShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PraiseCommentShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseCommentShareView(Context context) {
        this(context, null);
    }

    private void initView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with this view as the root attaches the layout's children here and returns
        // this view, so binding searches inside this view itself.
        ButterKnife.bind(this, inflate(getContext(), R.layout.praise_comment_share_layout, this));

        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPraiseClick2(PraiseCommentShareView.this);
                }
            }
        });

        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCommentClick2(PraiseCommentShareView.this);
                }
            }
        });

        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onShareClick2(PraiseCommentShareView.this);
                }
            }
        });
    }

    public void setClickListener(PraiseCommentShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置参与度
     */
    public void setCounts(boolean loved, int praiseCount, int commentCount) {
        String numText = "";
        // The selected state reflects whether the current user has praised the item.
        if (praiseImage != null)
            praiseImage.setSelected(loved);
        else
            Logger.logError("Praise Image ---> is null why ?");

        // Zero shows a text label instead of "0", and counts above 9999 are capped. For example,
        // 12000 shows "9999+", 9999 shows "9999" and -1 shows "-1".
        if (praiseCount == 0) {
            numText = getResources().getString(R.string.wenwan_topic_praise);
        } else if (praiseCount > 9999) {
            numText = "9999+";
        } else {
            numText = "" + praiseCount;
        }


        if (praiseText != null)
            praiseText.setText(numText);
        else
            Logger.logError("Praise Text ---> is null why ?");
        // The comment count follows the same rules: a label for 0, and "9999+" above 9999.
        if (commentCount == 0) {
            numText = getResources().getString(R.string.comment);
        } else if (commentCount > 9999) {
            numText = "9999+";
        } else {
            numText = "" + commentCount;
        }

        if (commentText != null) {
            commentText.setText(numText);
        } else
            Logger.logError("Comment  ---> is null why ?");
    }


    /**
     * GONE rather than INVISIBLE, so the hidden praise section takes no space in the row.
     */
    public void setPraiseVisible(boolean visible) {
        if (praiseLayout != null)
            praiseLayout.setVisibility(visible ? VISIBLE : GONE);
        else
            Logger.logError("Praise Layout is null why ?");
    }


}
