/*
 * Shows a zodiac sign's daily fortune as one RecyclerView row and lets the user pick another sign
 * from a wheel popup. bindViewHolder fills six labelled rows through setSpanText, loads the sign's
 * icon from the matching entry in data.astros, and wires clicks: the icon and title open the
 * popup, while the rest of the row opens ConstellationActivity with the whole entity. The popup,
 * its wheel, the adapter and the current selection live in fields of the cell, are created lazily
 * on first use and are reused afterwards. onChanged tracks the wheel position, and the confirm
 * button hands the chosen AstroBean to the registered ConstellationChooseListener.
 */
package com.landario.app.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AstroBean;
import com.landario.app.bean.CalendarEntity;
import com.landario.app.calendar.adapter.ConstellationAdapter;
import com.landario.app.calendar.ui.activity.ConstellationActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 星座Cell
 */
public class ConstellationCell extends RVBaseCell<CalendarEntity> implements  OnWheelChangedListener {

    public ConstellationCell(CalendarEntity data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the size attributes of the layout root, so
        // full-width, wrap-content params are set explicitly below; the bottom margin is 10 dp in
        // pixels, e.g. density 3 gives 30 px.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.constellation_item_layout,
                null);
        RVBaseViewHolder holder = new RVBaseViewHolder(root);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int index) {
        if (holder.itemView != null) {
            Context context = holder.itemView.getContext();
            RelativeLayout parentLayout = (RelativeLayout) holder.itemView.findViewById(R.id.constellation_layout);
            ImageView iconImg = (ImageView)holder.itemView.findViewById(R.id.constellation_item_icon_img);
            TextView titleText = (TextView)holder.itemView.findViewById(R.id.constellation_item_title_text);
            TextView luckyColorText = (TextView)holder.itemView.findViewById(R.id.constellation_item_lucky_color_text);
            TextView loveText = (TextView)holder.itemView.findViewById(R.id.constellation_item_love_text);
            TextView luckyNumberText = (TextView)holder.itemView.findViewById(R.id.constellation_item_lucky_number_text);
            TextView healthText = (TextView)holder.itemView.findViewById(R.id.constellation_item_health_text);
            TextView wealthNumberText = (TextView)holder.itemView.findViewById(R.id.constellation_item_wealth_number_text);
            TextView magnateText = (TextView)holder.itemView.findViewById(R.id.constellation_item_magnate_text);
            TextView desText = (TextView)holder.itemView.findViewById(R.id.constellation_item_des_text);

            // Fortune text is written only when today's data exists; otherwise these views keep
            // whatever an earlier bind put into them, since holders are reused.
            if (this.data != null && this.data.fate != null && this.data.fate.today != null) {
                // The builder and span are created once per cell and shared by all six setSpanText
                // calls below, so both must exist before the first call.
                if (spannableText == null) {
                    spannableText = new SpannableStringBuilder();
                }
                if (colorSpan == null) {
                    colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_323232));
                }
                setSpanText(luckyColorText, "幸运颜色", this.data.fate.today.color);
                setSpanText(loveText, "爱情运势", this.data.fate.today.love);
                setSpanText(luckyNumberText, "幸运数字", this.data.fate.today.number);
                setSpanText(healthText, "健康运势", this.data.fate.today.health);
                setSpanText(wealthNumberText, "财运运势", this.data.fate.today.money);
                setSpanText(magnateText, "贵人星座", this.data.fate.today.star);
                desText.setText(this.data.fate.today.presummary);
            }
            // Click handlers, title and icon need only fate, not fate.today, so they are bound
            // even when the fortune text was skipped.
            if (this.data != null && this.data.fate != null) {
                iconImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWheelPopup(v.getContext());
                    }
                });
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWheelPopup(v.getContext());
                    }
                });
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), ConstellationActivity.class);
                        intent.putExtra("extra", ConstellationCell.this.data);
                        v.getContext().startActivity(intent);
                    }
                });
                titleText.setText(this.data.fate.astroname);
                // The icon URL comes from the astros entry whose astroid equals fate.astroid; if
                // none matches, pic stays empty, no image is loaded and the view keeps its
                // previous image.
                if (!Tools.isListEmpty(this.data.astros)) {
                    String pic = "";
                    for (AstroBean astro : this.data.astros) {
                        if (this.data.fate.astroid != null && astro != null &&
                                this.data.fate.astroid.equals(astro.astroid)) {
                            pic = astro.pic;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(pic)) {
                        ImageLoaderFactory.getInstance().init(context).
                                display(iconImg,pic, ImageLoaderWrapper.DisplayOption.defaultOption());
                    }
                }
            }
        }
    }

    private SpannableStringBuilder spannableText;
    private ForegroundColorSpan colorSpan;

    /**
     * Rebuilds the shared builder as label, two spaces and value, then colors only the value: for
     * "幸运颜色" (4 chars) the span runs from index 6 to the end. Requires spannableText and colorSpan
     * to be set, which bindViewHolder does first.
     */
    private void setSpanText(TextView view, String tag, String text) {
        spannableText.clearSpans();
        spannableText.clear();
        spannableText.append(tag).append("  ").append(text);
        spannableText.setSpan(colorSpan,tag.length() + 2,spannableText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableText);
    }

    private WheelPopupWindow wheelPopup;

    /**
     * Only an Activity context works because the popup is anchored at that activity's decor view.
     * initWheelPopup must run before updateAdapter, since updateAdapter attaches the adapter to
     * wheelView, which initWheelPopup assigns.
     */
    private void showWheelPopup(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (this.wheelPopup == null) {
                initWheelPopup(activity);
            }
            updateAdapter(activity);
            this.wheelPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,0,0);
        }
    }

    /**
     * Builds the popup once and points its buttons and first wheel back at this cell; the listener
     * is re-set on every call.
     */
    private void initWheelPopup(Context context) {
        if (this.wheelPopup == null) {
            this.wheelPopup = new WheelPopupWindow(context, 1);
        }
        this.wheelPopup.setWheelClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancelClick(View v) {
                ConstellationCell.this.wheelPopup.dismissWithAnimation();
            }

            @Override
            public void onConfirmClick(View v) {
                // selectedAstro is still null if the wheel never moved, so confirming without
                // scrolling picks the first item of the adapter's list.
                if (ConstellationCell.this.selectedAstro == null) {
                    ConstellationCell.this.selectedAstro = ConstellationCell.this.adapter.getData().get(0);
                }
                if (ConstellationCell.this.chooseListener != null) {
                    ConstellationCell.this.chooseListener.onAstroChosen(selectedAstro);
                }
                ConstellationCell.this.wheelPopup.dismiss();
            }
        });
        if (this.wheelPopup.getFirstWheelView() != null) {
            this.wheelView = this.wheelPopup.getFirstWheelView();
            // Removing before adding keeps this cell registered on the wheel once, even if this
            // method runs again for the same wheel.
            this.wheelView.removeChangingListener(ConstellationCell.this);
            this.wheelView.addChangingListener(ConstellationCell.this);
        }
    }

    private ConstellationAdapter adapter;

    /**
     * The adapter is created once but gets data.astros on every opening, so the wheel reflects the
     * entity currently bound; if the popup had no first wheel, the adapter is filled but never
     * shown.
     */
    private void updateAdapter(Context context) {
        if (this.data != null) {
            if (this.adapter == null) {
                this.adapter = new ConstellationAdapter(context);
            }
            adapter.setData(this.data.astros);
            if (this.wheelView != null) {
                this.wheelView.setViewAdapter(adapter);
            }
        }
    }

    /**
     * Last wheel selection; it survives between openings of the popup and is not reset when the
     * list is reloaded.
     */
    private AstroBean selectedAstro;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the same list handed to the adapter in updateAdapter.
        this.selectedAstro = this.adapter.getData().get(newValue);
    }

    private WheelView wheelView;

    private ConstellationChooseListener chooseListener;

    /**
     * Receives the sign confirmed in the wheel popup.
     */
    public interface ConstellationChooseListener {
        public void onAstroChosen(AstroBean bean);
    }

    public void setChooseListener(ConstellationChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }
}
