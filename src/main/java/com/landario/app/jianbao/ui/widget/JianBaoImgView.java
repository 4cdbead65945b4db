/*
 * Shows one picture tile that is either an add prompt or a bound picture with a delete icon and an
 * upload status text. `bindEntity` displays the picture, preferring a local path over a remote
 * url, and `reset` returns the tile to the add prompt. While the view is attached to a window it
 * is registered on the default EventBus. It updates its status text from `UploadEvent`s whose path
 * matches the bound picture.
 */
package com.landario.app.jianbao.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.bean.PictureEntity;
import com.landario.app.event.UploadEvent;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JianBaoImgView extends RelativeLayout {

    private ImageView image;
    public LinearLayout addLayout;
    private TextView text;
    private ImageView deleteIcon;
    private TextView addText;
    private ImageLoaderWrapper.DisplayOption displayOption;

    /**
     * Null after `reset`; while null, `onEvent` ignores every event.
     */
    private PictureEntity entity;

    EventBus eventBus;

    public JianBaoImgView(Context context) {
        this(context, null);
    }

    public JianBaoImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JianBaoImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        this.displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption().setSkipCache(true);
        // With attachToRoot true, `inflate` returns this view itself, so the lookups below search
        // its new children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.jianbao_img_item_layout, this, true);
        image = (ImageView) v.findViewById(R.id.jianbao_item_img);
        addLayout = (LinearLayout) v.findViewById(R.id.jianbao_add_layout);
        addText = (TextView) v.findViewById(R.id.jianbao_add_text);
        text = (TextView) v.findViewById(R.id.jianbao_text);
        deleteIcon = (ImageView) v.findViewById(R.id.jianbao_item_del);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Subscribe
    public void onEvent(UploadEvent event) {
        // `event.path` must be non-null here; only events for the currently bound picture's path
        // get through.
        if (event != null && entity != null && event.path.equals(entity.path) && text !=null) {
            // Progress 100 marks the picture uploaded and hides the text, whatever was shown
            // before.
            if (event.progress == 100) {
                entity.isUploadSuccess = true;
                text.setVisibility(GONE);
            } else {
                // A non-empty url is shown as-is in the status text.
                if (!TextUtils.isEmpty(event.url)) {
                    if (text !=null) {
                        text.setText(event.url);
                    }
                } else if (!entity.isUploadSuccess) {
                    text.setVisibility(VISIBLE);
                    Object object = text.getTag();
                    // A null tag, as left by `bindEntity`, counts as 0, so an event with progress
                    // 0 is never displayed.
                    int entityProgress = object instanceof Integer ? (int) object : 0;
                    int eventProgress = event.progress;
                    if (eventProgress > entityProgress) {
                        text.setText("上传中\n" + event.progress + "%");
                        text.setTag(event.progress);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    public JianBaoImgView bindEntity(final PictureEntity entity, final OnDeleteImageListener deleteListener) {
        this.entity = entity;
        if (image != null) {
            String path;
            if (!TextUtils.isEmpty(entity.path)) {
                path = "file://" + entity.path;
            } else {
                path = entity.url;
            }
            ImageLoaderFactory.getInstance().init(getContext()).display(image, path, displayOption);
            image.setVisibility(VISIBLE);
        }
        if (addLayout != null) {
            addLayout.setVisibility(GONE);
        }
        if (text != null) {
            // Clears the stored progress so tracking restarts for the newly bound picture.
            text.setTag(null);
        }
        // Local pictures show the pending text unless they are already uploaded; url-only pictures
        // show no status.
        if (text != null && !TextUtils.isEmpty(entity.path)) {
            text.setVisibility(this.entity.isUploadSuccess ? GONE : VISIBLE);
            text.setText("准备上传中");
        } else if (text != null) {
            text.setText("");
            text.setVisibility(GONE);
        }
        if (deleteIcon != null) {
            // The delete icon appears only when a listener is supplied; the click handler is set
            // either way.
            deleteIcon.setVisibility(deleteListener == null ?  GONE : VISIBLE);
            deleteIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the entity passed to this call, before the caller is
                    // notified.
                    entity.isCancle = true;
                    if (deleteListener != null) {
                        deleteListener.onDelete(v, entity);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Nulling the entity stops upload events from touching this tile. The delete icon's click
     * handler is left in place, only hidden.
     */
    public JianBaoImgView reset() {
        this.entity = null;
        if (image != null) {
            image.setImageResource(R.drawable.base_transparent);
            image.setVisibility(GONE);
        }
        if (addLayout != null) {
            addLayout.setVisibility(VISIBLE);
        }
        if (deleteIcon != null) {
            deleteIcon.setVisibility(GONE);
        }
        if (text != null) {
            text.setText("");
            text.setVisibility(GONE);
        }
        return this;
    }

    public JianBaoImgView setAddText(String text) {
        if (addText != null) {
            addText.setText(text);
        }
        return this;
    }

    public JianBaoImgView setAddLayoutBackground(int id) {
        if (addLayout != null) {
            addLayout.setBackgroundResource(id);
        }
        return this;
    }
    /**
     * The listener is called without a null check and fires only from the add prompt; the position
     * is fixed when this method is called.
     */
    public void setClickListener(final JianBaoImgLayout.OnAddImageClickListener listener, final int position) {
        if (addLayout != null) {
            addLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddImageClick(v, position);
                }
            });
        }
    }

    public interface OnDeleteImageListener {
        void onDelete(View view, PictureEntity entity);
    }
}
