/*
 * Shows a paged, pull-to-refresh list of topics in one of several modes chosen by the factory
 * arguments: a "home" feed that puts recommended topics before the regular ones, a "follow" feed,
 * a node or category search, and a "poi" category filtered by location. A pull-to-refresh resets
 * paging and calls loadRecommendTopics, loadTopicList or searchTopics. Stopping the scroll at the
 * end of the list asks for the next page through loadTopicList or searchTopics. The fields page,
 * loading, refreshing, uptimestamp and recommendListSet carry paging state between the refresh
 * handler, the scroll listener and the request callbacks. Row clicks from the adapter open detail
 * screens, toggle praise at once and roll it back on failure, or fill and show a share popup,
 * while bus events and a one-shot location fix can also start a refresh.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.adapter.TopicListAdapter;
import com.landario.app.bean.AdBean;
import com.landario.app.bean.CategoryBean;
import com.landario.app.bean.Node;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.event.NoDataEvent;
import com.landario.library.base.activity.BaseActivity;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.SearchTopicTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.task.TopicV2RecommendTask;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.widget.TagView;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The fragment is both the adapter's praise, item and share listener and the share popup's click
 * listener, so clicks from either view come back into the methods below.
 */
public class HomeFragment extends BaseFragment implements PraiseCommentShareClickListener,
        SharePopupWindow.SharePopupWindowClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private ListView topicListView;
    private TopicListAdapter adapter;
    private View rootView;
    private View footerView;
    /**
     * True while a page request is running, or after a page came back empty; the idle-scroll
     * handler loads more only while it is false.
     */
    private boolean loading;
    /**
     * 1-based page number sent with the next request; each non-empty result increments it and each
     * refresh resets it to 1.
     */
    private int page = 1;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Set by a pull-to-refresh and cleared when a result with a non-null entity arrives, so the
     * result handlers know to replace the list instead of appending to it.
     */
    private boolean refreshing = false;
    private Node node;
    private CategoryBean category;
    /**
     * Index given at creation; onEvent acts only on Integer events that carry the same value.
     */
    private int position;
    private EventBus eventBus;
    /**
     * Mode string from the arguments: "home" adds the recommend step on refresh, and "follow"
     * shows publish times, sends the type with list requests and reports empty first pages.
     */
    private String type;
    /**
     * True when the last recommend request returned code "200"; during a refresh in "home" mode it
     * makes loadTopicList append instead of replace.
     */
    private boolean recommendListSet;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * With no node or category set, a refresh goes through loadRecommendTopics when type is "home"
     * and through loadTopicList for any other type.
     */
    public static HomeFragment newInstanceWithType(String type) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A node fragment loads through searchTopics, using the node's query and sort.
     */
    public static HomeFragment newInstanceWithNode(Node node, int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("node", node);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A category fragment loads through searchTopics with the category's type, query and tag; a
     * tag of "poi" can make onCreateView wait for a location fix before the first refresh.
     */
    public static HomeFragment newInstanceWithCategory(CategoryBean category, int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments are read here so that type is set before onCreate uses it; a missing key
     * leaves its field null, or 0 for position.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            node = (Node) args.get("node");
            position = args.getInt("position");
            type = args.getString("type");
            category = (CategoryBean) args.getSerializable("category");
        }

    }

    /**
     * The adapter is built once per fragment instance, so its rows outlive a recreated view;
     * onCreateView skips the first refresh when the adapter already holds items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        adapter = new TopicListAdapter(getActivity());
        // Follow feeds show each topic's publish time in its row.
        if (!TextUtils.isEmpty(type) && "follow".equals(type))
            adapter.setShowPublishTime(true);
        adapter.setPraiseListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, keyed by the class name.
        MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
    }

    /**
     * Inflates the layout, registers with the event bus (undone in onDestroyView) and starts the
     * first load only when the adapter is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wenwan_fragment_home_layout, null);
        eventBus.register(this);
        initViews();
        if (adapter.getCount() == 0) {
            // For a "poi" category with neither province nor city known, the location client is
            // started and MyLocationListener runs the refresh once a fix arrives; if either one is
            // known, the refresh runs now.
            if (category != null && "poi".equals(category.tag)) {
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                    initLocation();
                    if (locationClient != null) {
                        locationClient.start();
                    }
                } else {
                    // The 100 ms delay lets the refresh layout be laid out before autoRefresh,
                    // which then reaches onRefreshBegin.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    }, 100L);
                }
            } else {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh();
                    }
                }, 100L);
            }
        }
        return rootView;
    }

    /**
     * Header views: leadView shows the banner from list results and categoryHeadView shows the two
     * ads from search results. Each is added only while the header count is zero, so at most one
     * of them is attached.
     */
    private View leadView;
    private View categoryHeadView;

    /**
     * Finds the list and the refresh layout, inflates the header and footer views, and wires the
     * refresh handler and the paging scroll listener; the adapter is set last.
     */
    private void initViews() {
        topicListView = (ListView) rootView.findViewById(R.id.topic_listview);

        leadView = View.inflate(getActivity(), R.layout.home_lead_layout, null);
        categoryHeadView = View.inflate(getActivity(), R.layout.home_category_head_layout, null);
        leftImage = (ImageView) categoryHeadView.findViewById(R.id.home_category_left_img);
        rightImage = (ImageView) categoryHeadView.findViewById(R.id.home_category_right_img);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fragment_ptr_home_ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging: the footer's load-more row shows again, page goes
                // back to 1 and uptimestamp is cleared, so the list request starts from the top.
                refreshing = true;
                loading = false;
                footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                page = 1;
                uptimestamp = "";
                // In "home" mode the recommend request chains into loadTopicList itself; node and
                // category fragments always search.
                if (node == null && category == null) {
                    if ("home".equals(type)) {
                        loadRecommendTopics();
                    } else {
                        loadTopicList();
                    }
                } else {
                    searchTopics();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, which allows a pull only when the content is
                // scrolled to its top.
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });

        // The footer holds the load-more row. It is attached to the list by the first-page result
        // handlers, not here, and its bottom spacer is collapsed to zero height.
        footerView = View.inflate(getActivity(), R.layout.wenwan_topic_listview_footer, null);
        View foot = footerView.findViewById(R.id.footer_bottom_view);
        ViewGroup.LayoutParams params = foot.getLayoutParams();
        params.height = 0;
        foot.setLayoutParams(params);
        // onScroll records the visible range, and onScrollStateChanged acts on it when the scroll
        // state changes.
        topicListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisible, visibleCount, totalCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // While the user drags or flings, tag animation is turned off and the five tag
                    // views of each visible row are hidden; rows without those views throw, and
                    // the empty catch skips them.
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        adapter.setDisableTagAnimation(true);
                        for (int i = 0; i < topicListView.getChildCount(); i++) {
                            View childView = topicListView.getChildAt(i);
                            try {
                                TagView tagView1 = (TagView) childView.findViewById(R.id.tagview1);
                                TagView tagView2 = (TagView) childView.findViewById(R.id.tagview2);
                                TagView tagView3 = (TagView) childView.findViewById(R.id.tagview3);
                                TagView tagView4 = (TagView) childView.findViewById(R.id.tagview4);
                                TagView tagView5 = (TagView) childView.findViewById(R.id.tagview5);

                                tagView1.setVisibility(View.INVISIBLE);
                                tagView2.setVisibility(View.INVISIBLE);
                                tagView3.setVisibility(View.INVISIBLE);
                                tagView4.setVisibility(View.INVISIBLE);
                                tagView5.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                            }
                        }
                        break;

                    // When scrolling stops, tags are turned back on and drawn for rows whose
                    // images are cached. The next page loads when the last row is visible and no
                    // load is blocked. The counts include header and footer, so first 12 + visible
                    // 5 == total 17 triggers a load.
                    case SCROLL_STATE_IDLE:
                        adapter.setDisableTagAnimation(false);
                        loadVisibleImages();
                        if (!loading && (firstVisible + visibleCount == totalCount)) {
                            loading = true;
                            // Paging never calls loadRecommendTopics, so recommendations are
                            // fetched only on refresh.
                            if (node == null && category == null) {
                                loadTopicList();
                            } else {
                                searchTopics();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Kept for the idle case, because onScrollStateChanged does not receive the
                // visible range.
                firstVisible = firstVisibleItem;
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
            }
        });
        topicListView.setAdapter(adapter);
    }

    /**
     * Creates the client with the application context, registers the listener that fills province
     * and city, and applies the single-shot options; the caller must start it.
     */
    private void initLocation() {
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        configureLocationOption();
    }

    /**
     * Draws tags again for visible topic rows whose main image is already in the memory cache, so
     * tags appear only over loaded pictures.
     */
    private void loadVisibleImages() {
        int firstVisiblePosition = topicListView.getFirstVisiblePosition();
        int headViewSize = topicListView.getHeaderViewsCount();
        int count = topicListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = topicListView.getChildAt(i);
            Object tag = view.getTag();
            // Rows are recognised by their ViewHolder tag; any child view without one is skipped.
            if (tag != null && TopicListAdapter.ViewHolder.class.isInstance(tag)) {
                TopicListAdapter.ViewHolder holder = (TopicListAdapter.ViewHolder) tag;
                // Rows are handled only when the first visible list position is at or past the
                // number of header views.
                if (firstVisiblePosition - headViewSize >= 0) {
                    TopicBean bean = holder.bean;
                    if (bean != null) {
                        PictureEntity pictureEntity = bean.pics.get(0);
                        String imageUrl;
                        // On Wi-Fi the larger picture URL is preferred; if that URL is empty, the
                        // normal one is used.
                        if (LandaRioApplication.isWifi) {
                            imageUrl = pictureEntity.url_larger;
                        } else {
                            imageUrl = pictureEntity.url;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = pictureEntity.url;
                        }
                        // The key is built as the image loader builds its own keys: the URL plus
                        // the target size for the row's main image, bounded by a square of screen
                        // width. A non-null cache entry means the picture is already loaded.
                        String memoryCacheKey = MemoryCacheUtils.generateKey(imageUrl,
                                ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.mainImage), new ImageSize(LandaRioApplication.screenWidth, LandaRioApplication.screenWidth)));
                        boolean loaded = ImageLoader.getInstance().getMemoryCache().get(memoryCacheKey) != null;
                        if (loaded) {
                            adapter.bindTags(pictureEntity, holder);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null beans are ignored; before the view exists, the topic only goes into the adapter and no
     * scroll happens.
     */
    public void addTopic(TopicBean bean) {
        if (bean == null) {
            return;
        }
        if (adapter != null) {
            adapter.addTopic(bean);
        }

        if (topicListView != null)
            topicListView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Jumps to the top at once and starts a refresh 100 ms later; does nothing until the list view
     * exists.
     */
    @Override
    public void onPageShow() {
        if (topicListView != null) {
            topicListView.setSelectionFromTop(0, 0);
            topicListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            }, 100L);
        }
    }

    /**
     * Requests recommended topics, marks each one as recommended and puts them in the adapter. It
     * then calls loadTopicList after both success and error, so the regular feed always follows.
     */
    private void loadRecommendTopics() {
        TopicV2RecommendTask v2RecommendTask = new TopicV2RecommendTask(getActivity()) {


            @Override
            protected void onSuccess(TopicEntity result) {
                handleRecommendResult((TopicEntity) result);
            }

            @Override
            protected String getGroup() {
                return HomeFragment.class.getSimpleName();
            }

            protected void handleRecommendResult(TopicEntity topicEntity) {
                if (topicEntity != null) {
                    // Only code "200" replaces the adapter list; any other code leaves the current
                    // rows in place.
                    if ("200".equals(topicEntity.code)) {
                        if (!Tools.isListEmpty(topicEntity.list)) {
                            Iterator<TopicBean> iterator = topicEntity.list.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().isRecommend = true;
                            }
                        }
                        adapter.setList(topicEntity.list);
                    }

                }
                // recommendListSet records whether setList ran, which tells handleTopicListResult
                // to append to the recommendations during this refresh.
                HomeFragment.this.recommendListSet = topicEntity != null && "200".equals(topicEntity.code);
                loadTopicList();
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                // Recommendations were not set, so the following list result replaces the list.
                HomeFragment.this.recommendListSet = false;
                loadTopicList();
            }
        };

        // The loading indicator is shown only outside a pull-to-refresh, because the refresh
        // header already shows progress.
        v2RecommendTask.setShowLoading(!refreshing);
        v2RecommendTask.excuteNormalRequest(TopicEntity.class);
    }


    /**
     * Goes back to the top when the page is hidden: within the first ten positions by smooth
     * scroll, further down by a jump, and when already at the top it refreshes through onPageShow.
     */
    @Override
    public void onPageHide() {
        if (topicListView != null) {
            int firstVisibleItem = topicListView.getFirstVisiblePosition();
            if (firstVisibleItem < 10 && firstVisibleItem > 0) {
                topicListView.smoothScrollToPosition(0);
            } else if (firstVisibleItem == 0) {
                onPageShow();
            } else {
                topicListView.setSelectionFromTop(0, 0);
            }
        }
    }

    /**
     * Handles Integer events from the bus only when the value equals this fragment's position. For
     * position 2 with first visible item 4 it smooth-scrolls to the top; with first visible item 0
     * it refreshes.
     */
    @Subscribe
    public void onEvent(Integer position) {
        if (position == this.position && topicListView != null) {
            int firstVisibleItem = topicListView.getFirstVisiblePosition();
            if (firstVisibleItem < 10 && firstVisibleItem > 0) {
                topicListView.smoothScrollToPosition(0);
            } else if (firstVisibleItem == 0) {
                onPageShow();
            } else {
                topicListView.setSelectionFromTop(0, 0);
            }
        }
    }

    /**
     * Loads one page of search results for the node or category and replaces or appends to the
     * adapter list depending on refreshing; a first page also sets the footer and the ad header.
     */
    public void searchTopics() {
        // Set before the request so the scroll listener does not start a second load while this
        // one runs.
        loading = true;
        SearchTopicTask searchTopicTask = new SearchTopicTask(getActivity()) {


            @Override
            protected void onSuccess(TopicEntity result) {
                handleSearchResult((TopicEntity) result);
            }

            @Override
            protected String getGroup() {
                return HomeFragment.class.getSimpleName();
            }

            protected void handleSearchResult(TopicEntity topicEntity) {
                refreshLayout.refreshComplete();
                // Results that arrive once the activity is gone or finishing are only logged.
                if (HomeFragment.this.getActivity() != null && !HomeFragment.this.getActivity().isFinishing()) {
                    // Headers and footers are added with the adapter detached and then reattached,
                    // so the list wraps the adapter again with the new views. The footer is added
                    // once, on the first page.
                    if (HomeFragment.this.page == 1 && topicListView.getFooterViewsCount() == 0) {
                        topicListView.setAdapter(null);
                        topicListView.addFooterView(footerView);
                        topicListView.setAdapter(adapter);
                    }
                    if (topicEntity != null) {
                        if (HomeFragment.this.page == 1) {
                            // The ad header is built only when no header exists yet and exactly
                            // two ads arrive. Other non-empty counts add nothing, and an empty ad
                            // list on page 1 removes the header.
                            if (topicListView.getHeaderViewsCount() == 0 && !Tools.isListEmpty(topicEntity.ad)) {
                                if (topicEntity.ad.size() == 2) {
                                    topicListView.setAdapter(null);
                                    topicListView.addHeaderView(categoryHeadView);
                                    topicListView.setAdapter(adapter);
                                    final AdBean left = topicEntity.ad.get(0);
                                    final AdBean right = topicEntity.ad.get(1);

                                    // Each ad image gets half of the screen width minus 10 dp, and
                                    // half that width as its height. Width 1080 px at density 3
                                    // gives spacing 30 and (1080 - 30) / 2 = 525 wide by 262 high.
                                    int totalWidth = LandaRioApplication.screenWidth;
                                    float spacing = 10 * LandaRioApplication.density;
                                    int width = Math.round(totalWidth - spacing) / 2;
                                    int height = width / 2;
                                    LinearLayout.LayoutParams leftLP = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
                                    leftLP.width = width;
                                    leftLP.height = height;
                                    leftImage.setLayoutParams(leftLP);
                                    ImageLoaderFactory.getInstance().displayImage(leftImage, left.adimgurl, ImageLoaderWrapper.DisplayOption.createDefault());
                                    leftImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The ad's adurl is passed to TransferHelper, which
                                            // picks where to go.
                                            TransferHelper.transfer(HomeFragment.this.getActivity(), left.adurl);
                                        }
                                    });
                                    LinearLayout.LayoutParams rightLP = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
                                    rightLP.width = width;
                                    rightLP.height = height;
                                    rightImage.setLayoutParams(rightLP);
                                    ImageLoaderFactory.getInstance().displayImage(rightImage, right.adimgurl, ImageLoaderWrapper.DisplayOption.createDefault());
                                    rightImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TransferHelper.transfer(HomeFragment.this.getActivity(), right.adurl);
                                        }
                                    });

                                }
                            } else if (Tools.isListEmpty(topicEntity.ad)) {
                                topicListView.removeHeaderView(categoryHeadView);
                            }
                        }

                        // A non-empty page allows the next load and advances page. An empty or
                        // missing list ends paging: loading stays true and the load-more row stays
                        // hidden until the next refresh.
                        if (topicEntity.list != null && topicEntity.list.size() > 0) {
                            loading = false;
                            ++HomeFragment.this.page;
                        } else {
                            // Only an empty first page of the follow feed posts a NoDataEvent,
                            // with this class name as its message.
                            if (!TextUtils.isEmpty(HomeFragment.this.type) && "follow".equals(HomeFragment.this.type) && HomeFragment.this.page == 1) {
                                NoDataEvent event = new NoDataEvent();
                                event.message = HomeFragment.class.getSimpleName();
                                eventBus.post(event);
                            }
                            loading = true;
                            footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
                        }

                        // During a refresh the page replaces the list, otherwise it is appended; a
                        // null list leaves the adapter unchanged.
                        if (topicEntity.list != null) {
                            if (refreshing) {
                                adapter.setList(topicEntity.list);
                            } else {
                                adapter.addList(topicEntity.list);
                            }
                        }
                        // refreshing is cleared only when a non-null entity arrived.
                        refreshing = false;
                    }
                } else {
                    Logger.logInfo("getActivity == " + HomeFragment.this.getActivity());
                }
            }

            // Both flags are cleared so a pull or a scroll can retry, and the refresh header is
            // closed.
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                refreshing = false;
                loading = false;
                refreshLayout.refreshComplete();
            }
        };
        // Type defaults to "node", and a category overrides type, q and tag. For a "poi" tag the
        // location is sent only when province and city are both known, joined as "province ·
        // city".
        searchTopicTask.setShowLoading(false);
        searchTopicTask.page = page;
        searchTopicTask.type = "node";
        if (node != null) {
            searchTopicTask.q = node.q;
            searchTopicTask.sort = node.sort;
        }
        if (category != null) {
            searchTopicTask.type = category.type;
            searchTopicTask.q = category.q;
            searchTopicTask.tag = category.tag;
            if ("poi".equals(searchTopicTask.tag)) {
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    searchTopicTask.location = province + " · " + city;
                }
            }
        }
        searchTopicTask.excuteNormalRequest(TopicEntity.class);

    }

    /**
     * uptimestamp of the last adapter item after a list result, sent with the next list request; a
     * refresh clears it.
     */
    private String uptimestamp;

    /**
     * Loads one page of the regular feed, filtered by node or by the "follow" type when set, and
     * manages the banner header, footer and paging state from the result.
     */
    public void loadTopicList() {
        loading = true;
        GetTopicListTask topicListTask = new GetTopicListTask(
                this.getActivity()) {

            @Override
            protected void onSuccess(TopicEntity result) {
                handleTopicListResult((TopicEntity) result);
            }

            @Override
            protected String getGroup() {
                return HomeFragment.class.getSimpleName();
            }

            protected void handleTopicListResult(final TopicEntity topicEntity) {
                if (HomeFragment.this.getActivity() != null && !HomeFragment.this.getActivity().isFinishing()) {
                    refreshLayout.refreshComplete();
                    if (HomeFragment.this.page == 1 && topicListView.getFooterViewsCount() == 0) {
                        topicListView.setAdapter(null);
                        topicListView.addFooterView(footerView);
                        topicListView.setAdapter(adapter);
                    }
                    if (topicEntity != null) {
                        // A banner with a non-empty url adds leadView as a header once, then binds
                        // its image, text and click target again on every such result.
                        if (topicEntity.banner != null && !TextUtils.isEmpty(topicEntity.banner.url)) {
                            if (topicListView.getHeaderViewsCount() == 0) {
                                topicListView.setAdapter(null);
                                topicListView.addHeaderView(leadView);
                                topicListView.setAdapter(adapter);
                            }
                            ImageView leadImage = (ImageView) leadView.findViewById(R.id.home_lead_image);
                            ImageLoaderFactory.getInstance().displayImage(leadImage, topicEntity.banner.img, ImageLoaderWrapper.DisplayOption.createDefault());
                            TextView leadText = (TextView) leadView.findViewById(R.id.home_lead_dis_text);
                            leadText.setText(topicEntity.banner.text);
                            leadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(topicEntity.banner.url))
                                        TransferHelper.transfer(HomeFragment.this.getActivity(), topicEntity.banner.url);
                                }
                            });
                        } else {
                            // Without a banner, the lead header is removed only on page 1 and only
                            // when a header is present.
                            int headerViewsCount = topicListView.getHeaderViewsCount();
                            if (HomeFragment.this.page == 1 && headerViewsCount > 0) {
                                topicListView.removeHeaderView(leadView);
                            }

                        }
                        if (topicEntity.list != null && topicEntity.list.size() > 0) {
                            loading = false;
                            ++HomeFragment.this.page;
                        } else {
                            if (!TextUtils.isEmpty(HomeFragment.this.type) && "follow".equals(HomeFragment.this.type) && HomeFragment.this.page == 1) {
                                NoDataEvent event = new NoDataEvent();
                                event.message = HomeFragment.class.getSimpleName();
                                eventBus.post(event);
                            }
                            loading = true;
                            footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
                        }

                        if (topicEntity.list != null) {
                            // In "home" mode a pull-to-refresh first runs loadRecommendTopics,
                            // which replaces the adapter list with the recommended topics when that
                            // call succeeds and then calls this method. Appending here keeps those
                            // recommended rows above the regular list. Otherwise a refresh
                            // replaces the list.
                            if (refreshing && !("home".equals(HomeFragment.this.type) && recommendListSet)) {
                                adapter.setList(topicEntity.list);
                            } else {
                                adapter.addList(topicEntity.list);
                            }
                            // Taken from the last adapter item after the merge, so it reflects
                            // whichever row now ends the list.
                            if (adapter.getCount() > 0) {
                                HomeFragment.this.uptimestamp = ((TopicBean) adapter.getItem(adapter.getCount() - 1)).uptimestamp;
                            }
                        }

                        // As in searchTopics, a null entity leaves refreshing set.
                        refreshing = false;
                    }
                } else {
                    Logger.logInfo("getActivity == " + HomeFragment.this.getActivity());
                }
            }

            // Flags are reset so paging or a pull can retry, and the refresh header is closed.
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                refreshing = false;
                loading = false;
                refreshLayout.refreshComplete();
            }
        };

        // Parameters are copied from the fragment when the request is sent: the current page, the
        // last uptimestamp, the node if any, and the type only for "follow".
        topicListTask.setShowLoading(false);
        topicListTask.page = page;
        topicListTask.uptimestamp = uptimestamp;
        if (node != null) {
            topicListTask.node = node;
        }
        if (!TextUtils.isEmpty(type) && "follow".equals(type)) {
            topicListTask.type = type;
        }

        topicListTask.excuteNormalRequest(TopicEntity.class);
    }

    /**
     * The adapter is released and cleared when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logInfo("homefragment on detach()");
    }


    /**
     * Unregisters from the bus to match the register in onCreateView, and releases the tag views
     * of rows still attached to the list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        releaseTagViews();
    }

    /**
     * Calls release on each of the five tag views of every attached row, checking each one for
     * null because header and footer rows lack them.
     */
    private void releaseTagViews() {
        if (topicListView != null) {
            int count = topicListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = topicListView.getChildAt(i);
                if (view != null) {
                    TagView tagView1 = (TagView) view.findViewById(R.id.tagview1);
                    if (tagView1 != null)
                        tagView1.release();

                    TagView tagView2 = (TagView) view.findViewById(R.id.tagview2);
                    if (tagView2 != null) {
                        tagView2.release();
                    }

                    TagView tagView3 = (TagView) view.findViewById(R.id.tagview3);
                    if (tagView3 != null) {
                        tagView3.release();
                    }

                    TagView tagView4 = (TagView) view.findViewById(R.id.tagview4);
                    if (tagView4 != null) {
                        tagView4.release();
                    }

                    TagView tagView5 = (TagView) view.findViewById(R.id.tagview5);
                    if (tagView5 != null) {
                        tagView5.release();
                    }
                }
            }
        }
    }

    /**
     * Stops any running location request and cancels every request grouped under this class name,
     * which each task here returns from getGroup.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stop();
        }
        HttpUtils.cancelRequestsForTag(HomeFragment.class.getSimpleName());
    }

    /***
     * 定位组件设置
     */
    public MyLocationListener locationListener;
    /**
     * Created by initLocation only for a "poi" category with no location yet, and null otherwise;
     * onCreateView and onStop check for that.
     */
    public LocationClient locationClient;
    private double latitude;
    private double longitude;
    /**
     * Set by MyLocationListener after trimming; onCreateView and searchTopics read them for "poi"
     * categories.
     */
    private String province;
    private String city;
    /**
     * Created on the first share click and reused; the share callbacks dismiss it once a share
     * completes.
     */
    private SharePopupWindow sharePopup;
    private TopicBean selectedTopic;
    /**
     * A single instance reused for every share; onShareClick overwrites its fields for the chosen
     * topic before showing the popup.
     */
    private ShareContent shareContent = new ShareContent();
    private ImageView leftImage;
    private ImageView rightImage;

    /**
     * The popup calls back into this fragment's platform, copy-link and extra-option methods.
     */
    private SharePopupWindow createSharePopup() {
        final SharePopupWindow sharePopup = new SharePopupWindow(getActivity(), false);
        sharePopup.setClickListener(this);
        return sharePopup;
    }

    /**
     * Shares the current shareContent through the host activity's share helper with platform index
     * 1, then dismisses the popup on completion; the host must be a BaseActivity.
     */
    @Override
    public void onSharePlatform1Click() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
            @Override
            public void onComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWindow();
                }
            }
        });
    }

    /**
     * Same as the other platform handlers, with platform index 0.
     */
    @Override
    public void onSharePlatform0Click() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
            @Override
            public void onComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWindow();
                }
            }
        });
    }

    @Override
    public void onSharePlatform2Click() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(2, shareContent, new Share.ShareComplete() {
            @Override
            public void onComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWindow();
                }
            }
        });
    }

    @Override
    public void onSharePlatform3Click() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
            @Override
            public void onComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWindow();
                }
            }
        });
    }

    /**
     * Copies the current share url to the clipboard, shows a toast and closes the popup.
     */
    @Override
    public void onCopyLinkClick() {
        if (shareContent != null) {
            String shareUrl = shareContent.url;
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(
                    getActivity().CLIPBOARD_SERVICE);
            cmb.setText(shareUrl);
            CommonUtility.showToast("评论内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWindow();
            }
        }
    }

    @Override
    public void onExtraOptionClick() {

    }

    /**
     * Toggles praise on the row's TopicBean and updates its icon and count before the request. The
     * result then updates the praiser list, or undoes the toggle.
     */
    @Override
    public void onPraiseClick(View view) {
        // The adapter passes the row view with its TopicBean as tag; any other view is ignored.
        if (view == null || !(view.getTag() instanceof TopicBean)) {
            return;
        }

        final TopicBean bean = (TopicBean) view.getTag();
        final ImageView bottomPraiseImg = (ImageView) view.findViewById(R.id.praise_image);
        final TextView bottomPraiseText = (TextView) view.findViewById(R.id.praise_text);
        final String tid = bean.tid;
        if (bean.ifup) {
            bean.ifup = false;
            bean.ups--;
        } else {
            AnimationUtil.playPraiseAnimation(bottomPraiseImg);
            bean.ifup = true;
            bean.ups++;
        }

        bottomPraiseImg.setSelected(bean.ifup);
        // Zero shows the praise label string, counts above 9999 show "9999+", and other counts
        // show the number: 10000 gives "9999+" and 42 gives "42".
        String count = (bean.ups == 0) ? getString(R.string.wenwan_topic_praise)
                : (bean.ups > 9999) ? "9999+" : "" + bean.ups;
        bottomPraiseText.setText(count);

        TopicPraiseTask praiseTask = new TopicPraiseTask(getActivity(), tid, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity result) {
                handlePraiseResult((TopicPraiseEntity) result);
            }

            @Override
            protected String getGroup() {
                return HomeFragment.class.getSimpleName();
            }

            protected void handlePraiseResult(TopicPraiseEntity result) {
                if (result != null) {
                    // On success an entry with the returned uid and avatar is added to or removed
                    // from up_list according to ifup, and the list is created if absent.
                    if ("200".equals(result.code)) {
                        PraiseEntity praiseEntity = new PraiseEntity();
                        praiseEntity.uid = result.uid;
                        praiseEntity.avatar = result.avatar;
                        if (bean.up_list == null) {
                            bean.up_list = new ArrayList<PraiseEntity>();
                        }
                        PraiseUtil.updatePraiseList(praiseEntity, bean.up_list, bean.ifup);
                    } else {
                        // Any other code undoes the toggle, keeping ups at zero or above, and
                        // shows the server's message.
                        String praiseText;
                        if (bean.ifup) {
                            bean.ifup = false;
                            if (bean.ups > 0) bean.ups--;
                        } else {
                            bean.ifup = true;
                            bean.ups++;
                        }

                        bottomPraiseImg.setSelected(bean.ifup);
                        praiseText = (bean.ups == 0) ? HomeFragment.this.getString(R.string.wenwan_topic_praise)
                                : (bean.ups > 9999) ? "9999+" : "" + bean.ups;
                        bottomPraiseText.setText(praiseText);
                        CommonUtility.showToast(HomeFragment.this.getActivity(), result.message);
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                // A failed request also undoes the toggle, but shows no message.
                super.onError(jsonObject);
                String count;
                if (bean.ifup) {
                    bean.ifup = false;
                    if (bean.ups > 0) bean.ups--;
                } else {
                    bean.ifup = true;
                    bean.ups++;
                }

                bottomPraiseImg.setSelected(bean.ifup);
                count = (bean.ups == 0) ? HomeFragment.this.getString(R.string.wenwan_topic_praise)
                        : (bean.ups > 9999) ? "9999+" : "" + bean.ups;
                bottomPraiseText.setText(count);
            }
        };

        praiseTask.setShowLoading(false);
        praiseTask.excuteNormalRequest(1, TopicPraiseEntity.class);
    }

    /**
     * Type 2 opens the record screen with the title; every other type opens the topic screen. Both
     * get tid and to_comment 10.
     */
    @Override
    public void onItemClick(View view) {
        if (view == null || !(view.getTag() instanceof TopicBean)) {
            return;
        }

        TopicBean bean = (TopicBean) view.getTag();
        Intent intent = new Intent();

        if (1 == bean.type) {
            intent.setClass(getActivity(), TopicDetailActivity.class);
        } else if (2 == bean.type) {
            intent.setClass(getActivity(), RecordDetailActivity.class);
            intent.putExtra("title", bean.title);
        } else {
            intent.setClass(getActivity(), TopicDetailActivity.class);
        }
        intent.putExtra("to_comment", 10);
        intent.putExtra("tid", bean.tid);

        startActivity(intent);
    }

    /**
     * Fills shareContent from the tapped topic: its first picture, a title with the author's name
     * (empty without a user), its content, a share url built from tid, and "topic" for type 1,
     * else "record". Then shows the popup over the window's decor view.
     */
    @Override
    public void onShareClick(View view) {
        if (view == null || !(view.getTag() instanceof TopicBean)) {
            return;
        }

        selectedTopic = (TopicBean) view.getTag();
        if (selectedTopic != null) {
            shareContent.imageUrl = selectedTopic.pics.get(0).url;
            String nickName = selectedTopic.user != null ? selectedTopic.user.username : "";

            shareContent.title = getString(R.string.share_title, nickName);
            shareContent.content = selectedTopic.content;
            shareContent.url = "http://h5.share.example/topicshare?id=" + selectedTopic.tid;// share url
            shareContent.postId = selectedTopic.tid;
            if (1 == selectedTopic.type) {
                shareContent.type = "topic"; // or record
            } else {
                shareContent.type = "record";
            }

            if (sharePopup == null) {
                sharePopup = createSharePopup();
            }
            if (sharePopup != null) {
                sharePopup.showAtLocation(getActivity().getWindow().getDecorView(), 0, 0, 0);
            }
        }
    }

    /**
     * Configures one location request (scan span 0) in battery-saving mode, with gcj02
     * coordinates, address and location description requested, and GPS off.
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        option.setScanSpan(0);// 单次定位
        option.setIsNeedAddress(true);
        option.setOpenGps(false);

        option.setLocationNotify(true);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位SDK所在的进程

        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation中获取POI
        locationClient.setLocOption(option);
    }

    /**
     * Normalises the received province and city names, then triggers a refresh, which for a "poi"
     * category sends them as the search location.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                province = location.getProvince();
                if (!TextUtils.isEmpty(province)) {
                    // When the province contains "市", the district becomes the city with the first
                    // matching suffix of "自治区", "自治州" or "区" removed, and "市" is removed from the
                    // province. Otherwise "省" is removed from the province and the city is getCity
                    // without "市".
                    if (province.contains("市")) {
                        city = location.getDistrict();
                        if (city.contains("自治区")) {
                            city = city.replace("自治区", "");
                        } else if (city.contains("自治州")) {
                            city = city.replace("自治州", "");
                        } else if (city.contains("区")) {
                            city = city.replace("区", "");
                        }
                        province = province.replace("市", "");
                    } else {
                        province = province.replace("省", "");
                        city = location.getCity();
                        city = city.replace("市", "");
                    }
                    // A province that contains one of these region names is reduced to that name
                    // alone.
                    if (province.contains("新疆")) {
                        province = "新疆";
                    } else if (province.contains("广西")) {
                        province = "广西";
                    } else if (province.contains("宁夏")) {
                        province = "宁夏";
                    } else if (province.contains("西藏")) {
                        province = "西藏";
                    } else if (province.contains("内蒙古")) {
                        province = "内蒙古";
                    }
                }

                // The refresh runs after 100 ms whether or not a province was found.
                if (refreshLayout != null) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    }, 100L);
                }
            }

        }
    }


}
