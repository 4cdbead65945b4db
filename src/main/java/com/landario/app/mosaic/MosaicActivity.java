/*
 * Hosts a MosaicView for one picture and lets the user switch it between mosaic and restore modes,
 * then saves its bitmap back into the shared picture list. onCreate reads the picture from the
 * intent, inflates the layout and binds the views; MosaicView then loads the image from the
 * picture's path. When MosaicView reports that the toolbars should show or hide, the activity
 * slides the title bar with an ObjectAnimator and the operate bar with a view Animation. It then
 * syncs the selected state of the two tool labels with the view's mode. Saving replaces the
 * original entry in TagPictures with the new file, in the same place.
 */
package com.landario.app.mosaic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.app.R;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.AnimationStartEndListener;
import com.landario.app.mosaic.view.MosaicView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.util.ToastUtil;

/**
 * 马赛克
 */

public class MosaicActivity extends BaseActivity {

    @Bind(R.id.mosaic_view)
    MosaicView mosaicView;
    @Bind(R.id.mosaic_back_img)
    ImageView backImg;
    @Bind(R.id.mosaic_complete_text)
    TextView completeText;
    @Bind(R.id.mosaic_title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.mosaic_text)
    TextView mosaicText;
    @Bind(R.id.rubber_text)
    TextView rubberText;
    @Bind(R.id.mosaic_operate_layout)
    RelativeLayout operateLayout;
    private Bitmap bitmap;
    PictureEntity picture;
    /**
     * Shared picture list; the saved file takes the original picture's slot in it.
     */
    private TagPictures tagPictures;
    /**
     * The title bar's current slide animator, kept so that a new show or hide can cancel the one
     * still running.
     */
    private ObjectAnimator titleAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagPictures = TagPictures.getInstance();
        // Must run before setupViews, which reads picture.path; the intent must carry a
        // PictureEntity under "extra".
        loadPictureFromIntent();
        setContentView(R.layout.wenwan_mosaic_layout);
        setupViews();
    }

    private void loadPictureFromIntent() {
        picture = (PictureEntity) getIntent().getSerializableExtra("extra");
    }

    private void setupViews() {
        // Binding must follow setContentView so that the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        mosaicView.setToolBarAnimListener(new MosaicView.ToolBarAnimListener() {
            @Override
            public void onAnimStateChanged(boolean showToolBar) {
                // Stops any slide still running on either bar before the opposite one starts, so
                // two animations never overlap on the same view.
                Animation operateAnimate = operateLayout.getAnimation();
                if (operateAnimate != null) {
                    operateAnimate.cancel();
                }

                Animation titleAnimate = titleLayout.getAnimation();
                if (titleAnimate != null) {
                    titleAnimate.cancel();
                }
                if (showToolBar) {
                    animateIn(operateLayout, null);
                    showToolbar();
                } else {
                    animateOut(operateLayout, null);
                    hideToolbar();
                }
                // The labels are resynced only once the bitmap is ready: the mosaic label is
                // selected in mosaic mode, the rubber label otherwise.
                if (mosaicView.isBitmapReady()) {
                    mosaicView.setMosaicEnabled(mosaicView.isMosaicEnabled());
                    mosaicText.setSelected(mosaicView.isMosaicEnabled());
                    rubberText.setSelected(!mosaicView.isMosaicEnabled());
                }
            }
        });

        //loadImage
        mosaicView.loadImage(picture.path);
    }


    public void hideToolbar() {
        // Returns early when titleLayout is null, as it is after onDestroy has unbound the views.
        if (titleLayout == null) return;
        final int height = titleLayout.getHeight();
        titleLayout.clearFocus();
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        // Slides the bar up by its own height, then sets it GONE at the end. For example, a 120 px
        // bar moves from translationY 0 to -120 over 300 ms.
        ObjectAnimator animateIn = ObjectAnimator.ofFloat(titleLayout, "translationY", 0, -height);
        titleAnimator = animateIn;
        animateIn.setDuration(300);
        animateIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animateIn.start();
    }

    public void showToolbar() {
        if (titleLayout == null) return;
        final int height = titleLayout.getHeight();
        titleLayout.clearFocus();
        // Cancelling the earlier animator runs its end callback before this animator's start
        // callback. So when a running hide is cancelled, it first sets the bar GONE, and the new
        // start then sets it VISIBLE again.
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        // Starts at -height, just above the bar's resting place, and returns to 0; the bar is made
        // visible as the animation starts.
        ObjectAnimator animateOut = ObjectAnimator.ofFloat(titleLayout, "translationY", -height, 0);
        titleAnimator = animateOut;
        animateOut.setDuration(300);
        animateOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animateOut.start();
    }

    public void animateOut(final View view, final AnimationStartEndListener listener) {
        if (view == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_translate_out);

        // Fill-after holds the view at the animation's final position until the end callback hides
        // it and clears the animation.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    // Setting GONE before clearAnimation keeps the view from briefly showing at
                    // its resting position when the fill is removed.
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    public void animateIn(final View view, final AnimationStartEndListener listener) {
        if (view == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_translate_in);

        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so that the slide-in can be seen, since a GONE view
                // draws nothing.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.clearAnimation();
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }


    @OnClick({R.id.mosaic_back_img, R.id.mosaic_complete_text, R.id.mosaic_text, R.id.rubber_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mosaic_back_img:
                finish();
                break;
            case R.id.mosaic_complete_text:
                mosaicText.setSelected(false);
                rubberText.setSelected(false);
                String path = mosaicView.saveBitmap();
                if (!TextUtils.isEmpty(path)) {
                    // The index is read before removal so that the new entry takes the same slot.
                    // With pictures [a, b, c] and b edited, index is 1, removal gives [a, c] and
                    // the insert gives [a, new, c]. If the path was not found, index is negative
                    // and the new entry is appended.
                    int index = tagPictures.indexOfPicture(picture.path);
                    tagPictures.removePicture(picture.path);
                    PictureEntity pictureEntity = new PictureEntity();
                    pictureEntity.path = path;
                    if (index>=0){
                        tagPictures.pictures.add(index,pictureEntity);
                    }else {
                        tagPictures.pictures.add(pictureEntity);
                    }
                    // Calls release on the view, then reports result code 1000 to the caller
                    // before closing.
                    mosaicView.release();
                    setResult(1000,new Intent());
                    finish();
                } else {
                    // An empty path means saving failed; the screen stays open and the picture
                    // list is left unchanged.
                    ToastUtil.showToast("保存图片失败");
                }
                break;
            case R.id.mosaic_text:
                // Switches to mosaic mode and moves the highlight to the mosaic label; the rubber
                // case does the reverse with restore mode.
                mosaicView.setMosaicEnabled(true);
                rubberText.setSelected(false);
                mosaicText.setSelected(true);
                break;
            case R.id.rubber_text:
                mosaicView.setRestoreEnabled(true);
                rubberText.setSelected(true);
                mosaicText.setSelected(false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields; the null checks on titleLayout in the toolbar methods rely on
        // this.
        ButterKnife.unbind(this);
    }
}
