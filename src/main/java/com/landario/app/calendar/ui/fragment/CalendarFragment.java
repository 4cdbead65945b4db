/*
 * Builds a scrolling list of calendar rows from one CalendarTask request and wires up sharing and
 * sign-in updates for it. initRecyclerView starts the request. On a successful response it
 * rebuilds `cells` as a calendar cell, a constellation cell and one ad cell per ad, then sets the
 * host activity's title. Choosing a constellation stores its `astroId` and repeats the request.
 * When the calendar cell reports it is ready to share, a share icon is placed in the host toolbar.
 * Tapping that icon renders a bitmap into `shareContent` and opens a lazily created
 * SharePopupWindow, whose buttons call back into the handlers below.
 */
package com.landario.app.calendar.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AstroBean;
import com.landario.app.bean.CalendarEntity;
import com.landario.app.calendar.task.CalendarTask;
import com.landario.app.cell.AdImageCell;
import com.landario.app.cell.CalendarCell;
import com.landario.app.cell.ConstellationCell;
import com.landario.app.event.SignInFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class CalendarFragment extends RVBaseFragment
        implements CalendarCell.ShowShareListener, ConstellationCell.ConstellationChooseListener,
        SharePopupWindow.SharePopupWindowClickListener {

    /**
     * Set on every successful load; the share click handler and onEvent both read it and skip
     * their work while it is null.
     */
    private CalendarCell calendarCell;
    private SharePopupWindow sharePopupWindow;
    /**
     * At most one share bitmap is held at a time: the previous one is recycled before a new one is
     * built, and it is recycled again in onDestroyView.
     */
    private Bitmap shareBitmap;
    private ShareContent shareContent;

    /**
     * Null until onAstroChosen sets it, so the first request goes out with no `astroId`.
     */
    private String astroId;

    /**
     * Creates a fragment with an empty arguments bundle; nothing in this class reads any argument
     * from it.
     */
    public static CalendarFragment showProgress() {
        Bundle bundle = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pull-to-refresh and load-more are both turned off for this list, which is why onRefresh and
     * onLoadMore are left empty.
     */
    @Override
    protected boolean isPullEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Opts in to EventBus support, which onEvent relies on to receive SignInFinishEvent.
     */
    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A new task is built on every call, so each call sends a fresh request that uses the
        // current `astroId`.
        CalendarTask excuteTask = new CalendarTask(getContext()) {
            @Override
            protected void onSuccess(CalendarEntity entity) {
                renderCalendar(entity);
            }

            @Override
            protected String getGroup() {
                return CalendarFragment.this.getGroupName();
            }

            protected void renderCalendar(CalendarEntity entity) {
                if (entity != null) {
                    // Rendering happens only when the response code equals the string "200"; any
                    // other code leaves the current rows and title untouched.
                    if ("200".equals(entity.code)) {
                        // Clearing first keeps repeated loads, such as those after onAstroChosen,
                        // from stacking duplicate rows.
                        cells.clear();
                        calendarCell = new CalendarCell(entity);
                        calendarCell.setShareListener(CalendarFragment.this);
                        ConstellationCell constellationCell = new ConstellationCell(entity);
                        constellationCell.setChooseListener(CalendarFragment.this);
                        cells.add(calendarCell);
                        cells.add(constellationCell);

                        if (!Tools.isListEmpty(entity.ads)) {
                            AdImageCell adImageCell;
                            for (AdBean adBean : entity.ads) {
                                adImageCell = new AdImageCell(adBean);
                                cells.add(adImageCell);
                            }
                        }

                        adapter.setData(cells);

                        // Briefly scroll down and back to hint that the list scrolls
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null) {
                                    // The distance is 100 scaled by screen density and rounded to
                                    // whole pixels. For example, density 3 gives 300 px, and the
                                    // second step scrolls back by the same amount so the list ends
                                    // where it started.
                                    recyclerView.smoothScrollBy(
                                            0,
                                            Math.round(100 * LandaRioApplication.density));
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Re-checked because this runnable runs 1.4 s after
                                            // rendering in total, and the view may have gone away
                                            // by then.
                                            if (recyclerView != null) {
                                                recyclerView.smoothScrollBy(
                                                        0,
                                                        -Math.round(100 * LandaRioApplication.density));
                                            }
                                        }
                                    }, 400);
                                }
                            }
                        }, 1000);

                        // The title is set to the response date only when the host activity is
                        // still alive and is a BaseImpActivity.
                        if (ContextUtil.isActivityAlive(getActivity())) {
                            if (getActivity() instanceof BaseImpActivity) {
                                ((BaseImpActivity) getActivity()).setTitleName(entity.date);
                            }
                        }
                    }
                }
            }
        };
        excuteTask.astroId = astroId;
        excuteTask.excuteGetRequest(CalendarEntity.class);
    }

    /**
     * Called by the calendar cell. It swaps in the share icon and installs a click listener on the
     * host's right toolbar image, but does nothing if the host is not an alive BaseImpActivity.
     */
    @Override
    public void onShareReady() {
        if (ContextUtil.isActivityAlive(getActivity())) {
            if (getActivity() instanceof BaseImpActivity) {
                ((BaseImpActivity) getActivity()).rightImage.setImageResource(R.drawable.ic_stoke_share);
                ((BaseImpActivity) getActivity()).rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (calendarCell != null) {
                            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                                BitmapUtils.recycleBitmap(shareBitmap);
                            }
                            // Builds a new bitmap from the calendar cell's current state on every
                            // tap. If it comes back null or recycled, no popup is shown.
                            shareBitmap = calendarCell.buildShareBitmap();
                            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                                if (shareContent == null) {
                                    shareContent = new ShareContent();
                                }
                                shareContent.bitmap = shareBitmap;
                                shareContent.type = "calendar";
                                // The popup is created on the first tap and reused for every later
                                // tap.
                                if (sharePopupWindow == null) {
                                    showLoadMore();
                                }
                                if (sharePopupWindow != null) {
                                    sharePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Marks the calendar cell as checked in and redraws every row. It is skipped if no calendar
     * has loaded yet.
     */
    @Subscribe
    public void onEvent(SignInFinishEvent event) {
        if (calendarCell != null && calendarCell.data != null && adapter != null) {
            calendarCell.data.ischeckin = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the share popup and routes its button taps to this fragment.
     */
    private void showLoadMore() {
        sharePopupWindow = new SharePopupWindow(getContext(), false);
        sharePopupWindow.setClickListener(this);
    }

    /**
     * Each share button passes its own fixed type code to share(); the codes are handed to mShare
     * unchanged.
     */
    @Override
    public void wechatFriendShareOnClick() {
        share(1);
    }

    @Override
    public void wechatShareOnClick() {
        share(0);
    }

    @Override
    public void qqShareOnClick() {
        share(4);
    }

    @Override
    public void weiBoShareOnClick() {
        share(3);
    }

    @Override
    public void copyOnClick() {
        // shareContent exists only after a share tap has built a bitmap; before that, copying
        // reports failure. Copying also reports failure when there is no text to copy.
        if (shareContent != null && !TextUtils.isEmpty(shareContent.content)) {
            String text = shareContent.content;

            ClipboardManager clipboard =
                    (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);

            ToastUtil.showToast("复制成功");

            if (sharePopupWindow != null) {
                sharePopupWindow.dismissWithAnimation();
            }
        } else {
            ToastUtil.showToast("复制失败");
        }
    }

    @Override
    public void cancleOnClick() {

    }

    /**
     * Shares only when the host is a BaseActivity with a non-null mShare; otherwise the tap does
     * nothing. The popup is dismissed only when the share callback reports completion.
     */
    private void share(int type) {
        if (getActivity() instanceof BaseActivity
                && ((BaseActivity) getActivity()).mShare != null) {
            ((BaseActivity) getActivity()).mShare.shareWithCallback(type, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (sharePopupWindow != null) {
                        sharePopupWindow.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the bitmap memory when the view goes away and drops the reference so a later check
        // sees null.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    /**
     * Re-runs the whole load with the chosen constellation's id, replacing all rows once the
     * response arrives.
     */
    @Override
    public void onAstroChosen(AstroBean astroBean) {
        this.astroId = astroBean.astroid;
        initRecyclerView();
    }

}
