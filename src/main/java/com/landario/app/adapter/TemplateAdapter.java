/*
 * Turns a list of TemplateBean sections into RecyclerView rows, each drawn in the style given by
 * the bean's type. getContentItemViewType returns that type, onCreateContentItemViewHolder builds
 * the matching view and holder (unknown types fall back to style 5), and
 * onBindContentItemViewHolder picks a bindStyleN method by the holder's class, which reads
 * mContentList at that position. Rows whose module count varies reuse child views in place:
 * surplus children are removed from the end, kept ones are refreshed through the holder stored in
 * their tag, and missing ones are inflated. Clicks go to TransferHelper.openLink, and styles 8 and
 * 14 show tip marks from values in the default SharedPreferences.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MessageEntity;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.event.RedHotClickEvent;
import com.landario.app.midier.adapter.MidierProfileListAdapter;
import com.landario.app.midier.adapter.SubjectTopAdapter;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DividerGridItemDecoration;
import com.landario.app.widget.RollPagerView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板视图适配器
 */
public class TemplateAdapter extends HeaderFooterRecyclerViewAdapter<TemplateBean, TemplateBean, TemplateBean> {
    /**
     * These nested adapter fields are reassigned on each bind of their style to the adapter of the
     * row just bound, so each refers only to the most recent row of that style.
     */
    SubjectTopAdapter subjectTopAdapter;
    MidierProfileListAdapter profileAdapter;
    TemplateStyle11Adapter style11Adapter;
    TemplateStyle9Adapter style9Adapter;
    TemplateStyle10ImgTextAdapter style10Adapter;
    WheelAdapter wheelAdapter;
    /**
     * Default SharedPreferences, read for the find_last_time stamp and the tip_msg JSON, and
     * written when a style 8 entry is clicked.
     */
    private SharedPreferences prefs;
    /**
     * Parses tip_msg into MessageEntity and serialises it back after a click.
     */
    private Gson gson;
    /**
     * Created once and shared. It is added to each style-11 list when that list first gets its
     * layout manager.
     */
    private DividerGridItemDecoration itemDecoration;

    /**
     * Scratch list for style 12, cleared and refilled with the row's modules plus one trailing
     * MenuBean on each bind before it is handed to profileAdapter.
     */
    ArrayList<Object> menuItems = new ArrayList<>();

    /**
     * Preferences come from the application context of the inherited mContext; one Gson instance
     * is kept for every tip_msg parse.
     */
    public TemplateAdapter(Context context) {
        super(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        gson = new Gson();
    }

    /**
     * No header or footer layouts exist; both factory methods return null, so only content rows
     * get holders here.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Maps a view type to a freshly built row and holder: types 2 to 15 each have a case, 12
     * reuses the style 11 layout, 13 is an empty spacer, and anything else becomes a style 5 row.
     * Views are inflated with no parent, so their size comes from the params set here rather than
     * from the layout root.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // A GridLayoutManager.LayoutParams is also a RecyclerView.LayoutParams, which the bind
        // methods cast getLayoutParams() back to when they set the top margin or height. Each case
        // gets this new object, full width and wrap content, with no bottom margin.
        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        switch (viewType) {
        case 2:
            view = View.inflate(mContext, R.layout.template_style_2_layout, null);
            viewHolder = new Style2ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 3:
            view = View.inflate(mContext, R.layout.template_style_3_layout, null);
            viewHolder = new Style3ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 4:
            view = View.inflate(mContext, R.layout.template_style_4_layout, null);
            viewHolder = new Style4ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 5:
            view = View.inflate(mContext, R.layout.template_style_5_layout, null);
            viewHolder = new Style5ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 6:
            view = View.inflate(mContext, R.layout.template_style_6_layout, null);
            viewHolder = new Style6ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 7:
            view = View.inflate(mContext, R.layout.template_style_7_layout, null);
            // The carousel is one third of the screen width tall; a 1080 px wide screen gives
            // Math.round(360.0) = 360 px.
            params.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 3);
            viewHolder = new Style7ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 8:
            // Style 8 has no layout file: the row is an empty vertical LinearLayout, and
            // bindStyle8 fills it with one inflated entry per module.
            view = new LinearLayout(mContext);
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
            viewHolder = new Style8ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 9:
            // Style9ViewHolder takes the root view as its list only when it is a RecyclerView, and
            // bindStyle9 uses that list without a null check.
            view = View.inflate(mContext, R.layout.template_style_9_layout, null);
            viewHolder = new Style9ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 10:
            view = View.inflate(mContext, R.layout.template_style_10_layout, null);
            viewHolder = new Style10ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 11:
            view = View.inflate(mContext, R.layout.template_style_11_layout, null);
            viewHolder = new Style11ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 12:
            // Style 12 reuses the style 11 layout, but its holder binds only the title and the
            // list, not the divider.
            view = View.inflate(mContext, R.layout.template_style_11_layout, null);
            viewHolder = new Style12ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        case 13:
            // Type 13 is a blank 10 dp spacer, 30 px at density 3; its holder binds nothing, and
            // onBindContentItemViewHolder has no branch for it.
            view = new View(mContext);
            params.height = Math.round(LandaRioApplication.density * 10);
            params.topMargin = 0;
            view.setLayoutParams(params);
            viewHolder = new Style13ViewHolder(view);
            break;
        case 14:
            // Style14ViewHolder casts the root to GridLayout, so this layout's root must be one;
            // the params go on view, which is the holder's itemView.
            view = View.inflate(mContext, R.layout.template_style_14_layout, null);
            viewHolder = new Style14ViewHolder(view);
            params.topMargin = 0;
            view.setLayoutParams(params);
            break;
        case 15:
            // Style 15 is a bare list with 10 dp padding above and below; bindStyle15 later
            // replaces the wrap-content height with one that includes this padding.
            RecyclerView recyclerView = new RecyclerView(mContext);
            viewHolder = new Style15ViewHolder(recyclerView);
            int padding = Math.round(LandaRioApplication.density * 10);
            recyclerView.setPadding(0, padding, 0, padding);
            viewHolder.itemView.setLayoutParams(params);
            break;
        // Unknown types are drawn as style 5; because binding dispatches on the holder class, they
        // are then filled by bindStyle5 with their own bean's title and modules.
        default:
            view = View.inflate(mContext, R.layout.template_style_5_layout, null);
            viewHolder = new Style5ViewHolder(view);
            viewHolder.itemView.setLayoutParams(params);
            break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Dispatches on the holder's class rather than on the view type. None of the holder classes
     * extends another, so the order of the checks does not change which method runs; a
     * Style13ViewHolder matches no branch and is left as created.
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (Style8ViewHolder.class.isInstance(holder)) {
            bindStyle8((Style8ViewHolder) holder, position);
        } else if (Style7ViewHolder.class.isInstance(holder)) {
            bindStyle7((Style7ViewHolder) holder, position);
        } else if (Style5ViewHolder.class.isInstance(holder)) {
            bindStyle5((Style5ViewHolder) holder, position);
        } else if (Style6ViewHolder.class.isInstance(holder)) {
            bindStyle6((Style6ViewHolder) holder, position);
        } else if (Style4ViewHolder.class.isInstance(holder)) {
            bindStyle4((Style4ViewHolder) holder, position);
        } else if (Style2ViewHolder.class.isInstance(holder)) {
            bindStyle2((Style2ViewHolder) holder, position);
        } else if (Style3ViewHolder.class.isInstance(holder)) {
            bindStyle3((Style3ViewHolder) holder, position);
        } else if (Style9ViewHolder.class.isInstance(holder)) {
            bindStyle9((Style9ViewHolder) holder, position);
        } else if (Style10ViewHolder.class.isInstance(holder)) {
            bindStyle10((Style10ViewHolder) holder, position);
        } else if (holder instanceof Style11ViewHolder) {
            bindStyle11((Style11ViewHolder) holder, position);
        } else if (holder instanceof Style12ViewHolder) {
            bindStyle12((Style12ViewHolder) holder, position);
        } else if (holder instanceof Style14ViewHolder) {
            bindStyle14((Style14ViewHolder) holder, position);
        } else if (holder instanceof Style15ViewHolder) {
            bindStyle15((Style15ViewHolder) holder, position);
        }
    }

    /**
     * Header and footer types come from each bean's type when the position is within the list, and
     * fall back to the base class otherwise.
     */
    @Override
    protected int getHeaderItemViewType(int position) {
        return mHeaderList.size() > position ? mHeaderList.get(position).type : super.getHeaderItemViewType(position);
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return mFooterList.size() > position ? mFooterList.get(position).type : super.getFooterItemViewType(position);
    }

    /**
     * The content bean's type field becomes the view type passed to onCreateContentItemViewHolder;
     * for example, a bean with type 7 becomes a carousel row.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return mContentList.size() > position ? mContentList.get(position).type : super.getContentItemViewType(position);
    }

    /**
     * Binds a style 2 row: a title strip, one banner taken from the first module, and a grid with
     * a cell for every later module.
     */
    private void bindStyle2(final Style2ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        // A null entry binds nothing, leaving the holder's views as they were.
        if (template == null) return;
        // Only the first row gets a 10 dp top margin; the else branch resets it because a holder
        // created for position 0 can be reused further down.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // With a name, the title strip is shown and opens template.url on click; without one, the
        // strip is hidden, its listener cleared and the spacer view shown instead.
        holder.titleLayout.setVisibility(TextUtils.isEmpty(template.name) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(template.name)) {
            holder.view.setVisibility(View.GONE);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });

        } else {
            holder.titleLayout.setOnClickListener(null);
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(!TextUtils.isEmpty(template.name) ? template.name : "");
        holder.moreText.setText(!TextUtils.isEmpty(template.more) ? template.more : "");
        holder.iconImage.setImageResource(R.drawable.ic_template_icon);

        // With no modules the method stops after the title, so the banner and grid are not
        // touched.
        if (Tools.isListEmpty(template.modules)) return;
        final ModuleBean firstModule = template.modules.get(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mainImage.getLayoutParams();
        // The banner spans the screen minus 20 dp and is a third as tall: 1080 px at density 3
        // gives 1080 - 60 = 1020 wide and 340 high.
        params.width = LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20);
        params.height = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20)) / 3;
        holder.mainImage.setLayoutParams(params);

        holder.mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, firstModule.url);
            }
        });
        // FIT_XY is set when loading starts and again when it completes, so the picture is
        // stretched to fill the fixed banner box.
        mImageLoaderWrapper.init(mContext).display(
                holder.mainImage,
                firstModule.img,
                ImageLoaderWrapper.DisplayOption.imageOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
        );
        // The grid shows modules 1 to size - 1. When it already holds more cells than that, the
        // surplus is removed from the end: with 3 modules and 5 cells, l = 2 and indices 4, 3 and
        // 2 go, leaving 2. A single module leaves the grid untouched.
        int size = template.modules.size();
        if (size > 1) {
            int count = holder.gridLayout.getChildCount();
            int l = size - 1;
            if (l < count) {
                for (int i = 1; i <= count - l; i++) {
                    holder.gridLayout.removeViewAt(count - i);
                }
            }
            // Three cells share the screen width minus 40 dp: 1080 px at density 3 gives (1080 -
            // 120) / 3 = 320 px per cell.
            int itemWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 40)) / 3;
            for (int i = 0; i < size - 1; i++) {
                // count was read before trimming, so any index below it is a cell that still
                // exists after the removal and is refreshed; indices from count upward pass null
                // and get a new cell appended.
                View view = (i < count) ? holder.gridLayout.getChildAt(i) : null;
                addImageItem(holder.gridLayout, view, template.modules.get(i + 1), itemWidth);
            }
        }
    }


    /**
     * Binds a style 3 row: the title strip, a banner from the first module, and a vertical list
     * with one row for each later module.
     */
    private void bindStyle3(final Style3ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        if (template == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.titleLayout.setVisibility(TextUtils.isEmpty(template.name) ? View.GONE : View.VISIBLE);
        // The icon and title click listener are set only when a name is present; the else branch
        // changes just the spacer's visibility.
        if (!TextUtils.isEmpty(template.name)) {
            holder.view.setVisibility(View.GONE);
            holder.iconImage.setImageResource(R.drawable.ic_template_icon);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });

        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(!TextUtils.isEmpty(template.name) ? template.name : "");
        holder.moreText.setText(!TextUtils.isEmpty(template.more) ? template.more : "");
        // Without modules, neither the banner nor the list is updated.
        if (Tools.isListEmpty(template.modules)) return;
        final ModuleBean firstModule = template.modules.get(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mainImage.getLayoutParams();
        // Same banner size as style 2: the screen width minus 20 dp, by a third of that.
        params.width = LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20);
        params.height = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20)) / 3;
        holder.mainImage.setLayoutParams(params);
        holder.mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, firstModule.url);
            }
        });
        mImageLoaderWrapper.init(mContext).display(
                holder.mainImage,
                firstModule.img,
                ImageLoaderWrapper.DisplayOption.imageOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
        );
        // The list holds size - 1 rows, so with a single module every existing row is removed and
        // the loop below does not run.
        int size = template.modules.size();
        int count = holder.linearLayout.getChildCount();

        if (count > size - 1) {
            for (int i = 1; i <= count - (size - 1); i++) {
                holder.linearLayout.removeViewAt(count - i);
            }
        }
        // Only the final row gets last = true, which hides its divider: with 4 modules, rows i =
        // 0, 1 and 2 are bound, and i + 1 == 3 holds only for i = 2.
        for (int i = 0; i < size - 1; i++) {
            View view = (i < count) ? holder.linearLayout.getChildAt(i) : null;
            addStyle3Item(holder.linearLayout, view, template.modules.get(i + 1), i + 1 == size - 1);
        }
    }

    /**
     * Reuses the row when one is passed, getting its holder back from the tag; otherwise inflates
     * a 60 dp tall row (180 px at density 3), tags it with a new holder and appends it. Image,
     * title, divider and click target are rebound in both cases.
     */
    private void addStyle3Item(ViewGroup container, View view, final ModuleBean module, boolean last) {
        final Style3ContentViewHolder contentViewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.template_style_3_item_layout, null);
            contentViewHolder = new Style3ContentViewHolder(view);
            int height = Math.round(LandaRioApplication.density * 60);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // The tag is how later binds find this holder; the reuse branch casts getTag() and
            // depends on it.
            view.setTag(contentViewHolder);
            container.addView(view);
        } else {
            contentViewHolder = (Style3ContentViewHolder) view.getTag();
        }
        mImageLoaderWrapper.init(mContext).display(
                contentViewHolder.imageView,
                module.img,
                ImageLoaderWrapper.DisplayOption.imageOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        contentViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        contentViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
        );
        contentViewHolder.nameText.setText(module.title);
        contentViewHolder.line.setVisibility(last ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, module.url);
            }
        });
    }

    /**
     * Binds a style 4 row: the title strip and a three-column grid holding every module, with no
     * banner.
     */
    private void bindStyle4(final Style4ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        if (template == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.titleLayout.setVisibility(TextUtils.isEmpty(template.name) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(template.name)) {
            holder.view.setVisibility(View.GONE);
            holder.iconImage.setImageResource(R.drawable.ic_template_icon);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });

        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(!TextUtils.isEmpty(template.name) ? template.name : "");
        holder.moreText.setText(!TextUtils.isEmpty(template.more) ? template.more : "");

        // The column count is set on every bind, before any cells are added.
        holder.gridLayout.setColumnCount(3);

        // Unlike styles 2 and 6, this grid holds all modules, so surplus cells are trimmed down to
        // size: 7 cells and 5 modules removes indices 6 and 5.
        if (Tools.isListEmpty(template.modules)) return;
        int size = template.modules.size();
        int count = holder.gridLayout.getChildCount();
        if (count > size) {
            for (int i = 1; i <= count - size; i++) {
                holder.gridLayout.removeViewAt(count - i);
            }
        }
        // Same cell width as style 2, (screen width - 40 dp) / 3, e.g. 320 px on a 1080 px screen
        // at density 3.
        int itemWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 40)) / 3;
        for (int i = 0; i < size; i++) {
            View view = (i < count) ? holder.gridLayout.getChildAt(i) : null;
            addImageItem(holder.gridLayout, view, template.modules.get(i), itemWidth);
        }
    }


    /**
     * Binds a style 5 row: the title strip and a vertical stack with one big image per module,
     * trimmed and reused like the other containers.
     */
    private void bindStyle5(final Style5ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        if (template == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        holder.titleLayout.setVisibility(TextUtils.isEmpty(template.name) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(template.name)) {
            holder.view.setVisibility(View.GONE);
            holder.iconImage.setImageResource(R.drawable.ic_template_icon);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });

        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(!TextUtils.isEmpty(template.name) ? template.name : "");
        holder.moreText.setText(!TextUtils.isEmpty(template.more) ? template.more : "");
        if (Tools.isListEmpty(template.modules))
            return;
        int size = template.modules.size();
        int count = holder.imageLayout.getChildCount();
        // Surplus images are removed from the end, so 4 images and 2 modules removes indices 3 and
        // 2.
        if (count > size) {
            for (int i = 1; i <= count - size; i++) {
                holder.imageLayout.removeViewAt(count - i);
            }
        }
        for (int i = 0; i < size; i++) {
            // Children below the pre-trim count are refreshed in place; the rest are created by
            // addBigImageItem.
            View view = count > i ? holder.imageLayout.getChildAt(i) : null;
            addBigImageItem(holder.imageLayout, view, template.modules.get(i));
        }
    }

    /**
     * On a null view, inflates a big-image item sized to the screen width minus 20 dp, with a
     * third of that as its height, then tags and appends it. A null module leaves the item's image
     * and click listener as they were.
     */
    private void addBigImageItem(ViewGroup container, View view, final ModuleBean module) {
        final StyleBigImageViewHolder contentViewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.template_style_5_item_image, null);
            contentViewHolder = new StyleBigImageViewHolder(view);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentViewHolder.mainImage.getLayoutParams();
            params.width = LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20);
            // The height follows the width just set: 1020 px wide gives 340 px.
            params.height = params.width / 3;
            contentViewHolder.mainImage.setLayoutParams(params);
            view.setTag(contentViewHolder);
            container.addView(view);
        } else {
            contentViewHolder = (StyleBigImageViewHolder) view.getTag();
        }
        if (module != null) {
            mImageLoaderWrapper.init(mContext).display(
                    contentViewHolder.mainImage,
                    module.img,
                    ImageLoaderWrapper.DisplayOption.imageOption(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            contentViewHolder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            contentViewHolder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
            );
            contentViewHolder.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, module.url);
                }
            });
        }

    }

    /**
     * Binds a style 6 row: as in style 2, the first module fills the banner and the rest go into
     * the grid, here a single row of narrower cells.
     */
    private void bindStyle6(final Style6ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        if (template == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);


        holder.titleLayout.setVisibility(TextUtils.isEmpty(template.name) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(template.name)) {
            holder.view.setVisibility(View.GONE);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });

        } else {
            // Clearing the listener stops a recycled holder from opening an earlier row's link
            // once its title is hidden.
            holder.titleLayout.setOnClickListener(null);
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(!TextUtils.isEmpty(template.name) ? template.name : "");
        holder.moreText.setText(!TextUtils.isEmpty(template.more) ? template.more : "");
        holder.iconImage.setImageResource(R.drawable.ic_template_icon);

        if (Tools.isListEmpty(template.modules)) return;
        final ModuleBean firstModule = template.modules.get(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mainImage.getLayoutParams();
        params.width = LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20);
        params.height = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20)) / 3;
        holder.mainImage.setLayoutParams(params);

        holder.mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, firstModule.url);
            }
        });
        mImageLoaderWrapper.init(mContext).display(
                holder.mainImage,
                firstModule.img,
                ImageLoaderWrapper.DisplayOption.imageOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
        );

        // The row count is set before the cells are trimmed or added.
        holder.gridLayout.setRowCount(1);
        int size = template.modules.size();
        if (size > 1) {

            int count = holder.gridLayout.getChildCount();
            int l = size - 1;
            if (l < count) {
                for (int i = 1; i <= count - l; i++) {
                    holder.gridLayout.removeViewAt(count - i);
                }
            }
            // Four cells share the screen width minus 50 dp: 1080 px at density 3 gives (1080 -
            // 150) / 4 = 232 px, the integer division dropping the half.
            int itemWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 50)) / 4;
            for (int i = 0; i < size - 1; i++) {
                View view = (i < count) ? holder.gridLayout.getChildAt(i) : null;
                addImageItem(holder.gridLayout, view, template.modules.get(i + 1), itemWidth);
            }
        }
    }

    /**
     * Fills one grid cell for styles 2, 4 and 6. A new cell is inflated with a square image of
     * width by width, a caption of the same width and GridLayout params with a 10 dp left margin,
     * then tagged and appended; a reused cell keeps the size it was created with, so width matters
     * only on creation.
     */
    private void addImageItem(ViewGroup container, View view, final ModuleBean module, int width) {
        StyleImageContentViewHolder contentViewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.template_style_6_image_item_layout, null);
            contentViewHolder = new StyleImageContentViewHolder(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentViewHolder.image.getLayoutParams();
            params.width = width;
            params.height = width;
            contentViewHolder.image.setLayoutParams(params);

            LinearLayout.LayoutParams paramsName = (LinearLayout.LayoutParams) contentViewHolder.name.getLayoutParams();
            paramsName.width = width;
            contentViewHolder.name.setLayoutParams(paramsName);
            // The container is always a GridLayout here, so the cell needs
            // GridLayout.LayoutParams; wrapping MarginLayoutParams carries the width and
            // wrap-content height.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = Math.round(LandaRioApplication.density * 10);
            layoutParams.rightMargin = 0;
            view.setLayoutParams(layoutParams);
            view.setTag(contentViewHolder);
            container.addView(view);
        } else {
            contentViewHolder = (StyleImageContentViewHolder) view.getTag();
        }
        if (module != null) {
            mImageLoaderWrapper.init(mContext).display(
                    contentViewHolder.image,
                    module.img,
                    ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true)
            );
            contentViewHolder.name.setText(module.title);
            // Without a title, the caption is hidden and the cell gets 10 dp of bottom padding
            // instead; with one, the padding is reset to 0, which matters when a cell is reused.
            if (TextUtils.isEmpty(module.title)) {
                contentViewHolder.name.setVisibility(View.GONE);
                view.setPadding(0, 0, 0, Math.round(LandaRioApplication.density * 10));
            } else {
                contentViewHolder.name.setVisibility(View.VISIBLE);
                view.setPadding(0, 0, 0, 0);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, module.url);
                }
            });
        }
    }

    /**
     * Binds the style 7 carousel. The pager's WheelAdapter is created on the first bind only and
     * reused afterwards; each bind replaces its items with the row's modules, then sets the inner
     * ViewPager to the item the RollPagerView reports as current.
     */
    private void bindStyle7(Style7ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        if (template == null) return;
        // A null bean or an empty module list leaves the carousel as it was.
        if (Tools.isListEmpty(template.modules)) return;
        wheelAdapter = (WheelAdapter) holder.rollPagerView.getAdapter();
        if (wheelAdapter == null) {
            wheelAdapter = new WheelAdapter(mContext);
            holder.rollPagerView.setAdapter(wheelAdapter);
        }
        wheelAdapter.replaceItems(template.modules);

        int currentItem = holder.rollPagerView.getCurrentItem();
        holder.rollPagerView.getViewPager().setCurrentItem(currentItem);
    }


    /**
     * Binds a style 8 list: one entry per module in the vertical container, reusing existing
     * entries in order, removing any beyond the module count, and clearing the container when
     * there are no modules.
     */
    private void bindStyle8(Style8ViewHolder holder, final int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        if (template == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        ArrayList<ModuleBean> arrayList = template.modules;
        if (!Tools.isListEmpty(arrayList)) {
            int size = arrayList.size();
            // With 2 modules and 4 entries, size < count removes indices 3 and 2; count keeps its
            // pre-trim value for the reuse test below.
            int count = holder.container.getChildCount();if (size < count) {
                for (int i = 1; i <= count - size; i++) {
                    holder.container.removeViewAt(count - i);
                }
            }
            for (int i = 0; i < size; i++) {
                View view = (i < count) ? holder.container.getChildAt(i) : null;
                // Only the final entry is passed last = true, which hides its divider.
                addStyle8Item(holder.container, view, arrayList.get(i), i == size - 1);
            }
        } else {
            holder.container.removeAllViews();
        }
    }

    /**
     * Creates or reuses one style 8 entry, then sets its icon, title, tip dot and divider, and
     * installs a click listener. The entry titled 每日签到 shows its tip from the stored
     * find_last_time stamp; every other entry shows it only for a live, unclicked matching item in
     * the tip_msg JSON.
     */
    private void addStyle8Item(ViewGroup container, View view, final ModuleBean module, boolean last) {
        final Style8ContentHolder contentViewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.wenwan_template_style_8, null);
            contentViewHolder = new Style8ContentHolder(view);
            // Entries are 50 dp tall, 150 px at density 3.
            int height = Math.round(LandaRioApplication.density * 50);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setTag(contentViewHolder);
            container.addView(view);
        } else {
            contentViewHolder = (Style8ContentHolder) view.getTag();
        }
        mImageLoaderWrapper.init(mContext).display(
                contentViewHolder.imageView,
                module.img,
                ImageLoaderWrapper.DisplayOption.imageOption()
        );

        contentViewHolder.nameText.setText(module.title);
        if ("每日签到".equals(module.title)) {
            // getLong returns 0 when find_last_time has never been stored, and that case shows the
            // tip.
            long lastTime = prefs.getLong("find_last_time", 0L);
            if (lastTime == 0) {
                contentViewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                // Today's year, month and day of year are read before the calendar is moved to
                // lastTime; the tip hides only when all three match, so a stamp from the previous
                // evening leaves it visible.
                Calendar calendar = Calendar.getInstance();
                int _year = calendar.get(Calendar.YEAR);
                int _month = calendar.get(Calendar.MONTH);
                int _day = calendar.get(Calendar.DAY_OF_YEAR);
                calendar.setTimeInMillis(lastTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                boolean is_today = (_day == day && _month == month && _year == year);
                if (is_today) {
                    contentViewHolder.tipView.setVisibility(View.GONE);
                } else {
                    contentViewHolder.tipView.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // The tip starts hidden and is shown only if tip_msg holds a matching item.
            contentViewHolder.tipView.setVisibility(View.GONE);
            String tip_msg = prefs.getString("tip_msg", "");
            if (!TextUtils.isEmpty(tip_msg)) {
                MessageEntity entity = gson.fromJson(tip_msg, MessageEntity.class);
                if (entity != null && !Tools.isListEmpty(entity.explore_red)) {
                    // expire is compared in seconds because now is milliseconds divided by 1000:
                    // with now at 1000 and expire at 1500 the tip shows, with expire at 900 it
                    // stays hidden.
                    long now = System.currentTimeMillis() / 1000;
                    contentViewHolder.tipView.setVisibility(View.GONE);
                    for (MessageEntity.ExploreRed exploreRed : entity.explore_red) {
                        // Matching is by exact equality of the title with the item's name; the
                        // first live, unclicked match shows the tip and ends the loop.
                        if (module.title.equals(exploreRed.name) && now < exploreRed.expire && !exploreRed.isClick) {
                            contentViewHolder.tipView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        contentViewHolder.line.setVisibility(last ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For entries other than the check-in one, a click hides the dot at once, posts a
                // RedHotClickEvent on the default EventBus, marks the first explore_red item with
                // the same name as clicked, and writes the whole JSON back under tip_msg, so later
                // binds keep the dot hidden.
                if (!"每日签到".equals(module.title)) {
                    contentViewHolder.tipView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new RedHotClickEvent());
                    String tip_msg = prefs.getString("tip_msg", "");
                    if (!TextUtils.isEmpty(tip_msg)) {
                        MessageEntity entity = gson.fromJson(tip_msg, MessageEntity.class);
                        if (entity != null) {
                            if (!Tools.isListEmpty(entity.explore_red)) {
                                for (MessageEntity.ExploreRed exploreRed : entity.explore_red) {
                                    if (module.title.equals(exploreRed.name)) {
                                        exploreRed.isClick = true;
                                        break;
                                    }
                                }
                            }
                            String s = gson.toJson(entity);
                            // commit() writes synchronously, so the stored JSON is updated before
                            // the link below opens.
                            prefs.edit().putString("tip_msg", s).commit();
                        }
                    }
                }
                // Every entry, the check-in one included, then opens its link with its title
                // passed as well.
                TransferHelper.openLink(mContext, module.title, module.url);
            }
        });
    }

    /**
     * Binds a style 9 horizontal list of square items. The item size is (screen width - 50 dp) / 4
     * and the margin 5 dp; the row height is one item plus four margins, e.g. 232 + 4 × 15 = 292
     * px on a 1080 px screen at density 3.
     */
    private void bindStyle9(Style9ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        int itemSize = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 50)) / 4;
        int itemMargin = Math.round(LandaRioApplication.density * 5);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = itemSize + itemMargin * 4;
        holder.itemView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
        // The layout manager and the fixed-size flag are set only the first time this list is
        // bound.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
        }
        style9Adapter = (TemplateStyle9Adapter) holder.recyclerView.getAdapter();
        // The adapter is built with the sizes from the first bind; later binds only replace its
        // content.
        if (style9Adapter == null) {
            style9Adapter = new TemplateStyle9Adapter(mContext, itemSize, itemMargin);
            holder.recyclerView.setAdapter(style9Adapter);
        }

        style9Adapter.refreshContentList(template.modules);
    }

    /**
     * Binds a style 10 row: template.url is loaded as the title icon and is also opened by the
     * more text, which is hidden when more is empty.
     */
    private void bindStyle10(Style10ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);

        mImageLoaderWrapper.init(mContext).display(
                holder.iconImage,
                template.url,
                ImageLoaderWrapper.DisplayOption.imageOption()
        );

        holder.nameText.setText(template.name);

        if (!TextUtils.isEmpty(template.more)) {
            holder.moreText.setVisibility(View.VISIBLE);
            holder.moreText.setText(template.more);
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, template.url);
                }
            });
        } else {
            holder.moreText.setVisibility(View.GONE);
        }

        // Each item is a fifth of the screen width, and the list is that plus 52 dp tall: 1080 px
        // at density 3 gives 216 + 156 = 372 px.
        int itemWidth = LandaRioApplication.screenWidth / 5;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        layoutParams.height = itemWidth + Math.round(LandaRioApplication.density * 52);
        holder.recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
        style10Adapter = (TemplateStyle10ImgTextAdapter) holder.recyclerView.getAdapter();
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
        }
        // The adapter keeps the item width it was created with; refreshContentList only swaps the
        // modules.
        if (style10Adapter == null) {
            style10Adapter = new TemplateStyle10ImgTextAdapter(mContext, itemWidth);
            holder.recyclerView.setAdapter(style10Adapter);
        }

        style10Adapter.refreshContentList(template.modules);
    }

    /**
     * Binds a style 11 two-column grid whose height is fixed from the module count. An empty
     * module list leaves the grid's size, manager and content as they were, though the title and
     * divider are still set.
     */
    private void bindStyle11(Style11ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        holder.nameText.setText(template.name);
        holder.lineView.setVisibility(View.VISIBLE);
        if (!Tools.isListEmpty(template.modules)) {
            int size = template.modules.size();
            float height = 50 * LandaRioApplication.density;
            // The row count is ceil(size / 2), computed as size / 2 + size % 2, each row 50 dp: 5
            // modules give 3 rows, 150 dp, 450 px at density 3.
            int totalHeight = Math.round(height * (size / 2 + size % 2));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            layoutParams.height = totalHeight;
            holder.recyclerView.setLayoutParams(layoutParams);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) holder.recyclerView.getLayoutManager();
            // The shared divider decoration is added only when the manager is first created, so a
            // recycled list does not get it a second time.
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                if (itemDecoration == null) {
                    itemDecoration = new DividerGridItemDecoration(mContext);
                }
                holder.recyclerView.addItemDecoration(itemDecoration);
            }
            style11Adapter = (TemplateStyle11Adapter) holder.recyclerView.getAdapter();
            if (style11Adapter == null) {
                style11Adapter = new TemplateStyle11Adapter(mContext);
                holder.recyclerView.setAdapter(style11Adapter);
            }
            style11Adapter.refreshContentList(template.modules);
        }
    }

    /**
     * Binds a style 12 vertical list showing the row's modules followed by one MenuBean built from
     * template.more and template.url.
     */
    private void bindStyle12(Style12ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        holder.nameText.setText(template.name);
        if (!Tools.isListEmpty(template.modules)) {
            int size = template.modules.size();
            float height = 70 * LandaRioApplication.density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            // The height is 70 dp per module plus 60 dp: 3 modules at density 3 give round(630) +
            // 180 = 810 px.
            layoutParams.height = Math.round(size * height) + Math.round(LandaRioApplication.density * 60);
            holder.recyclerView.setLayoutParams(layoutParams);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
            }
            profileAdapter = (MidierProfileListAdapter) holder.recyclerView.getAdapter();
            if (profileAdapter == null) {
                profileAdapter = new MidierProfileListAdapter(mContext, 1);
                holder.recyclerView.setAdapter(profileAdapter);
            }
            // menuItems is one list shared by every style 12 row; it is rebuilt here on each bind
            // before it is passed to the adapter.
            menuItems.clear();
            menuItems.addAll(template.modules);
            MenuBean menuBean = new MenuBean();
            menuBean.title = template.more;
            menuBean.url = template.url;
            menuItems.add(menuBean);
            profileAdapter.refreshContentList(menuItems);
        }
    }

    /**
     * Binds a style 14 grid of cells, each a quarter of the screen wide and 82.5 dp tall, matching
     * the number of children to the number of modules before filling each cell.
     */
    private void bindStyle14(Style14ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        int width = LandaRioApplication.screenWidth / 4;
        // 82.5 dp at density 3 is 247.5, which Math.round turns into 248 px.
        int height = Math.round(LandaRioApplication.density * 82.5f);
        int size = template.modules.size();
        int childCount = holder.gridLayout.getChildCount();
        // offset is the module count minus the existing cells: a positive value inflates that many
        // new cells at the end, a negative one removes the surplus.
        int offset = size - childCount;

        if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                View gridView = View.inflate(mContext, R.layout.template_style_14_item_layout, null);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(marginLayoutParams);
                gridView.setLayoutParams(layoutParams);
                holder.gridLayout.addView(gridView);
            }
        } else if (offset < 0) {
            int a = Math.abs(offset);
            // removeViews(size, a) drops the trailing cells: 6 cells and 4 modules remove indices
            // 4 and 5.
            holder.gridLayout.removeViews(size, a);
        }
        for (int i = 0; i < size; i++) {
            final ModuleBean module = template.modules.get(i);
            // After the adjustment the grid has exactly size children, so getChildAt(i) finds a
            // cell for every module.
            View view = holder.gridLayout.getChildAt(i);

            View tip = view.findViewById(R.id.template_item_14_tip_view);
            // The cell titled "签到" sets its tip using the same same-day rule as style 8; other
            // cells hide it.
            if ("签到".equals(module.title)) {

                long lastTime = prefs.getLong("find_last_time", 0L);
                if (lastTime == 0) {
                    tip.setVisibility(View.VISIBLE);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    int _year = calendar.get(Calendar.YEAR);
                    int _month = calendar.get(Calendar.MONTH);
                    int _day = calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.setTimeInMillis(lastTime);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_YEAR);
                    boolean is_today = (_day == day && _month == month && _year == year);
                    if (is_today) {
                        tip.setVisibility(View.GONE);
                    } else {
                        tip.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tip.setVisibility(View.GONE);
            }
            // These cells keep no holder in a tag; their views are looked up by id on every bind.
            ImageView imageView = (ImageView) view.findViewById(R.id.template_item_14_img);
            TextView textView = (TextView) view.findViewById(R.id.template_item_14_name_text);
            mImageLoaderWrapper.init(mContext).display(
                    imageView,
                    module.img,
                    ImageLoaderWrapper.DisplayOption.imageOption()
            );
            textView.setText(module.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, module.title, module.url);
                }
            });
        }
    }


    /**
     * Binds a style 15 horizontal list. Items are a third of the screen width minus 10 dp, their
     * height is the width × 0.50666666, and the row adds 20 dp for the 10 dp padding set above and
     * below in onCreateContentItemViewHolder.
     */
    private void bindStyle15(Style15ViewHolder holder, int position) {
        final TemplateBean template;
        template = mContentList.get(position);
        // At 1080 px and density 3: round((1080 - 30) / 3) = 350 wide, round(177.33) = 177 high,
        // and the row is 177 + 60 = 237 px.
        int itemWidth = Math.round((LandaRioApplication.screenWidth - LandaRioApplication.density * 10) / 3);
        int itemHeight = Math.round(0.50666666f * itemWidth);
        int h = itemHeight + Math.round(LandaRioApplication.density * 20);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = h;
        holder.itemView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setHasFixedSize(true);
        }
        subjectTopAdapter = (SubjectTopAdapter) holder.recyclerView.getAdapter();
        if (subjectTopAdapter == null) {
            subjectTopAdapter = new SubjectTopAdapter(mContext, itemWidth, itemHeight);
            holder.recyclerView.setAdapter(subjectTopAdapter);
        }

        // The modules are copied into a fresh ArrayList<Object> on each bind before
        // refreshContentList.
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.addAll(template.modules);
        subjectTopAdapter.refreshContentList(arrayList);
    }

    /**
     * Holder whose item view is the list itself; recyclerView is set only when the view is a
     * RecyclerView, which is what case 15 passes, and that list is given a white background.
     */
    class Style15ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public Style15ViewHolder(View itemView) {
            super(itemView);
            if (RecyclerView.class.isInstance(itemView)) {
                recyclerView = (RecyclerView) itemView;
                recyclerView.setBackgroundColor(Color.WHITE);
            }
        }
    }


    /**
     * The item view is cast to GridLayout directly, so a style 14 layout with another root fails
     * when the holder is built.
     */
    class Style14ViewHolder extends RecyclerView.ViewHolder {
        GridLayout gridLayout;

        public Style14ViewHolder(View itemView) {
            super(itemView);
            gridLayout = (GridLayout) itemView;

        }
    }

    /**
     * Spacer holder for type 13; it has no fields and no bind method.
     */
    class Style13ViewHolder extends RecyclerView.ViewHolder {

        public Style13ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Built on the style 11 layout; only the title and the list are bound.
     */
    class Style12ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.template_name_text)
        TextView nameText;
        @Bind(value = R.id.template_11_recycler_view)
        RecyclerView recyclerView;

        public Style12ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind finds the class named after this holder with $$ViewBinder appended
            // and lets it fill the annotated fields, failing if an id is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Title, two-column list and divider of a style 11 row.
     */
    class Style11ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.template_name_text)
        TextView nameText;
        @Bind(value = R.id.template_11_recycler_view)
        RecyclerView recyclerView;
        @Bind(value = R.id.template_11_line_view)
        View lineView;

        public Style11ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Title icon, name, more text and horizontal list of a style 10 row.
     */
    class Style10ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_10_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_10_title_name)
        TextView nameText;
        @Bind(value = R.id.style_10_title_more)
        TextView moreText;
        @Bind(value = R.id.style_10_recycler_view)
        RecyclerView recyclerView;

        public Style10ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The style 9 list is the item view itself; recyclerView stays null if the inflated root is
     * not a RecyclerView.
     */
    class Style9ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public Style9ViewHolder(View itemView) {
            super(itemView);

            if (RecyclerView.class.isInstance(itemView)) {
                recyclerView = (RecyclerView) itemView;
            }
        }
    }

    /**
     * The item view is the vertical LinearLayout built in onCreateContentItemViewHolder, and its
     * children are the style 8 entries.
     */
    class Style8ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public Style8ViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView;
        }
    }

    /**
     * Not a RecyclerView holder: one is stored in each style 8 entry's tag and fetched again when
     * the entry is reused.
     */
    class Style8ContentHolder {

        @Bind(value = R.id.style_8_image_view)
        ImageView imageView;
        @Bind(value = R.id.style_8_name_text)
        TextView nameText;
        @Bind(value = R.id.style_8_tip_view)
        View tipView;
        @Bind(value = R.id.line)
        View line;
        @Bind(value = R.id.style_8_new_tip_view)
        ImageView newTip;

        public Style8ContentHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the carousel of a style 7 row, whose adapter is attached on the first bind.
     */
    class Style7ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_7_roll_pager)
        RollPagerView rollPagerView;

        public Style7ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tag holder for one grid cell of styles 2, 4 and 6, created by addImageItem.
     */
    class StyleImageContentViewHolder {

        @Bind(value = R.id.style_6_item_image)
        RoundedImageView image;
        @Bind(value = R.id.style_6_item_name)
        TextView name;
        @Bind(value = R.id.style_6_item_layout)
        LinearLayout layout;

        public StyleImageContentViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Style 6 row views; gridLayout receives a cell for every module after the first.
     */
    class Style6ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_6_title_layout)
        RelativeLayout titleLayout;
        @Bind(value = R.id.style_6_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_6_title_name)
        TextView nameText;
        @Bind(value = R.id.style_6_title_more)
        TextView moreText;
        @Bind(value = R.id.style_6_main_image)
        ImageView mainImage;
        @Bind(value = R.id.style_6_grid_layout)
        GridLayout gridLayout;
        @Bind(value = R.id.view)
        View view;

        public Style6ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tag holder for one big image in a style 5 stack.
     */
    class StyleBigImageViewHolder {

        @Bind(value = R.id.style_5_main_image)
        ImageView mainImage;

        public StyleBigImageViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Style 5 row views, also used for view types that have no case of their own.
     */
    class Style5ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_5_title_layout)
        RelativeLayout titleLayout;
        @Bind(value = R.id.style_5_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_5_title_name)
        TextView nameText;
        @Bind(value = R.id.style_5_title_more)
        TextView moreText;
        @Bind(value = R.id.style_5_image_layout)
        LinearLayout imageLayout;
        @Bind(value = R.id.view)
        View view;

        public Style5ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Style 4 row views; the grid holds a cell for every module.
     */
    class Style4ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_4_title_layout)
        RelativeLayout titleLayout;
        @Bind(value = R.id.style_4_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_4_title_name)
        TextView nameText;
        @Bind(value = R.id.style_4_title_more)
        TextView moreText;
        @Bind(value = R.id.view)
        View view;
        @Bind(value = R.id.style_4_grid_layout)
        GridLayout gridLayout;

        public Style4ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tag holder for one row in the style 3 list.
     */
    class Style3ContentViewHolder {

        @Bind(value = R.id.template_style_3_item_image)
        ImageView imageView;
        @Bind(value = R.id.template_style_3_item_name)
        TextView nameText;
        @Bind(value = R.id.line)
        View line;

        public Style3ContentViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Style 3 row views; linearLayout holds a row for every module after the first.
     */
    class Style3ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_3_title_layout)
        RelativeLayout titleLayout;
        @Bind(value = R.id.style_3_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_3_title_name)
        TextView nameText;
        @Bind(value = R.id.style_3_title_more)
        TextView moreText;
        @Bind(value = R.id.style_3_main_image)
        ImageView mainImage;
        @Bind(value = R.id.style_3_content_layout)
        LinearLayout linearLayout;
        @Bind(value = R.id.view)
        View view;

        public Style3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Style 2 row views; the banner shows the first module and the grid the rest.
     */
    class Style2ViewHolder extends RecyclerView.ViewHolder {

        @Bind(value = R.id.style_2_title_layout)
        RelativeLayout titleLayout;
        @Bind(value = R.id.style_2_title_icon)
        ImageView iconImage;
        @Bind(value = R.id.style_2_title_name)
        TextView nameText;
        @Bind(value = R.id.style_2_title_more)
        TextView moreText;
        @Bind(value = R.id.style_2_main_image)
        ImageView mainImage;
        @Bind(value = R.id.style_2_grid_layout)
        GridLayout gridLayout;
        @Bind(value = R.id.view)
        View view;

        public Style2ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
