/*
 * Builds a layered head picture: an avatar centred in the view, a cover image centred on the same
 * point, a role badge across the avatar's bottom edge and a small corner badge at its bottom
 * right. The constructor reads sizes from the view's attributes. initViews then inflates the
 * layout, finds the four children and sets their layout params. setImages later fills each image
 * through the loader from ImageLoaderFactory. It hides the cover, role and corner views whose
 * string is empty, and rounds the avatar's corners only when there is no cover.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.ImageLoaderWrapper.DisplayOption;

public class HeadView extends RelativeLayout {

    /**
     * Display options for each kind of image. Three of them have asBitmap set, while coverOption
     * keeps its defaults and is also used for the role image.
     */
    DisplayOption placeholderOption;
    DisplayOption cornerOption;
    DisplayOption mainOption;
    DisplayOption coverOption;

    RoundedImageView cornerImage;
    RoundedImageView avatarImage;
    ImageView coverImage;
    ImageView roleImage;

    /**
     * Pixel values resolved in the constructor. avatarSize and coverSize are the sides of the
     * square avatar and cover, and setImages uses cornerRadius for the avatar.
     */
    private float avatarSize;
    private float coverSize;
    private float cornerRadius;

    private ImageLoaderWrapper imageLoader;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // defStyleAttr is passed on so that a theme style can supply these values.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadView, defStyleAttr, 0);

            // Sizes default to 68dp and 80dp: density 2 gives 136 px and 160 px. The radius
            // default of 2 is raw pixels, not scaled.
            avatarSize = typedArray.getDimension(R.styleable.HeadView_headAvatarSize, 68f * LandaRioApplication.density);
            coverSize = typedArray.getDimension(R.styleable.HeadView_headCoverSize, 80f * LandaRioApplication.density);
            cornerRadius = typedArray.getDimension(R.styleable.HeadView_headCornerRadius, 2f);

            typedArray.recycle();
        } else {
            avatarSize = 68f * LandaRioApplication.density;
            coverSize = 80f * LandaRioApplication.density;
            cornerRadius = 2f;
        }

        // Without attrs the same default sizes and corner radius apply.
        initViews();
    }

    private void initViews() {

        imageLoader = ImageLoaderFactory.getInstance();

        placeholderOption = DisplayOption.cardOption();
        placeholderOption.asBitmap = true;

        mainOption = DisplayOption.avatarOption();
        mainOption.asBitmap = true;

        coverOption = DisplayOption.defaultOption();

        cornerOption = DisplayOption.defaultOption();
        cornerOption.asBitmap = true;

        // Inflating with this view as root adds the layout's children directly to the HeadView, so
        // the findViewById calls below search that tree.
        final View view = inflate(getContext(), R.layout.head_view, this);

        avatarImage = (RoundedImageView) view.findViewById(R.id.head_view_img);
        coverImage = (ImageView) view.findViewById(R.id.head_view_cover_img);
        roleImage = (ImageView) view.findViewById(R.id.head_view_role_image);
        cornerImage = (RoundedImageView) view.findViewById(R.id.head_view_corner_img);

        layoutViews();
    }

    private void layoutViews() {
        layoutAvatar();
        layoutCover();
        layoutRoleImage();
        layoutCornerImage();
    }

    private void layoutAvatar() {
        // The params come from the inflated layout and are cast to RelativeLayout params. Only the
        // size and the centring rule change; any other rules from the layout file stay.
        LayoutParams avatarParams = (LayoutParams) avatarImage.getLayoutParams();
        avatarParams.addRule(CENTER_IN_PARENT);
        // Rounded to whole pixels: 68dp at density 1.5 gives 102 px, and at 2.75 it gives 187 px.
        avatarParams.width = Math.round(avatarSize);
        avatarParams.height = Math.round(avatarSize);
        if (avatarImage != null) {
            avatarImage.setLayoutParams(avatarParams);
        }
    }

    private void layoutCover() {
        LayoutParams coverParams = (LayoutParams) coverImage.getLayoutParams();
        coverParams.width = Math.round(coverSize);
        coverParams.height = Math.round(coverSize);
        coverParams.addRule(CENTER_IN_PARENT);

        if (coverImage != null) {
            coverImage.setLayoutParams(coverParams);
        }
    }

    private void layoutRoleImage() {
        // At density 2 the badge is 40 px high with a bottom margin of -20 px. Aligned to the
        // avatar's bottom, the negative margin moves it down by half its height, so it sits across
        // the avatar's lower edge.
        final int roleHeight = Math.round(20f * LandaRioApplication.density);

        // New params replace any from the layout file, and the width wraps the image content.
        LayoutParams roleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, roleHeight);
        roleParams.bottomMargin = -Math.round(10f * LandaRioApplication.density);

        roleParams.addRule(CENTER_HORIZONTAL);
        roleParams.addRule(ALIGN_BOTTOM, R.id.head_view_img);
        if (roleImage != null) {
            roleImage.setLayoutParams(roleParams);
        }

    }

    private void layoutCornerImage() {

        // Side of the square corner badge, 15dp; at density 2 it is 30 px, placed at the avatar's
        // bottom-right corner.
        int radius = Math.round(15f * LandaRioApplication.density);

        RelativeLayout.LayoutParams cornerParams = new RelativeLayout.LayoutParams(radius, radius);
        cornerParams.addRule(ALIGN_BOTTOM, R.id.head_view_img);
        cornerParams.addRule(ALIGN_RIGHT, R.id.head_view_img);

        if (cornerImage != null) {
            cornerImage.setLayoutParams(cornerParams);
        }
    }

    /**
     * Any of the four strings may be null or empty. An empty avatar leaves the placeholder showing
     * and the avatar's corner radius unchanged. An empty cover, role or corner hides that view
     * with GONE, so it takes no space.
     */
    public void setImages(String avatar, String cover, String role, String corner) {

        /**
         *  starts with `drawable://`
         *  as local image
         */
        if (avatarImage != null) {
            // The placeholder is requested first on every call, so the default head shows while
            // the avatar loads, or stays if no avatar is given.
            imageLoader.init(getContext())
                    .display(avatarImage, "drawable://" + R.drawable.icon_usr_head_default, placeholderOption);
        }

        if (!TextUtils.isEmpty(avatar) && avatarImage != null) {
            imageLoader.init(getContext()).display(avatarImage, avatar, mainOption);

            // Corners are rounded only when there is no cover. cornerRadius is rounded to whole
            // pixels, so 2.4 becomes 2 and any value below 0.5 becomes 0.
            if (TextUtils.isEmpty(cover) && cornerRadius > 0) {
                avatarImage.setCornerRadius(Math.round(cornerRadius));

            } else {
                avatarImage.setCornerRadius(0);
            }
        }

        if (coverImage != null) {
            if (!TextUtils.isEmpty(cover)) {
                coverImage.setVisibility(VISIBLE);
                imageLoader.init(getContext()).display(coverImage, cover, coverOption);
            } else {
                coverImage.setVisibility(GONE);
            }
        }

        if (roleImage != null) {
            if (!TextUtils.isEmpty(role)) {
                roleImage.setVisibility(VISIBLE);
                // The role badge reuses coverOption, so asBitmap is not set for it.
                imageLoader.init(getContext()).display(roleImage, role, coverOption);
            } else {
                roleImage.setVisibility(GONE);
            }
        }

        if (cornerImage != null) {
            if (!TextUtils.isEmpty(corner)) {
                cornerImage.setVisibility(VISIBLE);
                imageLoader.init(getContext()).display(cornerImage, corner, cornerOption);
            } else {
                cornerImage.setVisibility(GONE);
            }
        }
    }
}
