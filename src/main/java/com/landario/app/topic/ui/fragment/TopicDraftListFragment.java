/*
 * Lists saved topic drafts as swipe-deletable cells and keeps the stored drafts in step with every
 * deletion. Each resume rereads the drafts into draft and rebuilds the inherited cells list from
 * them in the same order. Deletions come either from a swipe or from a FinishEditPicEvent whose
 * picPath equals a draft's draftId; both go through onItemDelete, which removes the cell and the
 * draft entry and saves the store. Pull-to-refresh and load-more are turned off.
 */
package com.landario.app.topic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.landario.app.cell.TopicDraftCell;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.topic.modle.TopicDraftEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.ui.helper.ItemTouchHelperCallback;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.ui.swipe.ItemDeleteListener;
import com.landario.library.ui.swipe.ItemTouchHelperExtension;

import org.greenrobot.eventbus.Subscribe;

/**
 * @file com.landario.app.topic.ui.fragment.TopicDraftListFragment.java $
 * @name TopicDraftListFragment
 */
public class TopicDraftListFragment extends RVBaseFragment implements ItemDeleteListener {

    /**
     * Last drafts read in onResume; cells are built in the same order, so index i in draft.drafts
     * matches index i in cells as long as both are removed together.
     */
    TopicDraftEntity draft;
    public ItemTouchHelperExtension.Callback touchCallback;
    public ItemTouchHelperExtension itemTouchHelper;

    public static TopicDraftListFragment newInstance() {
        Bundle arg = new Bundle();
        TopicDraftListFragment fragment = new TopicDraftListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * The list is built locally on resume, so pulling and loading more are disabled and their
     * handlers below do nothing.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drafts are reread on every resume and the cells rebuilt from them, so an emptied store
        // leaves no cells, and the empty view follows cells.
        draft = TopicDraftUtil.readDraft(getContext());
        // A missing store is treated as an empty draft set, so later code never has to handle a
        // null draft.
        if(draft == null) draft = new TopicDraftEntity();
        cells.clear();
        if(!Tools.isListEmpty(draft.drafts)) {
            for (TopicPublishEntity publishEntity : draft.drafts) {
                TopicDraftCell cell = new TopicDraftCell(publishEntity);
                cells.add(cell);
            }
        }
        adapter.setData(cells);
        if(Tools.isListEmpty(cells)) adapter.showEmpty();
        else adapter.hideEmpty();
    }


    private void initRecyclerView() {
        // The adapter is given the swipe helper and this fragment as its delete listener, so a
        // swipe delete ends up in onItemDelete.
        touchCallback = new ItemTouchHelperCallback();
        itemTouchHelper = new ItemTouchHelperExtension(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setItemTouchHelper(itemTouchHelper).setItemDeleteListener(this);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(FinishEditPicEvent event) {
        // Events without a picPath, such as a publish made from outside a draft, are ignored, as
        // is an event that arrives before any drafts were read.
        if(event != null  && !TextUtils.isEmpty(event.picPath) && draft != null && !Tools.isListEmpty(draft.drafts)){
            int size = draft.drafts.size();
            int removeIndex = -1;
            TopicPublishEntity entity;
            // Stops at the first draft whose draftId matches; no match leaves removeIndex at -1
            // and nothing is deleted.
            for(int i = 0; i < size; i++) {
                entity = draft.drafts.get(i);
                if(entity != null && event.picPath.equals(entity.draftId)) {
                    removeIndex = i;
                    break;
                }
            }
            // Uses the draft index directly as the cell index, which depends on the matching order
            // kept by onResume and onItemDelete.
            if(removeIndex >= 0 && cells.get(removeIndex) instanceof RVBaseCell) {
                onItemDelete((RVBaseCell) cells.get(removeIndex));
            }
        }
    }

    @Override
    public void onItemDelete(RVBaseCell childView) {
        //delete
        if(childView instanceof TopicDraftCell) {
            TopicDraftCell cell = (TopicDraftCell)childView;
            cells.remove(cell);
            if(null != draft) {
                // Removes the entity object the cell was built from, then writes the draft store
                // out again.
                draft.drafts.remove(cell.data);
                TopicDraftUtil.saveDraft(getContext());
            }
        }
        if(adapter != null) {
            adapter.remove(childView);
        }
        // The empty view follows whatever is left in cells after the removal.
        if(adapter != null) {
            if(Tools.isListEmpty(cells)) adapter.showEmpty();
            else adapter.hideEmpty();
        }
    }
}
