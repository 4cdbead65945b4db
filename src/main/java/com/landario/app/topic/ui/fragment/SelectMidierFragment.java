/*
 * Lets the user pick a midier for a topic being published, sends the topic, then cleans up local
 * pictures and closes the screen. A TopicPublishEntity arrives in the arguments. onAttach builds
 * the presenter, adapter and layout manager before any view exists; onViewCreated attaches them to
 * the bound views and asks the presenter for records, which come back through showMidierRecords or
 * showEmptyView. The send button writes the adapter's selected midier into the entity and passes
 * it to the presenter, whose answer arrives in showPublishResult. A search screen started with
 * request code 8 returns a midier that is merged into the records and selected.
 */
package com.landario.app.topic.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.topic.adapter.SelectMidierAdapter;
import com.landario.app.topic.contract.SelectMidierContract;
import com.landario.app.topic.modle.MidierRecordListEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.presenter.SelectMidierPresenter;
import com.landario.app.topic.ui.activity.MidierSelectSearchActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @file com.landario.app.topic.ui.fragment.SelectMidierFragment.java $
 * @name SelectMidierFragment
 * @desc 发布话题时选择 Midier
 */
public class SelectMidierFragment extends BaseFragment implements SelectMidierContract.View {

    /**
     * Filled by the generated ViewBinder in onCreateView and set back to null in onDestroyView, so
     * callbacks that run after the view is gone see nulls.
     */
    @Bind(R.id.search_text_view) TextView searchTextView;
    @Bind(R.id.select_midier_search_layout) LinearLayout searchLayout;
    @Bind(R.id.midier_select_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.publish_topic_send_text) TextView sendTextView;

    /**
     * Read from the arguments in onAttach; the send click stores the chosen midier in it, and
     * showPublishResult later reads that midier and draftId.
     */
    private TopicPublishEntity publishEntity;
    private SelectMidierPresenter presenter;
    private SelectMidierAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last records delivered by the presenter, kept even for non-200 answers; onActivityResult
     * mutates its views list and passes it back through showMidierRecords.
     */
    private MidierRecordListEntity recordList;
    /**
     * Flat adapter content mixing section-title strings with the MidierProfile items that follow
     * each title, in the order recent, followed, hot.
     */
    private ArrayList<Object> dataList = new ArrayList<>();

    /**
     * The entity travels as a Serializable under "extra", the same key onAttach reads it back
     * from.
     */
    public static SelectMidierFragment newInstance(TopicPublishEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("extra", entity);

        SelectMidierFragment fragment = new SelectMidierFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if(args != null) {
            publishEntity = (TopicPublishEntity) args.getSerializable("extra");
        }

        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        presenter = new SelectMidierPresenter((BaseActivity)getActivity(), this);
        adapter = new SelectMidierAdapter(getContext());
        adapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
            // Refreshes the selected state of the rows on screen after a click, by comparing each
            // row's tag with the adapter's current selection.
            @Override public void onItemClick(View view, int localPosition, int position) {
                if(null != layoutManager) {
                    // Only children currently attached to the layout manager are walked; rows
                    // scrolled off screen are not touched here.
                    int visibleChildCount = layoutManager.getChildCount();
                    for (int i = 0; i < visibleChildCount; i ++) {
                        View v = layoutManager.getChildAt(i);
                        Object item = v.getTag();
                        if (item instanceof MidierProfile) {
                            // Comparison is by reference, so a row holding an equal but different
                            // MidierProfile object is shown unselected.
                            if (adapter.getSelectedMidier() == item) {
                                v.setSelected(true);
                            } else {
                                v.setSelected(false);
                            }
                        }
                    }
                }
                // This only enables sending; nothing in the click handler disables it again.
                if(null != adapter && adapter.getSelectedMidier() != null) {
                    sendTextView.setEnabled(true);
                }
            }
        });
        // Built here rather than in onViewCreated so it already exists when the view is attached;
        // the click listener's null check covers clicks arriving before that.
        layoutManager = new LinearLayoutManager(getContext());
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_midier_fragment_layout, null);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and adapter come from onAttach, so the list keeps the same instances
        // across the view's lifetime.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Sending stays disabled until a selection exists, enabled by a row click, by a 200 record
        // answer or by a search result.
        sendTextView.setEnabled(false);
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(null == adapter) return;
                MidierProfile midier = adapter.getSelectedMidier();
                // With no selection the click does nothing and the presenter is not called.
                if(null == midier) return;
                // The selection is written into the shared publish entity. showPublishResult reads
                // it afterwards to open the midier page.
                publishEntity.midier = midier;
                if(presenter != null) presenter.publishTopicWithMidier(true, publishEntity);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), MidierSelectSearchActivity.class);
                // Existing defaults are passed on only when the list is non-empty; otherwise the
                // search screen gets no extra.
                if(recordList != null && !Tools.isListEmpty(recordList.defaults)) intent.putExtra("extra", recordList.defaults);
                // Request code 8 is the one onActivityResult checks for.
                startActivityForResult(intent, 8);
            }
        });

        // Answers come back through showMidierRecords on success or showEmptyView.
        if(presenter != null) presenter.loadMidierRecords(true);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Views are unbound first, then the presenter is stopped.
        if(presenter != null) presenter.stop();
    }

    @Override
    public void showMidierRecords(MidierRecordListEntity records) {
        // Stored before the code check, so the search screen and onActivityResult work from these
        // records even when they were not shown.
        recordList = records;
        if(ContextUtil.isActivityAlive(getActivity())) {
            if(getActivity() instanceof BaseImpActivity) ((BaseImpActivity) getActivity()).dismissTipLayout();
        }
        // Only a "200" answer rebuilds the list; any other code leaves the adapter's content as it
        // was.
        if("200".equals(records.code)) {
            // Example: views [A, B], follows empty, hots [C] gives dataList [recent title, A, B,
            // hot title, C]; empty sections get no title at all.
            dataList.clear();
            if(!Tools.isListEmpty(records.views)) {
                dataList.add("\u6700\u8fd1\u5e38\u53bb\u7684");
                dataList.addAll(records.views);
            }
            if(!Tools.isListEmpty(records.follows)) {
                dataList.add("\u5df2\u52a0\u5165\u7684");
                dataList.addAll(records.follows);
            }
            if(!Tools.isListEmpty(records.hots)) {
                dataList.add("\u70ed\u95e8\u63a8\u8350");
                dataList.addAll(records.hots);
            }
            adapter.refreshContentList(dataList);
            // The default selection is the first recent midier, else the first followed, else the
            // first hot one; in the example above A is selected.
            if(!Tools.isListEmpty(records.views)) {
                adapter.setSelectedMidier(records.views.get(0));
            } else if(!Tools.isListEmpty(records.follows)) {
                adapter.setSelectedMidier(records.follows.get(0));
            } else if(!Tools.isListEmpty(records.hots)) {
                adapter.setSelectedMidier(records.hots.get(0));
            }
            // Enabled for any 200 answer; the click handler still returns early if no midier was
            // selected.
            if (sendTextView != null) sendTextView.setEnabled(true);
        }
    }

    @Override
    public void showPublishResult(TopicBean bean) {
        if(bean != null) {
            if("200".equals(bean.code)) {
                ToastUtil.showToast("\u53d1\u5e03\u6210\u529f");
                // After a 200 answer, pictures listed in TagPictures whose paths lie under this
                // app image folder are deleted from disk, and the shared picture list is then
                // cleared in every case.
                File file = Tools.getExternalStorageFile(getContext(), "Landario/image/");
                TagPictures mPictures = TagPictures.getInstance();
                if (file.exists()) {//删除本地 图片
                    String path = file.getAbsolutePath();
                    for (PictureEntity pe : mPictures.pictures) {
                        if (pe != null && pe.path.startsWith(path)) {
                            java.io.File filesdir = new java.io.File(pe.path);
                            if (filesdir != null && filesdir.exists()) {
                                filesdir.delete();
                            }
                        }
                    }
                }
                mPictures.clear();
                LandaRioApplication.topicOrderId = "";
                // The midier page opens only when a midier with a non-empty mid was stored on the
                // entity by the send click; it receives that mid and the published bean.
                if(publishEntity.midier != null && !TextUtils.isEmpty(publishEntity.midier.mid)) {
                    Intent intent = new Intent(getContext(), MidierActivity.class);
                    intent.putExtra("id", publishEntity.midier.mid);
                    intent.putExtra("extra", bean);
                    ((BaseActivity)getActivity()).startActivityNoAnim(intent);
                }
                // Carries draftId in picPath when publishing from a draft, as NewPublishTopicFragment
                // does. TopicDraftListFragment ignores events that lack one.
                FinishEditPicEvent event = new FinishEditPicEvent();
                if(publishEntity != null && !TextUtils.isEmpty(publishEntity.draftId)) {
                    event.picPath = publishEntity.draftId;
                }
                EventBus.getDefault().post(event);
                // Finishing waits 100 ms and is skipped if the activity is already gone by then;
                // posting through sendTextView means nothing is scheduled once the view is
                // unbound.
                if (sendTextView != null) sendTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(ContextUtil.isActivityAlive(getActivity()) == true) {
                            ((BaseActivity)getActivity()).finish(false);
                        }
                    }
                }, 100L);
            }
        }
    }

    @Override public void showEmptyView() {
        if(ContextUtil.isActivityAlive(getActivity())) {
            // Replaces the content with an error tip; reload() below repeats the same records
            // request.
            if(getActivity() instanceof BaseImpActivity) ((BaseImpActivity) getActivity()).showTipLayout().setTipLayoutData(R.drawable.ic_load_data_error, "\u70b9\u51fb\u91cd\u8bd5");
        }
    }

    /**
     * Repeats the initial records request, with the same argument onViewCreated uses.
     */
    public void reload() {
        if(presenter != null) presenter.loadMidierRecords(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request is handled; resultCode is not checked, so any non-null data is
        // processed.
        if(requestCode == 8) {
            if(data != null) {
                MidierProfile midier = (MidierProfile)data.getSerializableExtra("extra");
                // If no records have arrived yet, the returned midier is dropped.
                if(recordList != null) {
                    if(recordList.views == null ) recordList.views = new ArrayList<>();
                    MidierProfile selectedMidier = null;
                    boolean find = false;
                    // Matching is by mid and the loop does not stop early, so the last match wins.
                    // Example: views [A(mid 1), B(mid 2)] and a returned mid 2 selects the
                    // existing object B; a returned mid 3 is inserted at the front instead.
                    for (MidierProfile view : recordList.views) {
                        if(view.mid.equals(midier.mid)) {
                            find = true;
                            selectedMidier = view;
                        }
                    }
                    if(!find) recordList.views.add(0, midier);
                    // Rebuilding resets the selection to the first recent midier, so the next line
                    // overrides it; picking the existing object keeps the reference comparison in
                    // the click listener working.
                    showMidierRecords(recordList);
                    adapter.setSelectedMidier(find ? selectedMidier : midier);
                    if(adapter.getSelectedMidier() != null) sendTextView.setEnabled(true);
                }
            }
        }
    }
}
