/*
 * Builds the points screen list on top of HeaderFooterRecyclerViewAdapter. Header entries become a
 * GradeView header (GradeEntity), new-task and daily-task panels (TaskBean, chosen by its type)
 * and a gift carousel (GiftEntity), while content entries become either a section heading or an
 * ItemBean row. The view types from getHeaderItemViewType and getContentItemViewType pick the
 * layout in the matching onCreate method, and the onBind methods cast the base class lists'
 * entries back to those beans. Task panels reuse their child views across binds, adding or
 * removing rows to match the data. Clicks go to the two registered listeners or open links through
 * TransferHelper.
 */
package com.landario.app.adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.activity.GradePointActivity;
import com.landario.app.bean.GiftEntity;
import com.landario.app.bean.GradeEntity;
import com.landario.app.bean.ItemBean;
import com.landario.app.bean.Product;
import com.landario.app.bean.TaskBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.GradeView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;

public class GradeAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object,Object>{

    /**
     * Stays true until the first gift bind that has products. Only that bind picks the carousel's
     * starting page, so later rebinds keep whatever page the user moved to.
     */
    private boolean firstLoad = true;
    /**
     * Shared by every gift bind. It is taken from the pager if the pager already has one,
     * otherwise it is created, so later binds only replace its items.
     */
    ExchangeProductAdapter exchangeAdapter;

    /**
     * One LayoutTransition instance is reattached to every daily-task grid after its children have
     * been added or removed.
     */
    private LayoutTransition layoutTransition = new LayoutTransition();
    /**
     * Receives both the new-task claim button (type "junior") and the daily-task claim buttons
     * (type "daily").
     */
    private GradeNewTaskGetClickListener newTaskGetListener;
    private TaskRefreshDelClickListener taskRefreshDelListener;

    /**
     * Called with a view, a task group name and a task id. New-task claims pass the button and an
     * empty id, while daily claims pass the whole panel view and the item's taskid.
     */
    public interface GradeNewTaskGetClickListener{
        void onTaskFinishClick(View view, String type, String taskId);
    }

    public void setGradeNewTaskGetClickListener(GradeNewTaskGetClickListener listener){
        newTaskGetListener = listener;
    }

    /**
     * Gets the daily-task grid and the cell whose refresh/delete image was tapped. The grid's tag
     * holds the TaskBean and each cell's tag holds its TaskItem, both set during bind.
     */
    public interface TaskRefreshDelClickListener{
        void onTaskDelClick(View taskItemlayout, View clickedView);
    }

    public void setTaskRefreshDelClickListener(TaskRefreshDelClickListener listener){
        taskRefreshDelListener = listener;
    }

    public GradeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Only ItemBean rows get type 1. Any other content entry gets type 2, which
        // onCreateContentItemViewHolder builds as a section heading.
        if (mContentList.get(position) instanceof ItemBean){
            return 1;
        }
        return 2;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        Object header = mHeaderList.get(position);
        if (header instanceof  GiftEntity){
            return 10;
        }
        if (header instanceof TaskBean){
            // A TaskBean's own type field becomes the view type, so it must be 2 (new tasks) or 3
            // (daily tasks) to get a task panel.
            return ((TaskBean) header).type;
        }

        // Anything else gets the GradeView header, and onBindHeaderItemViewHolder casts it to
        // GradeEntity, so such entries must be GradeEntity instances.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // View.inflate with a null parent drops the layout's root params, so each header gets
        // explicit full-width RecyclerView params here. Sizes are multiplied by
        // LandaRioApplication.density; for example, 175 at density 2.0 gives 350.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        if(1 == viewType){
            //积分中心类别item
            params.height = Math.round(LandaRioApplication.density*175);
            view = View.inflate(mContext, R.layout.grade_center_item_layout,null);
            holder = new HeaderViewHolder(view);
        }else  if( 2 == viewType){
            //新手任务item
            view = View.inflate(mContext,R.layout.grade_new_task_layout,null);
            params.topMargin = Math.round(LandaRioApplication.density*10);
            holder = new GradeNewTaskHolder(view);
        }else if(3 == viewType){
            //日常任务
            view = View.inflate(mContext,R.layout.grade_task_layout,null);
            params.topMargin = Math.round(LandaRioApplication.density*10);
            holder = new GradeTaskHolder(view);
        } else if(10 == viewType){
            //礼品兑换列表
            view = View.inflate(mContext, R.layout.grade_gift_list_layout,null);
            holder = new GiftViewHolder(view);
        }
        // Any view type other than 1, 2, 3 or 10 leaves holder null, and null is returned without
        // params.
        if(null != holder){
            holder.itemView.setLayoutParams(params);
        }

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 2 covers every non-ItemBean content entry: a heading 40 × density high with a 10 ×
        // density top margin.
        if(2 == viewType){
            //列表头部
            int height = Math.round(LandaRioApplication.density*40);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            view = View.inflate(mContext, R.layout.grade_content_head_layout,null);
            holder = new ContentHeadHolder(view);
            params.topMargin = Math.round(LandaRioApplication.density*10);
            holder.itemView.setLayoutParams(params);
        }else{
            //列表item
            view = View.inflate(mContext, R.layout.grade_item_layout,null);
            // ItemBean rows get their params later, in onBindContentItemViewHolder, instead of
            // here.
            holder = new ContentViewHolder(view);
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder h = (HeaderViewHolder)holder;
            GradeEntity entity = (GradeEntity)mHeaderList.get(position);
            h.gradeView.setLevel(entity.level, entity.level_max);
            h.gradeView.setHonour(entity.honor);
            h.gradeView.setGap(entity.gap);
            h.gradeView.setPoint(entity.exp);
        }else if(holder instanceof GradeNewTaskHolder){
            //新手任务header
            GradeNewTaskHolder h = (GradeNewTaskHolder) holder;
            Object o = mHeaderList.get(position);
            if(o instanceof TaskBean){
                TaskBean entity = (TaskBean)o;
                h.nameText.setText(entity.title);
                // The claim button is enabled only when the group's status is "1", and its label
                // includes the bonus; for example, a bonus of 50 reads 领取50积分.
                h.getText.setEnabled("1".equals(entity.status));
                h.getText.setText("领取"+entity.bonus+"积分");
                // Each bind replaces the previous listener. The claim is reported with type
                // "junior" and an empty task id.
                h.getText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != newTaskGetListener) {
                            newTaskGetListener.onTaskFinishClick(v, "junior", "");
                        }
                    }
                });

                // Child rows are reused across binds. Extra rows are removed or new ones inflated
                // until the child count equals itemCount, and null data counts as 0.
                int count = h.contentLayout.getChildCount();
                int itemCount = null != entity.data?entity.data.size():0;
                // For example, 5 rows and 3 items removes the rows at indices 3 and 4, keeping the
                // first itemCount rows for rebinding.
                if(count > itemCount){
                    //删除多余的View
                    h.contentLayout.removeViews(itemCount,count-itemCount);
                }else if(count < itemCount){
                    //新增View
                    int addCount = itemCount - count;
                    int height = Math.round(LandaRioApplication.density*40);

                    for(int i=0;i<addCount;++i){
                        View v = View.inflate(mContext, R.layout.grade_new_task_item_layout, null);
                        // Rows are added with explicit LinearLayout params, full width and 40 ×
                        // density high, because inflating with a null parent gives them none.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        h.contentLayout.addView(v, params);
                    }
                }

                // After the add/remove step there are exactly itemCount children, so getChildAt(i)
                // returns a row for every i here.
                for(int i=0;i<itemCount;++i){
                    View v = h.contentLayout.getChildAt(i);
                    TextView nameText = (TextView)v.findViewById(R.id.grade_new_task_item_name_text);
                    TextView earnText = (TextView)v.findViewById(R.id.grade_new_task_earn_text);
                    ImageView checkImage = (ImageView)v.findViewById(R.id.grade_new_task_check_img);
                    final TaskBean.TaskItem item = entity.data.get(i);
                    // A null item leaves that row's views as they were after the previous bind.
                    if(null != item){
                        if(null != nameText){
                            nameText.setText(item.name);
                            // Status "1" marks the item as done: its name is selected, the earn
                            // link is hidden and the check image is shown. Any other status does
                            // the reverse, so reused rows are reset either way.
                            nameText.setSelected("1".equals(item.status));
                        }
                        if(null != earnText) {
                            earnText.setVisibility("1".equals(item.status) ? View.GONE:View.VISIBLE);
                            earnText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener captures this bind's item, so each row opens
                                    // its own url until a later bind replaces the listener.
                                    TransferHelper.openLink(mContext, item.url);
                                }
                            });
                        }
                        if (null != checkImage){
                            checkImage.setVisibility("1".equals(item.status)?View.VISIBLE:View.GONE);
                        }
                    }
                }
            }
        }else if(holder instanceof GradeTaskHolder){
            //日常任务header
            final GradeTaskHolder h = (GradeTaskHolder) holder;
            Object o = mHeaderList.get(position);
            if(o instanceof TaskBean){
                final TaskBean entity = (TaskBean)o;
                h.nameText.setText(entity.title);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)h.gridLayout.getLayoutParams();
                // This gives three square cells per row. With screenWidth 1080 and density 3.0,
                // (1080 - 75) / 3 = 335, and both the grid and the finish layout are set to that
                // height, so the panel keeps one cell height whether or not tasks exist.
                final int  itemWidth = Math.round((LandaRioApplication.screenWidth-LandaRioApplication.density*25)*1.0f/3);
                params.height = itemWidth;
                h.gridLayout.setLayoutParams(params);

                LinearLayout.LayoutParams finishParams = (LinearLayout.LayoutParams)h.finishLayout.getLayoutParams();
                finishParams.height = itemWidth;
                h.finishLayout.setLayoutParams(finishParams);
                int count = h.gridLayout.getChildCount();
                // entity.data must be non-null in this branch, since size() is called on it
                // directly.
                int itemCount = entity.data.size();

                // With no tasks the finish layout replaces the grid. The grid's existing children
                // stay in place until a later bind that has tasks.
                if(itemCount == 0){
                    h.finishLayout.setVisibility(View.VISIBLE);
                    h.gridLayout.setVisibility(View.GONE);
                }else{
                    h.finishLayout.setVisibility(View.GONE);
                    h.gridLayout.setVisibility(View.VISIBLE);
                    //增删View时暂时关闭布局动画
                    h.gridLayout.setLayoutTransition(null);
                    // The grid's tag carries this TaskBean so TaskRefreshDelClickListener can read
                    // it from the grid view it receives.
                    h.gridLayout.setTag(entity);
                    if(count > itemCount){
                        //删除多余的View
                        h.gridLayout.removeViews(itemCount-1,count-itemCount);
                    }else if(count < itemCount){
                        //新增View
                        int addCount = itemCount - count;

                        for(int i=0;i<addCount;++i){
                            View v = View.inflate(mContext, R.layout.grade_task_item_layout, null);
                            // Each new cell is itemWidth square with a 5 × density left margin. At
                            // density 3.0, three cells take 3 × (335 + 15) = 1050 of the 1080
                            // width.
                            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemWidth);
                            marginLayoutParams.leftMargin = Math.round(LandaRioApplication.density*5);
                            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(marginLayoutParams);
                            h.gridLayout.addView(v, gridParams);
                        }
                    }

                    // Put back only after the child count matches itemCount, so only later changes to the
                    // grid's children animate.
                    h.gridLayout.setLayoutTransition(layoutTransition);

                    for(int i=0;i<itemCount;++i){
                        final View v = h.gridLayout.getChildAt(i);
                        final TaskBean.TaskItem item = entity.data.get(i);
                        // Each cell's tag is its TaskItem, the other half of what the
                        // refresh/delete listener gets.
                        v.setTag(item);
                        ImageView refreshDelImage = (ImageView)v.findViewById(R.id.grade_task_item_refresh_del_img);
                        TextView pointText = (TextView)v.findViewById(R.id.grade_task_point_text);
                        TextView nameText = (TextView)v.findViewById(R.id.grade_task_desc_text);
                        TextView progressText = (TextView)v.findViewById(R.id.grade_task_prgress_text);
                        TextView getText = (TextView)v.findViewById(R.id.grade_task_get_text);
                        LinearLayout itemLayout = (LinearLayout)v.findViewById(R.id.grade_task_item_layout);

                        if(null != item){
                            if(null != nameText){
                                //任务名称
                                nameText.setText(item.name);
                            }

                            if(null != progressText){
                                //进度和目标
                                progressText.setText(item.progress+"/"+item.target);
                            }

                            if(null != pointText){
                                //积分奖励
                                pointText.setText(item.bonus+"分");
                            }

                            if(null != getText){
                                //完成按钮
                                getText.setEnabled(true);
                                getText.setSelected("1".equals(item.status));
                                if("1".equals(item.status)){
                                    //已完成，请领取
                                    getText.setText("领取");
                                    getText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != newTaskGetListener) {
                                                // The claim reports the whole panel view h.itemView,
                                                // not the button, together with type "daily" and
                                                // this item's taskid.
                                                newTaskGetListener.onTaskFinishClick(h.itemView, "daily", item.taskid);
                                            }
                                        }
                                    });
                                }else {
                                    //未完成
                                    if(!TextUtils.isEmpty(item.url)){
                                        //有完成链接，跳转到完成界面
                                        getText.setText("去完成");
                                        getText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                TransferHelper.openLink(mContext, item.url);
                                            }
                                        });
                                    } else {
                                        //未完成无完成链接
                                        getText.setEnabled(false);
                                        getText.setText("未完成");
                                    }
                                }
                            }

                            if(null != itemLayout){
                                // The cell layout's selected state follows the same status "1"
                                // rule as the button.
                                itemLayout.setSelected("1".equals(item.status));
                            }

                            if(null != refreshDelImage){
                                // The refresh/delete image appears only when the TaskBean's
                                // ischange is "1", so it is either shown or hidden for every cell
                                // in the panel.
                                refreshDelImage.setVisibility("1".equals(entity.ischange)?View.VISIBLE:View.GONE);
                                //把任务列表和被点击的任务View交给监听器处理
                                refreshDelImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(null != taskRefreshDelListener){
                                            // v is this iteration's cell, captured as final, so
                                            // the listener receives exactly the tapped cell and
                                            // can read its TaskItem tag.
                                            taskRefreshDelListener.onTaskDelClick(h.gridLayout, v);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }else if(holder instanceof GiftViewHolder){
            GiftViewHolder h = (GiftViewHolder) holder;
            bindGiftViewHolder(h, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ContentViewHolder.class.isInstance(holder)) {
            ContentViewHolder h = (ContentViewHolder)holder;
            final ItemBean item = (ItemBean)mContentList.get(position);
            // ItemBean rows are sized here, full width and 40 × density high, because
            // onCreateContentItemViewHolder inflated them without params.
            int height = Math.round(LandaRioApplication.density*40);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            h.itemView.setLayoutParams(params);
            h.titleText.setText(item.name);
            h.decText.setText(item.text);
            h.earnText.setText(item.button);
            // A row with a url gets the grade_bg_shape background. Without a url the background is
            // cleared with 0, so a reused row does not keep the shape, and the click below does
            // nothing.
            if (!TextUtils.isEmpty(item.url)) {
                h.earnText.setBackgroundResource(R.drawable.grade_bg_shape);
            }else{
                h.earnText.setBackgroundResource(0);
            }
            h.earnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.url)) {
                        TransferHelper.openLink(mContext, item.url);
                    }
                }
            });

        }else if(holder instanceof ContentHeadHolder){
            //列表头部，点击提示图标打开积分规则页面
            ContentHeadHolder h = (ContentHeadHolder)holder;
            // Each bind sets a fresh listener that opens BrowseActivity with the rules page
            // address in the "url" extra.
            h.tipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,BrowseActivity.class);
                    intent.putExtra("url", "http://help.app.example/jifenguize/");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds the gift header. It sets up the exchange-record link and then, only when the
     * GiftEntity has products, the product ViewPager, its adapter, the starting page and the name
     * label under it.
     */
    private void bindGiftViewHolder(GiftViewHolder h, int position) {
        final GiftEntity entity = (GiftEntity)mHeaderList.get(position);
        // The history listener is set only when historyurl is non-empty. The click opens
        // BrowseActivity with that url and "redirect" set to false.
        if(!TextUtils.isEmpty(entity.historyurl)) {
            h.exchangeRecordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent historyIntent = new Intent(mContext, BrowseActivity.class);
                    historyIntent.putExtra("url", entity.historyurl);
                    historyIntent.putExtra("redirect", false);
                    mContext.startActivity(historyIntent);
                }
            });
        }

        if(!Tools.isListEmpty(entity.list)) {
            final GiftViewHolder fh = h;
            h.productLayout.setVisibility(View.VISIBLE);
            // The pager is 2/5 of the screen width high; for example, a width of 1080 gives 432.
            int height = LandaRioApplication.screenWidth*2/5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)h.prdViewPager.getLayoutParams();
            params.height = height;
            h.prdViewPager.setLayoutParams(params);
            exchangeAdapter = (ExchangeProductAdapter)h.prdViewPager.getAdapter();
            // A negative page margin pulls the neighbouring pages into view. A width of 1080 at
            // density 3.0 gives 360 - 30 = 330, so pages overlap by 330 and side products show
            // beside the centred one.
            int offset = LandaRioApplication.screenWidth/3-Math.round(LandaRioApplication.density*10);

            h.prdViewPager.setPageMargin(-offset);
            // Up to 4 pages on each side of the current one are kept alive, so the visible side
            // pages are not torn down.
            h.prdViewPager.setOffscreenPageLimit(4);

            // A pager that already holds an adapter, for example when this holder is rebound, only
            // gets its items replaced. The page listener and item click listener are set up only
            // when a new adapter is created.
            if(exchangeAdapter == null || !ExchangeProductAdapter.class.isInstance(exchangeAdapter)) {
                exchangeAdapter = new ExchangeProductAdapter(mContext,h.prdViewPager);
                exchangeAdapter.replaceItems(entity.list);

                h.prdViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The adapter is read from fh's pager at call time rather than captured,
                        // so the label follows whatever adapter the pager holds.
                        Product product = ((ExchangeProductAdapter)fh.prdViewPager.getAdapter()).getItem(position);
                        String name = (product!=null)?product.name:"";
                        fh.tipText.setText(name);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // mContext must be a GradePointActivity; any other Context makes this cast throw
                // ClassCastException.
                exchangeAdapter.setItemClickListener((GradePointActivity)mContext);
                h.prdViewPager.setAdapter(exchangeAdapter);
            }else{
                exchangeAdapter.replaceItems(entity.list);
            }

            // The starting page depends on the product count: 7 or more starts at index 2, 4 to 6
            // at index 1, and fewer at 0. For example, 5 products start on the second page.
            if(firstLoad){
                //第一次加载
                firstLoad = false;
                int count = exchangeAdapter.getCount();
                if(count>=7){
                    h.prdViewPager.setCurrentItem(2);
                }else if(count>=4){
                    h.prdViewPager.setCurrentItem(1);
                }else{
                    h.prdViewPager.setCurrentItem(0);
                }
            }

            // onPageSelected fires only when the page changes, so the label for the current page
            // is set directly on every bind.
            int current = h.prdViewPager.getCurrentItem();
            Product product = exchangeAdapter.getItem(current);
            String name = (product!=null)?product.name:"";
            h.tipText.setText(name);
        }else{
            //没有数据时隐藏
            h.productLayout.setVisibility(View.GONE);
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.grade_product_layout)
        LinearLayout productLayout;

        @Bind(R.id.grade_prd_view_pager)
        ViewPager prdViewPager;

       @Bind(R.id.grade_tip_text)
       TextView tipText;

        @Bind(R.id.grade_exchange_record)
        TextView exchangeRecordText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds the GradeView that onBindHeaderItemViewHolder fills from a GradeEntity.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
         @Bind(R.id.grade_view)
         GradeView gradeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Daily-task panel: a title, the GridLayout of square task cells, and the layout shown instead
     * when there are no tasks.
     */
    class GradeTaskHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.grade_task_name_text)
        TextView nameText;

        @Bind(R.id.grade_task_content_layout)
        GridLayout gridLayout;

        @Bind(R.id.grade_task_finish_layout)
        LinearLayout finishLayout;

        public GradeTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * New-task panel: a title, a LinearLayout with one row per task item, and the group claim
     * button.
     */
    class GradeNewTaskHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.grade_new_task_name_text)
        TextView nameText;

        @Bind(R.id.grade_new_task_content_layout)
        LinearLayout contentLayout;

        @Bind(R.id.grade_new_task_get_text)
        TextView getText;

        public GradeNewTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Section heading whose tip image opens the rules page in BrowseActivity.
     */
    class ContentHeadHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.grade_tip_img)
        ImageView tipImage;

        public ContentHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * One ItemBean row showing its name, text and button label. The button opens the item's url
     * when it has one.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.grade_title_text)
        TextView titleText;

        @Bind(R.id.grade_dec_text)
        TextView decText;

        @Bind(R.id.grade_earn_text)
        TextView earnText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
