/*
 * Runs a site-wide search screen: a text field above five radio-button tabs, each backed by a
 * search fragment that lives under its own tag in one container. A deep link with host "search"
 * can preselect the tab, the keyword and a term before the views are built. selectTab shows the
 * tab's fragment and, after a short delay, asks it to search. Searches also start from the
 * keyboard's search action and from the cancel/search label. User rows call onFollowClick, which
 * either follows at once or opens an animated menu whose cancel-follow button sends the same
 * request for the stored user and row.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.fragment.SearchFragment;
import com.landario.app.fragment.SearchKnowledgeFragment;
import com.landario.app.fragment.SearchTopicFragment;
import com.landario.app.fragment.SearchUserFragment;
import com.landario.library.base.activity.BaseActivity;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.mic_auction.jiangba.ui.fragments.UserAuctionListFragment;
import com.landario.app.midier.ui.fragment.MidierListFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.FocusTask;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.app.utils.Tools;

import java.util.List;

/**
 * 全站搜索
 *
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener
        , UsrListAdapter.FollowClickListener {
    /**
     * These constants serve both as fragment tags in the fragment manager and as the values of
     * currentTag, so each tab's fragment is created once and found again by tag.
     */
    private static final String TOPIC_TAG = "topic";
    private static final String MIDIER_TAG = "midier";
    private static final String AUCTION_TAG = "auction";
    private static final String USER_TAG = "user";
    private static final String KNOWLEDGE_TAG = "knowledge";


    @Bind(R.id.search_input_edit)
    EditText searchInputEdit;

    @Bind(R.id.search_delete_layout)
    LinearLayout delLayout;

    @Bind(R.id.all_search_radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.all_search_topic_tab_radio_btn)
    RadioButton topicRadioBtn;
    @Bind(R.id.all_search_midier_tab_radio_btn)
    RadioButton midierRadioBtn;
    @Bind(R.id.all_search_auction_tab_radio_btn)
    RadioButton auctionRadioBtn;
    @Bind(R.id.all_search_knowledge_tab_radio_btn)
    RadioButton knowledgeRadioBtn;
    @Bind(R.id.all_search_user_tab_radio_btn)
    RadioButton userRadioBtn;

    @Bind(R.id.search_cancle_text)
    TextView cancleText;

    @Bind(R.id.focus_menu_parent_layout)
    View focusMenuParentView;
    @Bind(R.id.focus_menu_layout)
    View focusMenuLayout;
    @Bind(R.id.chat_layout)
    LinearLayout chatLayout;
    @Bind(R.id.btn_cancle_focus)
    Button cancleFocusBtn;
    @Bind(R.id.btn_chat)
    Button chatBtn;
    @Bind(R.id.cancle)
    Button cancleBtn;
    /**
     * False while the menu slide animation runs; the click handlers and follow results close the
     * menu only when this is true, except the follow result, which closes it directly.
     */
    private boolean menuIdle = true;
    /**
     * True while selectTab checks a radio button in code, so the group listener does not call
     * selectTab a second time.
     */
    private boolean selectingTab = false;

    /**
     * The user and row view saved by onFollowClick for the cancel-follow button; both stay unset
     * until a followed user's button is tapped.
     */
    private SearchUsrBean fllowUser;

    FragmentManager fragmentManager;
    /**
     * Tab index from the deep link; it stays 0 (topic) when no link or an unmatched type is given.
     */
    int searchType;
    int tabType;
    int extraType;
    String searchTerm;
    /**
     * Text of the last search; selectTab compares it with the field's current text to decide
     * whether the fragment should treat the query as new.
     */
    String keyword = "";
    String currentTag = TOPIC_TAG;

    private View oldView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before the views are built because initViews reads keyword and
        // searchType. ButterKnife.bind must come before initViews and setButtonListeners, which
        // use the bound fields.
        super.onCreate(savedInstanceState);

        parseIntent();

        setContentView(R.layout.wenwan_all_search_layout);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        initViews();
        setButtonListeners();
    }

    /**
     * Reads the launch Uri; for host "search" it takes the tab type from "type", the keyword from
     * "q" and a term from "term". Other hosts and intents without data leave every default
     * unchanged.
     */
    private void parseIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("search".equals(host)) {
                String valueType = uri.getQueryParameter("type");
                // Can be null when "q" is absent; initViews checks it with TextUtils.isEmpty, and
                // selectTab replaces it with the field text before any comparison.
                keyword = uri.getQueryParameter("q");

                if ("user".equals(valueType)) {
                    searchType = 3;
                } else if ("topic".equals(valueType)) {
                    searchType = 0;
                } else if ("article".equals(valueType)) {
                    searchType = 4;
                } else if ("123".equals(valueType)) {
                    searchType = 2;
                }
                searchTerm = uri.getQueryParameter("term");
            }



        }
    }

    private void initViews() {
        // 修改tab的宽度
        int referWidth = 720;
        int tabWidth;
        // Screens at least 720 px wide split the width across the five tabs, for example 1080 / 5
        // = 216 px. Narrower screens use 60 dp instead, for example round(60 × 1.5) = 90 px at
        // density 1.5.
        if (referWidth <= LandaRioApplication.screenWidth) {
            tabWidth = LandaRioApplication.screenWidth / 5;
        } else {
            tabWidth = Math.round(60 * LandaRioApplication.density);
        }

        int radioBtnCount = radioGroup.getChildCount();
        for (int index = 0; index < radioBtnCount; index++) {
            View tab = radioGroup.getChildAt(index);
            if (tab != null) {
                ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
                // The width is written into each child's existing layout params, so every tab must
                // already have params from the layout.
                layoutParams.width = tabWidth;
                tab.setLayoutParams(layoutParams);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clicks by the user go through selectTab. Checks made inside selectTab return
                // here without doing anything.
                if (selectingTab) {
                    return;
                }
                switch (checkedId) {
                    case R.id.all_search_topic_tab_radio_btn:
                        selectTab(0);
                        break;
                    case R.id.all_search_midier_tab_radio_btn:
                        selectTab(1);
                        break;
                    case R.id.all_search_auction_tab_radio_btn:
                        selectTab(2);
                        break;
                    case R.id.all_search_user_tab_radio_btn:
                        selectTab(3);
                        break;
                    case R.id.all_search_knowledge_tab_radio_btn:
                        selectTab(4);
                        break;
                    default:
                        break;
                }
            }
        });

        cancleText.setOnClickListener(this);
        delLayout.setOnClickListener(this);

        searchInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches the current tab's fragment with the trimmed text. Returning false
                // leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInputEdit.getText().toString().trim();
                    SearchFragment fragment = (SearchFragment) fragmentManager
                            .findFragmentByTag(currentTag);
                    if (fragment != null) {
                        fragment.search(keyword, true, searchTerm);
                    }
                }
                return false;
            }
        });

        searchInputEdit.setHint(R.string.search_hint_tip);
        searchInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the delete button and turns the label to "cancel". Any text
                // shows the button and turns the label to "search", and onClick reads that label.
                if (s.length() > 0) {
                    delLayout.setVisibility(View.VISIBLE);
                } else {
                    delLayout.setVisibility(View.GONE);
                }
                cancleText
                        .setText(s.length() == 0 ? R.string.cancle : R.string.search);
            }
        });
        searchInputEdit.requestFocus();

        if (!TextUtils.isEmpty(keyword)) {
            searchInputEdit.setText(keyword);
        }

        // Runs last so the field already holds any deep-link keyword when the delayed search in
        // selectTab reads it.
        selectTab(searchType);

        KeyBoardUtils.showKeyboard(searchInputEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancle_text:
                // The label text decides the action: "cancel" closes the screen, otherwise the
                // field's text is searched in the current tab.
                if (getString(R.string.cancle).equals(cancleText.getText().toString())) {
                    CommonUtility.hideKeyboard(this);
                    this.finish();

                } else {
                    CommonUtility.hideKeyboard(this);
                    keyword = searchInputEdit.getText().toString().trim();
                    SearchFragment fragment = (SearchFragment) fragmentManager
                            .findFragmentByTag(currentTag);
                    if (fragment != null) {
                        fragment.search(keyword, true, searchTerm);
                    }
                }
                break;

            case R.id.search_delete_layout:
                // Clearing the text also fires afterTextChanged, which hides this button and
                // resets the label.
                searchInputEdit.setText("");
                break;

            case R.id.focus_menu_parent_layout:
                // Taps on the backdrop are ignored while the slide animation runs, so a
                // half-finished slide cannot be reversed.
                if (menuIdle) {
                    hideFocusMenu(focusMenuParentView, focusMenuLayout);
                }
                break;
            case R.id.btn_cancle_focus:
                // Sends the follow request again for the user and row saved by onFollowClick; the
                // server's status in the reply decides what the row shows.
                followUser(fllowUser, oldView);
                break;
            case R.id.cancle:
                if (menuIdle) {
                    hideFocusMenu(focusMenuParentView, focusMenuLayout);
                }
                break;
            default:
                break;
        }
    }

    // tab序号：0 话题，1 midier，2 拍卖，3 用户，4 知识
    void selectTab(int type) {
        // Checking a button below fires the group listener; the flag makes that listener return
        // early. Unknown indexes leave currentTag unchanged and simply re-show it.
        selectingTab = true;
        switch (type) {
            case 0:
                currentTag = TOPIC_TAG;
                topicRadioBtn.setChecked(true);
                break;
            case 1:
                currentTag = MIDIER_TAG;
                midierRadioBtn.setChecked(true);
                break;
            case 2:
                currentTag = AUCTION_TAG;
                auctionRadioBtn.setChecked(true);
                break;
            case 3:
                currentTag = USER_TAG;
                userRadioBtn.setChecked(true);
                break;
            case 4:
                currentTag = KNOWLEDGE_TAG;
                knowledgeRadioBtn.setChecked(true);
                break;
            default:
                break;
        }
        selectingTab = false;
        showFragment(currentTag);

        // The 300 ms delay lets the fragment transactions committed by showFragment run, so the
        // lookup by tag can find a newly added fragment. If it is still missing, no search is made
        // and searchTerm is kept.
        searchInputEdit.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                SearchFragment fragment = (SearchFragment)fragmentManager.findFragmentByTag(currentTag);
                String oldKeyword = keyword;
                keyword = searchInputEdit.getText().toString().trim();
                if (fragment != null) {
                    // The second argument is true only when the text differs from the previous
                    // keyword. Switching tabs with the same text therefore passes false.
                    fragment.search(keyword, !keyword.equals(oldKeyword), searchTerm);
                    // The deep-link term is sent with the first successful search only; later
                    // searches pass an empty term.
                    searchTerm = "";
                }

            }
        }, 300L);
    }

    /**
     * Creates the tag's fragment on first use and adds it to the container, then hides every other
     * fragment the manager holds and shows this one. Fragments are kept alive, so each tab keeps
     * its results between switches.
     */
    private void showFragment(String tag) {

        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        Fragment shouFragment = fragmentManager.findFragmentByTag(tag);
        if (shouFragment == null) {
            switch (tag) {
                case MIDIER_TAG:
                    shouFragment = MidierListFragment.newSearchInstance();
                    break;
                case AUCTION_TAG:
                    shouFragment = UserAuctionListFragment.newInstanceByType("search");
                    break;
                case USER_TAG:
                    shouFragment =new SearchUserFragment();
                    break;
                case TOPIC_TAG:
                    shouFragment = new SearchTopicFragment();
                    break;
                case KNOWLEDGE_TAG:
                    shouFragment = new SearchKnowledgeFragment();
                    break;
                default:
                    break;
            }
            addFragment(shouFragment, tag);
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!Tools.isListEmpty(fragments)) {
            for (Fragment fragment : fragments) {
               // Each hide and the final show are separate transactions committed with state loss
               // allowed, so switching still goes through after the activity's state has been
               // saved.
               if (!fragment.equals(shouFragment)) {
                   fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
               }
            }
            fragmentManager.beginTransaction().show(shouFragment).commitAllowingStateLoss();
        }

    }

    private void addFragment(Fragment fragment, String tag) {
        // The tag given here is the one that showFragment, selectTab and the search handlers later
        // pass to findFragmentByTag.
        fragmentManager.beginTransaction().add(R.id.all_search_replace_layout, fragment, tag).commitAllowingStateLoss();
    }

    private void setButtonListeners() {

        focusMenuParentView.setOnClickListener(this);

        // The chat row starts hidden, and onFollowClick hides it again each time the menu opens.
        chatLayout.setVisibility(View.GONE);

        chatBtn.setOnClickListener(this);
        cancleFocusBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    private void followUser(final SearchUsrBean user, final View view) {
        // The anonymous task holds the user and row view. On a reply with code "200" it copies the
        // returned status into the user and redraws the row's follow widgets.
        FocusTask focusTask = new FocusTask(this) {
            @Override
            protected void onSuccess(FocusEntity result) {
                updateFollowState((FocusEntity) result);

            }

            @Override
            protected String getGroup() {
                return AllSearchActivity.class.getSimpleName();
            }

            protected void updateFollowState(FocusEntity entity) {
                if ((entity != null) && ("200".equals(entity.code))) {
                    LinearLayout followdLayout = (LinearLayout) view.findViewById(R.id.usr_followed_layout);
                    TextView followdText = (TextView) view.findViewById(R.id.usr_followed_text);
                    TextView addFollowText = (TextView) view.findViewById(R.id.usr_add_follow_text);

                    user.isfollow = entity.status;
                    // Status 0 shows the add-follow text and closes the menu. Status 1 shows
                    // "my_focused" and status 2 shows "my_all_focused" in the followed layout. Any
                    // other status only updates the user's isfollow.
                    if (entity.status == 0) {
                        hideFocusMenu(focusMenuParentView, focusMenuLayout);

                        followdLayout.setVisibility(View.GONE);
                        addFollowText.setVisibility(View.VISIBLE);
                    } else if (entity.status == 1) {
                        followdLayout.setVisibility(View.VISIBLE);
                        followdText.setText(R.string.my_focused);
                        addFollowText.setVisibility(View.GONE);
                    } else if (entity.status == 2) {
                        followdText.setText(R.string.my_all_focused);
                        followdLayout.setVisibility(View.VISIBLE);
                        addFollowText.setVisibility(View.GONE);
                    }
                }
            }
        };
        // The target is the user's uid; the group string returned above is the name onDestroy
        // cancels requests by.
        focusTask.touid = user.uid;
        focusTask.excuteNormalRequest(1, FocusEntity.class);
    }

    public void showFocusMenu(final View focusMenuParentView, final View focusMenuLayout) {
        // The backdrop is made visible before the animations start so that the fade-in and the
        // slide are drawn.
        focusMenuParentView.setVisibility(View.VISIBLE);
        fadeView(focusMenuParentView, true);
        animateFocusMenu(focusMenuParentView, focusMenuLayout, true);
    }

    public void hideFocusMenu(final View focusMenuParentView,final View focusMenuLayout) {
        // The backdrop stays VISIBLE during the fade-out and slide; animateFocusMenu sets it to
        // GONE only when the slide ends.
        fadeView(focusMenuParentView, false);
        animateFocusMenu(focusMenuParentView, focusMenuLayout, false);
    }

    /**
     * menuIdle is false while the slide runs, and click handlers close the menu only when idle, so
     * taps during the animation are ignored. The parent is made visible before the show slide and
     * its visibility is also set when the slide ends.
     */
    public void animateFocusMenu(final View focusMenuParentView,final View focusMenuLayout, final boolean show) {

        // The same listener serves both directions, and show picks both the animation and the
        // final visibility of the backdrop.
        Animation animation = AnimationUtils.loadAnimation(this,
                show ? R.anim.photo_album_show : R.anim.photo_album_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                menuIdle = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                focusMenuParentView.setVisibility(show ? View.VISIBLE : View.GONE);
                menuIdle = true;
                // Clearing the finished animation stops it from affecting how the menu is drawn
                // afterwards.
                focusMenuLayout.clearAnimation();
            }
        });

        focusMenuLayout.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the menu is showing only closes the menu and consumes the key. All other
        // keys, and Back with the menu closed, go to the default handling.
        boolean ret = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (focusMenuParentView.getVisibility() == View.VISIBLE)) {
            hideFocusMenu(focusMenuParentView, focusMenuLayout);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void fadeView(View view, boolean shouldFade) {
        float formAlpha;
        float toAlpha;

        // true fades in from 0.3 to 1.0 alpha and false fades out from 1.0 to 0.0, each over 400
        // ms. The animation never changes visibility itself, so after a fade-out the view is
        // hidden only by the slide's end handler.
        if (shouldFade) {
            formAlpha = 0.3f;
            toAlpha = 1.0f;

        } else {
            formAlpha = 1.0f;
            toAlpha = 0.0f;
        }
        AlphaAnimation animation = new AlphaAnimation(formAlpha, toAlpha);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    @Override
    public void onFollowClick(View view, SearchUsrBean user) {
        // A user with isfollow 0 is followed at once with no menu. Any other value saves the user
        // and row and opens the menu, so cancel-follow can later act on them.
        if (user.isfollow == 0) {
            followUser(user, view);
            return;
        }
        fllowUser = user;
        oldView = view;
        showFocusMenu(focusMenuParentView, focusMenuLayout);
        chatLayout.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by the class's simple name, the same string the follow task's
        // getGroup returns.
        HttpUtils.cancelRequestsForTag(AllSearchActivity.class.getSimpleName());
    }
}
