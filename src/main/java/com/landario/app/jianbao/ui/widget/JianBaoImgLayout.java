/*
 * Lays out square picture tiles in a grid. The first four children are labelled fixed slots
 * (front, back, side, coin reference). They are followed by any extra picture tiles and a final
 * "other" add tile. `setImageAt` fills one fixed slot, `setImages` rebuilds the tail to match a
 * list, and `setOnAddImageClickListener` gives every child its current index. Every child must be
 * a `JianBaoImgView`, because the tile casts rely on it, and indexes handed out are not renumbered
 * when tiles are later added or removed.
 */
package com.landario.app.jianbao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

public class JianBaoImgLayout extends GridLayout {

    private JianBaoImgView frontView;
    private JianBaoImgView backView;
    private JianBaoImgView sideView;
    private JianBaoImgView coinView;
    private JianBaoImgView otherView;

    /**
     * Side length of every tile, computed once in `initViews`.
     */
    private int itemSize;
    private int columnCount;

    OnAddImageClickListener listener;

    public JianBaoImgLayout(Context context) {
        this(context, null);
    }

    public JianBaoImgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JianBaoImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        columnCount = getColumnCount();
        // The column count comes from the attributes already applied by the super constructor. For
        // example, screenWidth 1080, density 3 and 4 columns give (1080 - 60) / 4 = 255 px.
        itemSize = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20))/columnCount;

        frontView = new JianBaoImgView(getContext());
        addView(frontView, itemSize, itemSize);
        backView = new JianBaoImgView(getContext());
        addView(backView, itemSize, itemSize);
        sideView = new JianBaoImgView(getContext());
        addView(sideView, itemSize, itemSize);
        coinView = new JianBaoImgView(getContext());
        addView(coinView, itemSize, itemSize);
        otherView = new JianBaoImgView(getContext());
        addView(otherView, itemSize, itemSize);

        frontView.setAddText("正面照");
        backView.setAddText("背面照");
        sideView.setAddText("侧面");
        coinView.setAddText("硬币参照");
        // The other tile starts last and gets its own background; the setters return the view, so
        // calls chain.
        otherView.setAddText("其他(可选)").setAddLayoutBackground(R.drawable.jianbao_bg_drawable);
    }

    /**
     * Indexes 0–3 map to front, back, side and coin; any other index does nothing. The wrapped
     * delete callback first notifies the caller, then resets the slot to its add prompt, so the
     * slot stays in the grid.
     */
    public void setImageAt(final PictureEntity entity, int index, final JianBaoImgView.OnDeleteImageListener deleteListener) {
        switch (index) {
            case 0:
                frontView.bindEntity(entity, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, entity);
                        }
                        if (frontView != null) {
                            frontView.reset();
                        }
                    }
                });
                break;
            case 1:
                backView.bindEntity(entity, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, entity);
                        }
                        if (backView != null) {
                            backView.reset();
                        }
                    }
                });
                break;
            case 2:
                sideView.bindEntity(entity, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, entity);
                        }
                        if (sideView != null) {
                            sideView.reset();
                        }
                    }
                });
                break;
            case 3:
                coinView.bindEntity(entity, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, entity);
                        }
                        if (coinView != null) {
                            coinView.reset();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    // The first four children are the fixed photo slots; extra pictures follow them.
    public void setImages(ArrayList<PictureEntity> pictures,final JianBaoImgView.OnDeleteImageListener deleteListener) {
        // Counts the children after the four fixed slots, including `otherView` when it is
        // attached.
        int oldCount = getChildCount() - 4;
        if (Tools.isListEmpty(pictures)) {
            // An empty or null list clears the whole tail and leaves the add tile alone. For
            // example, 7 children give oldCount 3, and indexes 4–6 are removed.
            removeViews(4, oldCount);
            addView(otherView, itemSize, itemSize);
        } else {
            final int size = pictures.size();
            // The add tile is removed first so the tail contains only picture tiles while it is
            // being resized.
            removeView(otherView);

            int currentCount = getChildCount();
            final int subCount = currentCount - 4;
            // Trims surplus tiles from the end or appends new ones. For example, a tail of 5 with
            // 2 pictures removes 3 tiles starting at index currentCount - 3.
            if (subCount > size) {
                int diff = subCount - size;
                removeViews(currentCount - diff, diff);
            } else {
                int diff = size - subCount;
                for (int i=0; i<diff; i++) {
                    JianBaoImgView imgView = new JianBaoImgView(getContext());
                    addView(imgView, itemSize, itemSize);
                }
            }
            int childCount = getChildCount();
            // Existing tiles are reused and rebound, so picture i-4 always lands on child i.
            for (int i=4; i<childCount; i++) {
                final PictureEntity picture = pictures.get(i-4);
                final JianBaoImgView imgView = (JianBaoImgView) getChildAt(i);
                imgView.bindEntity(picture, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        // A deleted extra tile removes itself from the grid, so later children
                        // shift down one index. The add tile is restored if it was absent.
                        removeView(imgView);
                        if (deleteListener != null) {
                            deleteListener.onDelete(view, entity);
                        }
                        if (otherView.getParent() == null) {
                            addView(otherView, itemSize, itemSize);
                        }
                    }
                });
            }

            // The add tile returns only while there are fewer than four extra pictures; with four
            // or more, none is shown.
            if (size < 4) {
                addView(otherView, itemSize, itemSize);
            }
        }
    }

    public void setOnAddImageClickListener(OnAddImageClickListener listener) {
        // Registers on every current child, fixed slots included, with its present index. Call it
        // again after `setImages` so new tiles get a listener.
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            final JianBaoImgView view = (JianBaoImgView) getChildAt(i);
            view.setClickListener(listener, i);
        }
    }

    /**
     * The position is the child index captured when the listener was registered.
     */
    public interface OnAddImageClickListener {
        void onAddImageClick(View v, int position);
    }
}
