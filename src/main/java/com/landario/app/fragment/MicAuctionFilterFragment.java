/*
 * Shows a strip of sort and filter controls above an auction list and reports each change to a
 * MicAuctionFilterListener as four strings: sort field, sort order, category id and service
 * filter. Click handlers set sortType, and updateFilterState turns it into the field and order
 * strings, restyles the controls and notifies the listener. In popup mode the total control opens
 * a two-item menu instead of resetting the sort. The category popup exists only after
 * loadCategories has fetched the category tree, and its filter callback sets categoryId and
 * serviceFilter. Instances come from newInstance, whose arguments onAttach reads back.
 */
package com.landario.app.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.bean.AuctionServiceBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.mic_auction.adapters.AuctionCategoryFilterAdapter;
import com.landario.app.mic_auction.adapters.NewAuctionCategoryAdapter;
import com.landario.app.mic_auction.task.WeipaiCategoryTask;
import com.landario.app.mic_auction.ui.widget.AuctionCategoryFilterPopupWindow;
import com.landario.app.utils.Tools;
import com.landario.app.widget.AuctionCategoryPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.util.ArrayList;

public class MicAuctionFilterFragment extends BaseFragment {
    @Bind(R.id.mic_auction_filter_total)
    TextView micAuctionFilterTotal;
    @Bind(R.id.mic_auction_filter_deadline_text)
    TextView micAuctionFilterDeadlineText;
    @Bind(R.id.mic_auction_filter_deadline_layout)
    RelativeLayout micAuctionFilterDeadlineLayout;
    @Bind(R.id.mic_auction_filter_price_text)
    TextView micAuctionFilterPriceText;
    @Bind(R.id.mic_auction_filter_price_layout)
    RelativeLayout micAuctionFilterPriceLayout;
    @Bind(R.id.mic_auction_filter_catgory_layout)
    RelativeLayout filterCategoryLayout;
    @Bind(R.id.mic_auction_filter_catgory_text)
    TextView filterCategoryText;

    @Bind(R.id.mic_auction_total_layout)
    RelativeLayout totalLayout;
    /**
     * Created on the first showMenuPopup and reused after that; onDestroyView dismisses it.
     */
    AuctionCategoryFilterPopupWindow categoryFilterPopup;
    private NewAuctionCategoryAdapter categoryAdapter;
    /**
     * Sort codes held in sortType. updateFilterState turns each code into sortField and sortOrder;
     * for example, SORT_PRICE_DESC becomes curprice and desc.
     */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_DEADLINE_ASC = 1;
    private static final int SORT_DEADLINE_DESC = 2;
    private static final int SORT_PRICE_ASC = 3;
    private static final int SORT_PRICE_DESC = 4;
    private static final int SORT_TIME = 5;
    private static final int SORT_CREDIT = 6;


    /**
     * Taken from the host Activity in onAttach when it implements the interface, or set by
     * setFilterListener.
     */
    private MicAuctionFilterListener listener;
    /**
     * Current sort choice. Deadline and price clicks toggle between their ascending and descending
     * codes.
     */
    private int sortType = SORT_DEFAULT;
    private String sortField = "";
    private String sortOrder = "";
    /**
     * Built by initCategoryPopup only after a successful category load. While it is null,
     * showCategoryPopupAutoHide requests the categories first.
     */
    private AuctionCategoryPopupWindow categoryPopup;
    /**
     * Category and service parts of the listener callback. They are set by the category popup's
     * filter callback or by applyModule, and they stay the same when the sort changes.
     */
    private String categoryId = "";
    private String serviceFilter = "";
    /**
     * Root category id from the arguments. It is sent as classId in the category request and
     * becomes categoryId when the popup reports no category.
     */
    private String baseId = "";

    /**
     * Last successful category response. Together with categoryPopup it lets
     * showCategoryPopupAutoHide skip a new request.
     */
    private AuctionCategoryEntity categoryEntity;
    /**
     * Read from the extra argument. When true, the total control opens a menu instead of resetting
     * the sort.
     */
    private boolean popupMode;
    /**
     * Category to preselect in the adapter. It is cleared once applied, so a later category load
     * does not apply it again.
     */
    private AuctionCategoryBean category;
    /**
     * Menu entries for the total control, filled only in popup mode.
     */
    private ArrayList<MenuBean> menuItems = new ArrayList<>();
    /**
     * Index of the highlighted menu entry, handed to the popup each time it opens.
     */
    private int selectedMenuIndex = 0;//default

    public MicAuctionFilterFragment() {

    }

    /**
     * Reads the arguments written by newInstance. A key that a shorter newInstance overload leaves
     * out makes baseId or category null here. Whichever runs last, this method or
     * setFilterListener, decides the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            popupMode = bundle.getBoolean("extra");
            baseId = bundle.getString("id");
            category = (AuctionCategoryBean) bundle.getSerializable("bean");
        }

        if (MicAuctionFilterListener.class.isInstance(context)) {
            listener = (MicAuctionFilterListener) context;
        }
    }

    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied. Binding fills the
        // @Bind fields that the handlers below use.
        rootView = inflater.inflate(R.layout.mic_auction_filter_fragment_layout, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The total control starts selected and disabled. showMenuPopup enables it while the menu
        // is open, and dismissing the menu disables it again.
        micAuctionFilterTotal.setSelected(true);

        micAuctionFilterTotal.setEnabled(false);
        if (!popupMode) {
            // Without popup mode no menu is built, menuItems stays empty, and the drawables around
            // the total text are removed.
            micAuctionFilterTotal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Only the order of these two entries matters: the menu click maps index 0 to
            // SORT_DEFAULT and index 1 to SORT_TIME.
            menuItems.clear();
            MenuBean bean0 = new MenuBean();
            bean0.title = "综合";
            bean0.type = "";
            menuItems.add(bean0);
            MenuBean bean1 = new MenuBean();
            bean1.title = "最新上架";
            bean1.type = "";
            menuItems.add(bean1);
        }
        // In popup mode a click opens the menu. Otherwise it returns to the default sort and
        // notifies the listener at once, even when the sort was already the default.
        totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMode) {
                    showMenuPopup();
                } else {
                    sortType = SORT_DEFAULT;
                    updateFilterState();
                }
            }
        });
        micAuctionFilterDeadlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat clicks alternate between ascending and descending. Coming from any other
                // sort, the first click gives ascending; for example, a deadline click after price
                // descending gives deadline ascending.
                if (sortType == SORT_DEADLINE_ASC) {
                    sortType = SORT_DEADLINE_DESC;
                } else {
                    sortType = SORT_DEADLINE_ASC;
                }

                updateFilterState();
            }
        });
        micAuctionFilterPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for price: the first click gives ascending, and each later click
                // flips the direction.
                if (sortType == SORT_PRICE_ASC) {
                    sortType = SORT_PRICE_DESC;
                } else {
                    sortType = SORT_PRICE_ASC;
                }

                updateFilterState();
            }
        });
        filterCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This control does not open the category popup. It selects the credit sort, which
                // is sent as field credit with an empty order.
                sortType = SORT_CREDIT;

                updateFilterState();
            }
        });
    }

    /**
     * Opens the sort menu just below this fragment's view. The popup and its listeners are built
     * only once, but the menu list and selected index are passed on every call so the highlight
     * follows selectedMenuIndex.
     */
    private void showMenuPopup() {
        micAuctionFilterTotal.setEnabled(true);
        if (categoryFilterPopup == null) {
            categoryFilterPopup = new AuctionCategoryFilterPopupWindow(getActivity());
            categoryFilterPopup.setItemClickListener(new AuctionCategoryFilterAdapter.AuctionFilterItemClickListener() {
                @Override
                public void onItemClick(View view, MenuBean menuBean) {
                    categoryFilterPopup.dismiss();
                    micAuctionFilterTotal.setSelected(true);
                    // indexOf finds the entry only when the popup returns the same MenuBean
                    // instances held in menuItems. Any other index leaves sortType unchanged,
                    // though the title still changes.
                    selectedMenuIndex = menuItems.indexOf(menuBean);
                    if (selectedMenuIndex == 0) {
                        sortType = SORT_DEFAULT;
                    } else if (selectedMenuIndex == 1) {
                        sortType = SORT_TIME;
                    }
                    micAuctionFilterTotal.setText(menuBean.title);
                    updateFilterState();
                }
            });
            categoryFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Guarded because the field is null once the view has been unbound.
                    if (micAuctionFilterTotal != null) {
                        micAuctionFilterTotal.setEnabled(false);
                    }
                }
            });
        }
        categoryFilterPopup.setMenuList(menuItems);
        categoryFilterPopup.setSelectedIndex(selectedMenuIndex);
        // the popup opens right below this fragment's view and fills the rest of the window
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // Example: a fragment whose top is at y=200 on screen and that is 48 px tall gives
        // top=248. With a 1920 px decor view, the popup is 1672 px tall and drawn starting at
        // y=248.
        int top = location[1] + rootView.getHeight();
        Logger.error("Y-----> " + top);
        int popWindowHeight = 0;
        // When the Activity is gone this whole block is skipped, so no height is set and nothing
        // is shown.
        if (ContextUtil.isActivityAlive(getActivity())) {
            popWindowHeight = getActivity().getWindow().getDecorView().getHeight() - top;
            categoryFilterPopup.setHeight(popWindowHeight);
            categoryFilterPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, top);
        }
    }

    /**
     * Both popups are dismissed before unbinding, so neither stays attached to the window.
     * Unbinding last nulls the bound fields that later callbacks check.
     */
    @Override
    public void onDestroyView() {
        if (categoryFilterPopup != null) {
            categoryFilterPopup.dismiss();
        }
        if (categoryPopup != null) {
            categoryPopup.dismiss();
        }
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Full factory: popupMode goes under extra, baseId under id and the category to preselect
     * under bean, which are the keys onAttach reads.
     */
    public static MicAuctionFilterFragment newInstance(boolean popupMode, String baseId, AuctionCategoryBean category) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra", popupMode);
        bundle.putString("id", baseId);
        bundle.putSerializable("bean", category);
        MicAuctionFilterFragment micAuctionFilterFragment = new MicAuctionFilterFragment();
        micAuctionFilterFragment.setArguments(bundle);

        return micAuctionFilterFragment;
    }

    /**
     * Same as the full factory, but without a category to preselect.
     */
    public static MicAuctionFilterFragment newInstance(boolean popupMode, String baseId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra", popupMode);
        bundle.putString("id", baseId);
        MicAuctionFilterFragment micAuctionFilterFragment = new MicAuctionFilterFragment();
        micAuctionFilterFragment.setArguments(bundle);

        return micAuctionFilterFragment;
    }


    /**
     * Sets only popupMode, so onAttach reads baseId back as null.
     */
    public static MicAuctionFilterFragment newInstance(boolean popupMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra", popupMode);
        MicAuctionFilterFragment micAuctionFilterFragment = new MicAuctionFilterFragment();
        micAuctionFilterFragment.setArguments(bundle);

        return micAuctionFilterFragment;
    }


    /**
     * Builds the category popup and attaches the adapter, reusing the adapter if one already
     * exists.
     */
    private void initCategoryPopup() {
        categoryPopup = new AuctionCategoryPopupWindow(getActivity());
        if (categoryAdapter == null) {
            categoryAdapter = new NewAuctionCategoryAdapter(getActivity());
        }
        categoryPopup.setAdapter(categoryAdapter);
        categoryPopup.setFilterListener(new AuctionCategoryPopupWindow.OnAuctionCategoryFilterListener() {
            @Override
            public void onFilter(AuctionCategoryBean category, ArrayList<AuctionServiceBean> services) {
                filterCategoryText.setSelected(true);

                categoryPopup.dismiss();
                // A null category from the popup is treated as no specific choice, so the root
                // baseId is used.
                if (category == null) {
                    categoryId = baseId;
                } else {
                    categoryId = category.classid;
                }
                // selected services are sent as a comma separated list of their filters
                serviceFilter = "";
                // Example: services whose filters are a, b and c produce a,b,c. An empty list
                // leaves an empty string.
                if (!Tools.isListEmpty(services)) {
                    int size = services.size();
                    for (int i = 0; i < size; i++) {
                        AuctionServiceBean serviceBean = services.get(i);
                        if (i < size - 1) {
                            serviceFilter += serviceBean.filter + ",";
                        } else {
                            serviceFilter += serviceBean.filter;
                        }
                    }
                }

                // Keeps the current sortType, so changing the category preserves the chosen sort
                // and still notifies the listener.
                updateFilterState();
            }
        });
    }

    /**
     * Every user change ends here. This method turns sortType into request strings, restyles the
     * controls, and calls the listener with all four current values. The credit and time sorts
     * send an empty order. Views are null-checked because this can run after unbinding, for
     * example from applyModule or from a delayed dismissal.
     */
    private void updateFilterState() {
        switch (sortType) {
            case SORT_PRICE_ASC:
                sortField = "curprice";
                sortOrder = "asc";
                break;
            case SORT_PRICE_DESC:
                sortField = "curprice";
                sortOrder = "desc";
                break;
            case SORT_DEADLINE_ASC:
                sortField = "endtime";
                sortOrder = "asc";
                break;
            case SORT_DEADLINE_DESC:
                sortField = "endtime";
                sortOrder = "desc";
                break;
            case SORT_DEFAULT:
                sortField = "";
                sortOrder = "";
                break;
            case SORT_CREDIT:
                sortField = "credit";
                sortOrder = "";
                break;
            case SORT_TIME:
                sortField = "time";
                sortOrder = "";
                break;
        }
        // The total control stays highlighted for the time sort as well, because that sort is
        // chosen from its menu.
        if (micAuctionFilterTotal != null) {
            micAuctionFilterTotal.setSelected(sortType == SORT_DEFAULT || sortType == SORT_TIME);
        }

        // The deadline and price texts use enabled for descending and selected for either
        // direction. Together the two flags give three looks: off, ascending and descending.
        if (micAuctionFilterDeadlineText != null) {
            micAuctionFilterDeadlineText.setEnabled(sortType == SORT_DEADLINE_DESC);
            micAuctionFilterDeadlineText.setSelected(sortType == SORT_DEADLINE_ASC || sortType == SORT_DEADLINE_DESC);
        }

        if (micAuctionFilterPriceText != null) {
            micAuctionFilterPriceText.setEnabled(sortType == SORT_PRICE_DESC);
            micAuctionFilterPriceText.setSelected(sortType == SORT_PRICE_ASC || sortType == SORT_PRICE_DESC);
        }
        if (filterCategoryText != null) {
            filterCategoryText.setSelected(sortType == SORT_CREDIT);
        }


        if (listener != null) {
            listener.onFilterChanged(sortField, sortOrder, categoryId, serviceFilter);
        }
    }

    // resets the sort state without notifying the listener
    public void resetFilter() {
        // categoryId and serviceFilter are left unchanged. sortType is forced to SORT_DEFAULT, so
        // only that branch of the switch runs, and it clears the field and the order.
        sortType = SORT_DEFAULT;
        selectedMenuIndex = 0;
        switch (sortType) {
            case SORT_PRICE_ASC:
                sortField = "curprice";
                sortOrder = "asc";
                break;
            case SORT_PRICE_DESC:
                sortField = "curprice";
                sortOrder = "desc";
                break;
            case SORT_DEADLINE_ASC:
                sortField = "endtime";
                sortOrder = "asc";
                break;
            case SORT_DEADLINE_DESC:
                sortField = "endtime";
                sortOrder = "desc";
                break;
            case SORT_DEFAULT:
                sortField = "";
                sortOrder = "";
                break;
            case SORT_TIME:
                sortField = "time";
                sortOrder = "";
                break;
        }

        // In popup mode the total text goes back to the first menu title.
        if (micAuctionFilterTotal != null) {
            micAuctionFilterTotal.setSelected(sortType == SORT_DEFAULT);
            if (popupMode && !menuItems.isEmpty()) {
                micAuctionFilterTotal.setText(menuItems.get(0).title);
            }
        }
        if (micAuctionFilterDeadlineText != null) {
            micAuctionFilterDeadlineText.setEnabled(sortType == SORT_DEADLINE_DESC);
            micAuctionFilterDeadlineText.setSelected(sortType == SORT_DEADLINE_ASC || sortType == SORT_DEADLINE_DESC);
        }

        if (micAuctionFilterPriceText != null) {
            micAuctionFilterPriceText.setEnabled(sortType == SORT_PRICE_DESC);
            micAuctionFilterPriceText.setSelected(sortType == SORT_PRICE_ASC || sortType == SORT_PRICE_DESC);
        }
        // The check here is for SORT_TIME, while sortType is SORT_DEFAULT at this point, so the
        // category text ends up deselected.
        if (filterCategoryText != null) {
            filterCategoryText.setSelected(sortType == SORT_TIME);
        }
    }

    /**
     * Requests the category tree for baseId. On a 200 code with a non-empty list, it stores the
     * response, builds the popup on first use, fills the adapter from the first list entry and
     * shows the popup. Any other response, or an Activity that is no longer alive, leaves the
     * state unchanged and shows nothing.
     */
    private void loadCategories(final boolean autoHide) {
        WeipaiCategoryTask categoryTask = new WeipaiCategoryTask(getActivity()) {
            @Override
            protected void onSuccess(AuctionCategoryEntity baseEntity) {
                AuctionCategoryEntity entity = baseEntity;
                if (!ContextUtil.isActivityAlive(MicAuctionFilterFragment.this.getActivity())) {
                    return;
                }
                if (entity != null && "200".equals(entity.code)) {
                    if (!Tools.isListEmpty(entity.list)) {
                        categoryEntity = entity;

                        if (categoryPopup == null) {
                            initCategoryPopup();
                        }

                        // The contents are a header string, the first entry's subcategories, and a
                        // trailing plain Object, so the capacity is the subcategory count plus
                        // two; for example, 5 subcategories give 7 items.
                        ArrayList<Object> contents = new ArrayList<>(1 + entity.list.get(0).sub.size() + 1);
                        contents.add("分类");
                        contents.addAll(entity.list.get(0).sub);
                        contents.add(new Object());
                        categoryAdapter.refreshContentList(contents);

                        // The footers are a header string followed by the first entry's services;
                        // for example, 3 services give 4 items.
                        ArrayList<Object> footers = new ArrayList<>(1 + entity.list.get(0).service.size());
                        footers.add("服务");
                        footers.addAll(entity.list.get(0).service);
                        categoryAdapter.refreshFooterList(footers);
                        // A pending category from the arguments or from applyModule is applied
                        // once and then dropped.
                        if (category != null) {
                            categoryAdapter.setSelectedCategory(category);
                            category = null;
                        }
                        if (ContextUtil.isActivityAlive(MicAuctionFilterFragment.this.getActivity())) {
                            final View anchor = MicAuctionFilterFragment.this.getActivity().getWindow().getDecorView();
                            // No gravity with offsets 0,0 places the popup at the top left corner
                            // of the window.
                            categoryPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

                            // With autoHide, the popup is dismissed 500 ms later and the current
                            // filter state is sent to the listener.
                            if (autoHide) {
                                anchor.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (categoryPopup != null) {
                                            categoryPopup.dismiss();
                                            updateFilterState();
                                        }
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }

            @Override
            protected String getGroup() {
                return MicAuctionFilterFragment.class.getName();
            }

        };
        // classId must be set before the request runs. baseId is null when newInstance was called
        // without an id.
        categoryTask.classId = baseId;
        categoryTask.excuteGetRequest(AuctionCategoryEntity.class);
    }

    /**
     * Replaces the current listener; passing null stops notifications. onAttach can replace it
     * again later if the Activity implements the interface.
     */
    public void setFilterListener(MicAuctionFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the cached popup when both the response and the popup exist. Otherwise it loads the
     * categories, which shows the popup on success. The first call therefore sends a request, and
     * later calls reuse the popup.
     */
    public void showCategoryPopupAutoHide(final boolean autoHide) {
        if (categoryEntity != null && categoryPopup != null) {
            if (ContextUtil.isActivityAlive(getActivity())) {
                final View anchor = getActivity().getWindow().getDecorView();
                categoryPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

                if (autoHide) {
                    anchor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (categoryPopup != null) {
                                categoryPopup.dismiss();
                                updateFilterState();
                            }
                        }
                    }, 500);
                }
            }
        } else {
            loadCategories(autoHide);
        }
    }

    /**
     * Shows the category popup and leaves it open.
     */
    public void showCategoryPopup() {
        showCategoryPopupAutoHide(false);
    }

    /**
     * Turns a module into a category to preselect, resets the sort to default and notifies the
     * listener. An id query parameter in the module url overrides the module's classid and also
     * becomes categoryId; for example, a url ending in ?id=12 sets both to 12. Without that
     * parameter, categoryId keeps its old value. If the adapter exists the selection is applied
     * now; otherwise it waits for the next category load. A null module does nothing.
     */
    public void applyModule(ModuleBean module) {
        if (module != null) {
            category = new AuctionCategoryBean();
            category.parentid = module.parentid;
            category.classid = module.classid;
            category.name = module.title;
            if (!TextUtils.isEmpty(module.url)) {
                Uri uri = Uri.parse(module.url);
                if (uri != null) {
                    String categoryId = uri.getQueryParameter("id");
                    if (categoryId != null) {
                        MicAuctionFilterFragment.this.categoryId = categoryId;
                        category.classid = categoryId;
                    }
                }
            }
            if (categoryAdapter != null) {
                categoryAdapter.setSelectedCategory(category);
                category = null;
            }
            sortType = SORT_DEFAULT;
            updateFilterState();
        }
    }

    /**
     * Arguments arrive in this order: sort field, sort order, category id and comma-separated
     * service filters. Any of them may be empty, and the category id may be null.
     */
    public interface MicAuctionFilterListener {
        void onFilterChanged(String sortOrder, String order, String categoryId, String serviceId);
    }
}
