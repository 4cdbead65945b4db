/*
 * Shows the growth page as a RecyclerView. Its header rows are the grade entity, the gift entity
 * and at most one task group, and its content rows are the grade's task list. On resume and on
 * pull-to-refresh it fires three independent requests for gifts, grade and tasks. Each request
 * stores its result in a field and calls refreshContent, which does nothing until all three fields
 * are set, so the page is built when the last response arrives. Tapping a product checks stock and
 * points, then either opens the exchange screen or first demands a share through a bottom menu.
 * Finishing or deleting a task edits the adapter's header views in place before reloading or
 * appending from the server.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ExchangeProductAdapter;
import com.landario.app.adapter.GradeAdapter;
import com.landario.app.bean.GiftEntity;
import com.landario.app.bean.GradeEntity;
import com.landario.app.bean.Product;
import com.landario.app.bean.ShareBean;
import com.landario.app.bean.TaskBean;
import com.landario.app.bean.TaskChangeEntity;
import com.landario.app.bean.TaskEntity;
import com.landario.app.event.GiftShareEndEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GiftListImpTask;
import com.landario.app.task.GradeImpTask;
import com.landario.app.task.TaskChangeImpTask;
import com.landario.app.task.TaskFinishImpTask;
import com.landario.app.task.TaskListImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.network.HttpUtilsCore;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Description: 成长
 */
public class GradePointActivity extends BaseImpActivity implements
        ExchangeProductAdapter.ProductItemClickListener,
        GradeAdapter.GradeNewTaskGetClickListener,
        GradeAdapter.TaskRefreshDelClickListener,
        MenuAdapter.MenuItemClickListener {


    PtrClassicFrameLayout refreshLayout;

    RecyclerView recyclerView;

    private GradeAdapter gradeAdapter;
    // 记录当前点击的商品项
    private Product selectedProduct;

    /**
     * Gift ids whose share completed in this activity instance. A product whose gid is in this set
     * skips the share requirement. Only the first two share actions in onItemClick(MenuBean) add
     * to it, and only from their completion callbacks.
     */
    private HashSet<String> sharedGids = new HashSet<>();
    // 是否手动刷新
    private boolean refreshing;
    // 分享menu是否打开
    private boolean shareMenuOpen;
    /**
     * Rebuilt by refreshContent in a fixed order: grade, gift, then at most one task group. The
     * same list object is handed to refreshHeaderList each time, and the pull refresh clears it
     * before reloading.
     */
    private ArrayList<Object> headerItems = new ArrayList<>();
    // 分享内容
    private ShareContent shareContent;
    // 用户成长值
    private int point;
    // 商品数据
    private GiftEntity giftEntity;
    // 用户成长
    private GradeEntity gradeEntity;
    // 任务列表
    private TaskEntity taskEntity;


    /**
     * Every resume reloads all three sources. Unless a pull refresh is still running, refreshing
     * is false here, so the gift and grade requests show their loading UI; the task request never
     * does here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(GradePointActivity.this.getClass().getSimpleName());
        loadGiftList();
        loadGrade();
        loadTaskList(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(GradePointActivity.this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests under this class's simple name, the same string every task
        // below returns from getGroup.
        HttpUtilsCore.cancelRequestsForTag(GradePointActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_grade_point_layout;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Registers with EventBus before the views are built so GiftShareEndEvent can reach
        // onEvent. shareContent must be created before initShareContent writes into it.
        EventBus.getDefault().register(this);
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "成长中心");
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        gradeAdapter = new GradeAdapter(this);
        gradeAdapter.setGradeNewTaskGetClickListener(this);
        gradeAdapter.setTaskRefreshDelClickListener(this);
        shareContent = new ShareContent();
        initShareContent();
        initRefresh();
        initRecyclerView();
    }

    /**
     * 默认的shareContent 表达内容
     */
    private void initShareContent() {
        // Resets to the default invite share. postId is not touched here, so a gid set by an
        // earlier gift share stays on the object.
        shareContent.url = "http://h5.shareapp.example/dl";
        shareContent.imageUrl = "http://cdn.shareapp.example/logo.png";
        shareContent.title = getString(R.string.invite_friend_share);
        shareContent.content = getString(R.string.invite_friend_share);
        shareContent.type = "event";
    }

    /**
     * 填充shareContent 表达内容
     */
    private void fillShareContent(ShareBean share, String gid) {
        // A null share falls back to the default content. Otherwise the gift's share fields and
        // gid are copied in and the type becomes "gift". The caller sets picUrl from the product's
        // first picture just before this call.
        if (share == null) {
            initShareContent();
        } else {
            shareContent.url = share.url;
            shareContent.imageUrl = share.picUrl;
            shareContent.title = share.title;
            shareContent.content = share.content;
            shareContent.postId = gid;
            shareContent.type = "gift";
        }
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting refreshing hides the loading UI of the gift and grade requests.
                // selectedProduct and headerItems are cleared before reloading. Only loadGrade's
                // callbacks clear refreshing and end the pull animation, on success and on error
                // alike.
                refreshing = true;
                //重置
                selectedProduct = null;
                headerItems.clear();
                loadGiftList();
                loadGrade();
                loadTaskList(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates the decision whether a pull may start to PtrDefaultHandler.
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Declares that adapter changes don't change the RecyclerView's own size, so item updates
        // don't trigger a full relayout of the view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gradeAdapter);
    }

    /**
     * EventBus 消息监听，分享结束后清除当前商品的分享要求
     */
    @Subscribe
    public void onEvent(GiftShareEndEvent event) {
        // Clearing share on the selected product makes the next tap on it open ExchangeActivity
        // directly, because onItemClick only shows the share menu while share is non-null.
        if (event != null && selectedProduct != null) {
            selectedProduct.share = null;
        }
    }

    /**
     * 加载product列表
     */
    private void loadGiftList() {
        GiftListImpTask task = new GiftListImpTask(this) {
            @Override
            protected void onSuccess(final GiftEntity entity) {
                handleGift(entity);
            }

            @Override
            protected String getGroup() {
                return GradePointActivity.class.getSimpleName();
            }

            protected void handleGift(GiftEntity gift) {
                // The result is stored even when it is null or its code isn't "200". A non-null
                // failed response still passes the null check in refreshContent when another
                // loader calls it later.
                giftEntity = gift;
                if (gift != null && "200".equals(gift.code)) {
                    refreshContent();
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
            }
        };
        // Loading UI is suppressed during a pull refresh.
        task.setShowLoading(!refreshing);
        task.excuteGetRequest(GiftEntity.class);
    }

    /**
     * 加载grade数据
     */
    private void loadGrade() {
        GradeImpTask task = new GradeImpTask(this) {
            @Override
            protected void onSuccess(final GradeEntity entity) {
                handleGrade(entity);
            }

            @Override
            protected String getGroup() {
                return GradePointActivity.class.getSimpleName();
            }

            protected void handleGrade(GradeEntity grade) {
                // The grade request alone ends the pull refresh, whether or not the gift and task
                // requests have returned yet.
                refreshing = false;
                refreshLayout.refreshComplete();
                gradeEntity = grade;
                if (grade != null && "200".equals(grade.code)) {
                    refreshContent();
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
                // Ends the pull animation on failure as well, so a failed grade request doesn't
                // leave the header spinning.
                refreshLayout.refreshComplete();
                refreshing = false;
            }
        };
        task.setShowLoading(!refreshing);
        task.excuteGetRequest(GradeEntity.class);
    }

    /**
     * 加载任务列表
     */
    private void loadTaskList(final boolean finishRefresh) {
        // finishRefresh is true only when called after a junior task is finished. In that case the
        // loading UI shows and the first TaskBean header row is removed before refreshContent
        // rebuilds the headers.
        TaskListImpTask taskListTask = new TaskListImpTask(this) {
            @Override
            protected void onSuccess(final TaskEntity entity) {
                handleTaskList(entity);
            }

            @Override
            protected String getGroup() {
                return GradePointActivity.this.getGroupName();
            }

            protected void handleTaskList(TaskEntity taskEntity) {
                // Stored before the alive and code checks, so a failed response still counts as
                // present for refreshContent.
                GradePointActivity.this.taskEntity = taskEntity;
                if (ContextUtil.isActivityAlive(GradePointActivity.this) && taskEntity != null && "200".equals(taskEntity.code)) {
                    if (finishRefresh) {
                        // Removes only the first TaskBean and breaks at once, so the iterator is
                        // never advanced over the changed list.
                        for (Iterator iterator = gradeAdapter.mHeaderList.iterator(); iterator.hasNext(); ) {
                            Object obj = iterator.next();
                            if (obj instanceof TaskBean) {
                                gradeAdapter.mHeaderList.remove(obj);
                                gradeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    refreshContent();
                }
            }
        };
        // Unlike the other two loaders, loading visibility follows finishRefresh rather than
        // refreshing, so resume and pull refresh load tasks silently.
        taskListTask.setShowLoading(finishRefresh);
        taskListTask.excuteGetRequest(TaskEntity.class);
    }

    /**
     * 填充页面数据
     */
    private void refreshContent() {
        // Called by all three loaders. Until grade, task and gift are all non-null, it returns
        // without touching the adapter. For example, if grade and gifts arrive first, the task
        // response's call is the one that builds the page.
        if (gradeEntity == null
                || taskEntity == null
                || giftEntity == null) return;

        headerItems.clear();
        headerItems.add(gradeEntity);
        headerItems.add(giftEntity);
        // exp is a string, parsed here into the point value sent with the exchange intent.
        point = Integer.valueOf(gradeEntity.exp);
        // Content rows are replaced only when the grade's task list is non-empty. A leading
        // placeholder Object precedes the tasks, so 4 tasks give 5 rows. With an empty list the
        // adapter keeps its previous content rows.
        if (!Tools.isListEmpty(gradeEntity.task_list)) {
            ArrayList<Object> contentItems = new ArrayList<>();
            contentItems.add(new Object());
            contentItems.addAll(gradeEntity.task_list);
            gradeAdapter.refreshContentList(contentItems);
        }
        // The junior group wins when it has data; otherwise the daily group is used if present;
        // otherwise no task row is added. Its type is set to 2 or 3 before it is added.
        if (taskEntity.junior != null && !Tools.isListEmpty(taskEntity.junior.data)) {
            taskEntity.junior.type = 2;
            headerItems.add(taskEntity.junior);
        } else if (taskEntity.daily != null) {
            taskEntity.daily.type = 3;
            headerItems.add(taskEntity.daily);
        }
        gradeAdapter.refreshHeaderList(headerItems);
    }

    @Override
    public void onClick(View v) {
        // Every click first goes to the base class; the right title text also opens the exchange
        // record list.
        super.onClick(v);
        switch (v.getId()) {
            //兑换记录
            case R.id.wenwan_right_title_text:
                Intent listIntent = new Intent(this, ExchangeRecordActivity.class);
                startActivity(listIntent);
                break;
        }
    }

    @Override
    public void onItemClick(MenuBean menuBean) {
        //分享
        if (mShare != null) {
            // The flag is true only right after a product tap opens the menu. That first menu
            // click keeps the gift content and clears the flag, while any other path resets to the
            // default invite content.
            if (!shareMenuOpen) {
                initShareContent();
            } else {
                shareMenuOpen = false;
            }
            // The first two actions record the selected gid when sharing completes. The other two
            // pass no callback, so they never unlock an exchange. Any other action, including
            // cancel, only closes the menu, and the menu also closes when mShare is null.
            if ("wechat".equals(menuBean.action)) {
                mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        if (selectedProduct != null)
                            sharedGids.add(selectedProduct.gid);
                    }
                });
            } else if ("wechat_frient".equals(menuBean.action)) {
                mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        if (selectedProduct != null)
                            sharedGids.add(selectedProduct.gid);
                    }
                });
            } else if ("qq".equals(menuBean.action)) {
                mShare.shareWithCallback(2, shareContent, null);
            } else if ("qzone".equals(menuBean.action)) {
                mShare.shareWithCallback(4, shareContent, null);
            }
        }
        closeMenu();
    }

    @Override
    public void onItemClick(Product product, int position) {
        if (product != null) {
            // selectedProduct is set before any early return, so a later GiftShareEndEvent or
            // share callback applies to this product.
            selectedProduct = product;
            if (gradeEntity == null) return;
            // 商品是否可以兑换，已经抢完就不能兑换
            if (Integer.valueOf(product.available) <= 0) {
                ToastUtil.showToastWithTitle(this, "", "该商品已无货，您不能兑换该商品！");
                return;
            }
            // 积分是否足够，可抵消数量
            long exSize = Integer.valueOf(gradeEntity.exp) - Integer.valueOf(product.exp);
            if (exSize >= 0) {
                // 商品是否需要分享
                if (product.share == null || sharedGids.contains(product.gid)) {
                    Intent exIntent = new Intent(this, ExchangeActivity.class);
                    exIntent.putExtra("product", product);
                    exIntent.putExtra("point", point);
                    startActivity(exIntent);
                } else {
                    MenuAdapter adapter = new MenuAdapter(this);
                    // 分享菜单
                    ArrayList<MenuBean> menuList = new ArrayList<>();

                    MenuBean menuWechat = new MenuBean();
                    menuWechat.title = "微信好友";
                    menuWechat.action = "wechat";
                    menuList.add(menuWechat);

                    MenuBean menuFriend = new MenuBean();
                    menuFriend.title = "微信朋友圈";
                    menuFriend.action = "wechat_frient";
                    menuList.add(menuFriend);

                    adapter.refreshContentList(menuList);

                    // 取消菜单
                    ArrayList<MenuBean> menuDismiss = new ArrayList<>();
                    MenuBean menuDismissBean = new MenuBean();
                    menuDismissBean.title = "取消";
                    menuDismissBean.action = "cancle";
                    menuDismiss.add(menuDismissBean);
                    adapter.refreshFooterList(menuDismiss);
                    adapter.setListener(this);
                    // Lets the next onItemClick(MenuBean) keep the gift share content instead of
                    // resetting it to the default.
                    shareMenuOpen = true;

                    // Uses the first product picture as the share image, so pics must hold at
                    // least one entry here.
                    product.share.picUrl = product.pics.get(0);
                    fillShareContent(product.share, product.gid);
                    // 设置菜单及其高度
                    initMenuData(adapter, adapter.getItemCount() * Math.round(LandaRioApplication.density * 50) + Math.round(LandaRioApplication.density * 20));
                    showMenu();
                }
            } else {
                ToastUtil.showToastWithTitle(this, "", "您的积分不足，不能兑换该商品！");
            }
        }
    }

    @Override
    public String getGroupName() {
        // Runtime simple class name, used as the request group by the task list, finish and change
        // requests.
        return GradePointActivity.this.getClass().getSimpleName();
    }

    /**
     * 任务点击完成
     */
    @Override
    public void onTaskFinishClick(final View layout, final String taskType, final String taskid) {
        // Passes the tapped view along so finishTask can edit its grid when the server confirms.
        finishTask(layout, taskType, taskid);
    }

    /**
     * 删除任务事件
     *
     * @param grid  父布局
     * @param child 子布局
     */
    @Override
    public void onTaskDelClick(final View grid, final View child) {
        // Does nothing unless the parent is a GridLayout. It hides every delete icon, removes the
        // tapped child at once, drops its TaskItem from the grid's bound TaskBean, then after 800
        // ms requests a replacement task. No request goes out if either tag has the wrong type.
        if (grid instanceof GridLayout) {
            final GridLayout listLayout = (GridLayout) grid;
            int childSize = listLayout.getChildCount();
            //隐藏全部del
            for (int i = 0; i < childSize; i++) {
                View taskItemView = listLayout.getChildAt(i);
                ImageView refreshDelImg = (ImageView) taskItemView.findViewById(R.id.grade_task_item_refresh_del_img);
                if (refreshDelImg != null) {
                    refreshDelImg.setVisibility(View.GONE);
                }
            }
            listLayout.removeView(child);
            if (listLayout.getTag() instanceof TaskBean) {
                final TaskBean taskBean = (TaskBean) listLayout.getTag();
                if (child.getTag() instanceof TaskBean.TaskItem) {
                    final TaskBean.TaskItem taskItem = (TaskBean.TaskItem) child.getTag();
                    if (!Tools.isListEmpty(taskBean.data))
                        taskBean.data.remove(taskItem);
                    listLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeTask(taskItem.taskid);
                        }
                    }, 800L);
                }
            }
        }
    }

    /**
     * 完成任务
     */
    private void finishTask(final View grid, final String taskType, final String taskid) {
        // A "200" response for a junior task reloads the whole task list. Any other type removes
        // the matching child from the grade_task_content_layout grid inside the tapped view, along
        // with its item from the bound TaskBean. Failed responses change nothing.
        TaskFinishImpTask taskFinishImpTask = new TaskFinishImpTask(this) {
            @Override
            protected String getGroup() {
                return GradePointActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(final BaseEntity entity) {
                if (ContextUtil.isActivityAlive(GradePointActivity.this) && entity != null && "200".equals(entity.code)) {
                    if ("junior".equals(this.type)) {
                        loadTaskList(true);
                    } else {
                        if (grid instanceof ViewGroup) {
                            final GridLayout layout = (GridLayout) grid.findViewById(R.id.grade_task_content_layout);
                            final LinearLayout finishLayout = (LinearLayout) grid.findViewById(R.id.grade_task_finish_layout);
                            // Stops if the tapped view has no content grid or the grid isn't bound
                            // to a TaskBean.
                            if (layout == null || !(layout.getTag() instanceof TaskBean)) return;
                            TaskBean taskBean = (TaskBean) layout.getTag();
                            int gridCount = layout.getChildCount();
                            for (int i = 0; i < gridCount; i++) {
                                View childGrid = layout.getChildAt(i);
                                if (childGrid != null && childGrid.getTag() instanceof TaskBean.TaskItem) {
                                    TaskBean.TaskItem taskItem = (TaskBean.TaskItem) childGrid.getTag();
                                    if (taskid.equals(taskItem.taskid)) {
                                        layout.removeView(childGrid);
                                        if (taskBean.data != null)
                                            taskBean.data.remove(taskItem);
                                        // When the last task is gone, after 250 ms the grid is
                                        // hidden and the finish layout shown instead.
                                        if (layout.getChildCount() == 0) {
                                            finishLayout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    layout.setVisibility(View.GONE);
                                                    finishLayout.setVisibility(View.VISIBLE);

                                                }
                                            }, 250L);
                                        }
                                        // Only the first child whose taskid matches is removed.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // type and taskid must be set before the request runs; onSuccess reads this.type to choose
        // the junior path.
        taskFinishImpTask.type = taskType;
        taskFinishImpTask.taskid = taskid;
        taskFinishImpTask.excuteGetRequest(BaseEntity.class);
    }

    private void changeTask(String taskid) {
        // Requests a replacement for the deleted taskid. A "200" response appends its detail to
        // the task group through addTaskItem.
        TaskChangeImpTask changeImpTask = new TaskChangeImpTask(this) {
            @Override
            protected void onSuccess(final TaskChangeEntity entity) {
                handleTaskChange(entity);
            }

            @Override
            protected String getGroup() {
                return GradePointActivity.this.getGroupName();
            }

            protected void handleTaskChange(TaskChangeEntity taskChange) {
                if (ContextUtil.isActivityAlive(GradePointActivity.this) && taskChange != null && "200".equals(taskChange.code)) {
                    addTaskItem(taskChange.detail);
                }
            }
        };
        changeImpTask.taskid = taskid;
        changeImpTask.excuteGetRequest(TaskChangeEntity.class);
    }

    /**
     * 将追加的每日任务项添加分组中
     *
     * @param taskItem 任务数据
     */
    private void addTaskItem(TaskBean.TaskItem taskItem) {
        // Acts on the first TaskBean in the adapter's header list only. It marks ischange "0",
        // creates data if null, appends the item unless it is null, and notifies the adapter. If
        // there is no TaskBean header, nothing changes.
        for (Object headObj : gradeAdapter.mHeaderList) {
            if (!(headObj instanceof TaskBean)) continue;
            TaskBean taskBean = (TaskBean) headObj;
            if (taskBean != null) {
                taskBean.ischange = "0";
                if (taskBean.data == null) {
                    taskBean.data = new ArrayList<>();
                }
                if (taskItem != null)
                    taskBean.data.add(taskItem);
                gradeAdapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
