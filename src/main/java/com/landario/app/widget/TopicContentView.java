/*
 * Renders a topic's body into a TextView with clickable link spans, inline icons, mention links
 * and emotion spans, and shows or hides a badge image based on the topic's best flag. Construction
 * inflates topic_content_layout and caches the text and image views, and the chained setters
 * adjust lines, padding and margin before returning this. setTopic picks one of two builders: a
 * span-rich path when the topic has an added link or a topicteam list, otherwise a plain path with
 * only mentions and emotions. Both paths rewrite topic.content in place by replacing _atN_
 * placeholders, so the bean passed in is changed. Taps on the text go to the listener given to
 * setOnTopicContentViewClickListener.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.LinkBean;
import com.landario.app.bean.MentionBean;
import com.landario.app.bean.TopicBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WwmImageSpan;
import com.landario.library.helper.TransferHelper;

public class TopicContentView extends RelativeLayout {


    private ImageView jingImage;

    private TextView contentText;

    /**
     * Package-private and null until a listener is set; while it is null, taps on the text are
     * ignored.
     */
    OnTopicContentViewClickListener clickListener;

    public TopicContentView(Context context) {
        this(context, null);
    }

    public TopicContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated against this view so its root gets layout params from its XML,
        // then added as the single child; the findViewById calls below search that child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.topic_content_layout, this, false);
        addView(view);
        contentText = (TextView) findViewById(R.id.topic_content_text);
        jingImage = (ImageView) findViewById(R.id.topic_jing_img);

    }


    /**
     * Each setter null-checks the cached view and returns this so calls can be chained.
     */
    public TopicContentView setMaxLines(int maxLines) {
        if (contentText != null) {
            contentText.setMaxLines(maxLines);
        }
        return this;
    }

    /**
     * Keeps the other three paddings and replaces only the top.
     */
    public TopicContentView setTextPaddingTop(int paddingTop) {
        if (contentText != null) {
            contentText.setPadding(contentText.getPaddingLeft(), paddingTop,
                    contentText.getPaddingRight(), contentText.getPaddingBottom());
        }
        return this;
    }

    public TopicContentView setTextPaddingBottom(int paddingBottom) {
        if (contentText != null) {
            contentText.setPadding(contentText.getPaddingLeft(), contentText.getPaddingTop(),
                    contentText.getPaddingRight(), paddingBottom);
        }
        return this;
    }

    /**
     * The cast requires the image's layout params to be RelativeLayout.LayoutParams;
     * setLayoutParams re-applies them so the new margin takes effect.
     */
    public TopicContentView setJingTopMargin(int topMargin) {
        if (jingImage != null) {
            LayoutParams params = (LayoutParams) jingImage.getLayoutParams();
            params.topMargin = topMargin;
            jingImage.setLayoutParams(params);
        }

        return this;
    }

    /**
     * A null topic leaves both views as they were. The click listener is read when a tap happens,
     * so it may be set before or after this call.
     */
    public TopicContentView setTopic(final TopicBean topic) {

        if (jingImage != null && topic != null) {
            jingImage.setVisibility("1".equals(topic.best) ? VISIBLE : GONE);
        }

        if (contentText != null && topic != null) {
            // The text view is shown when at least one of content, topicteam, best "1" or addlink
            // is present, and set to GONE otherwise.
            if (!(TextUtils.isEmpty(topic.content)) ||
                    !Tools.isListEmpty(topic.topicteam) || "1".equals(topic.best) || topic.addlink != null) {

                if (topic.addlink != null || !Tools.isListEmpty(topic.topicteam)) {
                    SpannableStringBuilder ss = new SpannableStringBuilder();
                    if("1".equals(topic.best)){
                        ss.append("一 ");
                    }
                    // Link spans start after the optional two-character prefix: 2 when best is
                    // "1", else 0.
                    int hashTagStart = ss.length();
                    if (topic.addlink != null) {
                        // Example with no prefix, addlink.text "Go" and no topicteam: ss becomes "
                        // Go ", the image span covers [0,1) and the click span covers [1,4), "Go "
                        // including the trailing space.
                        ss.append(" ");
                        ss.append(topic.addlink.text);
                        if (Tools.isListEmpty(topic.topicteam)) {
                            ss.append(" ");
                        }
                        int hashTagEnd = ss.length();
                        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_link);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        if (bitmapDrawable != null) {
                            // The icon is scaled to 15dp high with its aspect ratio kept: at
                            // density 2, height is 30, and a 40x20 bitmap gets width round(40 *
                            // 1.5) = 60.
                            int height = Math.round(LandaRioApplication.density * 15);
                            int width = Math.round(bitmap.getWidth()*(height*1.0f/bitmap.getHeight()));
                            bitmapDrawable.setBounds(0, 0, width, height);
                        }
                        // the leading space carries the link icon
                        ss.setSpan(new WwmImageSpan(bitmapDrawable, WwmImageSpan.ALIGN_CENTER), hashTagStart, hashTagStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        CommentClickSpan hashTageSpan;
                        hashTageSpan = new CommentClickSpan(topic.addlink.text, "#2696ff");
                        hashTageSpan.setListener(new HyperLinkClick() {
                            @Override
                            public void onLinkClick(String path) {
                                TransferHelper.openLink(getContext(), topic.addlink.url);
                            }
                        });
                        // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the
                        // link, but not text appended after it.
                        ss.setSpan(hashTageSpan, hashTagStart + 1, hashTagEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (!Tools.isListEmpty(topic.topicteam)) {
                        int linkSize = topic.topicteam.size();
                        for (int i = 0; i < linkSize; i++) {
                            final LinkBean bean = topic.topicteam.get(i);
                            // Each entry records its own range in ss through bean.start and
                            // bean.end. With an empty ss and entries "A" and "B": A gets " A" over
                            // [0,2), B gets " B " over [2,5), the trailing space going only on the
                            // last entry.
                            bean.start = ss.length();
                            ss.append(" ").append(bean.text);
                            if (i == linkSize - 1) {
                                ss.append(" ");
                            }
                            CommentClickSpan span = new CommentClickSpan(bean.text, "#2696ff");
                            bean.end = ss.length();
                            ss.setSpan(span, bean.start, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            span.setListener(new HyperLinkClick() {
                                @Override
                                public void onLinkClick(String link) {
                                    // bean is final within each iteration, so every span opens its
                                    // own entry's url.
                                    TransferHelper.openLink(getContext(), bean.url);
                                }
                            });
                        }
                    }

                    // The board icon exists only in this path: two spaces are appended, the first
                    // carrying the icon and the second separating it from the content.
                    if (topic.tt_board) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_subject_top);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        if (bitmapDrawable != null) {
                            int height = Math.round(LandaRioApplication.density * 15);
                            int width = Math.round(bitmap.getWidth()*(height*1.0f/bitmap.getHeight()));
                            // The bounds are shifted down by 1dp to sit lower than the link icon;
                            // at density 3 they run from 3 to 48 vertically.
                            int addHeight = Math.round(LandaRioApplication.density * 1);
                            bitmapDrawable.setBounds(0, addHeight, width, height + addHeight);
                        }
                        int start = ss.length();
                        ss.append(" ").append(" ");
                        ss.setSpan(new WwmImageSpan(bitmapDrawable, WwmImageSpan.ALIGN_CENTER), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!(TextUtils.isEmpty(topic.content))) {
                        if (!Tools.isListEmpty(topic.mention)) {
                            int size = topic.mention.size();
                            // replace the _atN_ placeholders with the mentioned user names
                            for (int i = 0; i < size; i++) {
                                MentionBean bean = topic.mention.get(i);
                                // The index i follows the order of the mention list, so "_at0_"
                                // becomes "@" plus the first username. Since topic.content itself
                                // is rewritten, a second call with the same bean finds no
                                // placeholders left.
                                String finds = "_at" + i + "_";
                                topic.content = topic.content.replace(finds, "@" + bean.username);
                            }
                        }
                        // Content is appended after all link spans, so the ranges set above stay
                        // valid.
                        ss.append(topic.content);
                        if (!Tools.isListEmpty(topic.mention)) {
                            EmotionHelper.linkMentions(getContext(), topic.mention, ss);
                        }

                        // Emotion images use the same 15dp size as the inline icons.
                        EmotionHelper.applyEmotionSpans(getContext(), ss, false,
                                Math.round(LandaRioApplication.density * 15));
                    }
                    contentText.setText(ss);
                } else {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    if (topic.content != null && !Tools.isListEmpty(topic.mention)) {
                        int size = topic.mention.size();
                        // replace the _atN_ placeholders with the mentioned user names
                        for (int i = 0; i < size; i++) {
                            MentionBean bean = topic.mention.get(i);
                            String finds = "_at" + i + "_";
                            topic.content = topic.content.replace(finds, "@" + bean.username);
                        }
                    }
                    // A null content becomes empty, so a topic with only best "1" shows just the
                    // prefix.
                    String content = topic.content == null ? "" : topic.content;
                    sb.append("1".equals(topic.best) ? "一 " + content : content);
                    if (!Tools.isListEmpty(topic.mention)) {
                        // sb is replaced by the builder that linkMentions returns.
                        sb = EmotionHelper.linkMentions(getContext(), topic.mention, sb);
                    }
                    EmotionHelper.applyEmotionSpans(getContext(), sb, false,
                            Math.round(LandaRioApplication.density * 15));
                    contentText.setText(sb);
                }

                // The shared CustomLinkMovementMethod instance handles touches on the text and its
                // spans.
                contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                // Returning true consumes the long press, so it starts no other long-press
                // handling and the click listener does not fire for that press.
                contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onContentClick(contentText);
                        }
                    }
                });
                contentText.setVisibility(VISIBLE);
            } else {
                contentText.setVisibility(GONE);
            }


        }


        return this;
    }

    /**
     * Replaces any previous listener; null turns content clicks off.
     */
    public TopicContentView setOnTopicContentViewClickListener(OnTopicContentViewClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public interface OnTopicContentViewClickListener {
        void onContentClick(View view);
    }
}
