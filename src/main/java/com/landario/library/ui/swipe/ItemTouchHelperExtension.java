/*
 * ItemTouchHelper that remembers the RecyclerView it is attached to, so that closeSwipe can later
 * return every visible row to its resting place and rebind the list.
 */
package com.landario.library.ui.swipe;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表项侧滑：ItemTouchHelper，另可把滑开的项收回
 */
public class ItemTouchHelperExtension extends ItemTouchHelper {

    private RecyclerView recyclerView;

    public ItemTouchHelperExtension(Callback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Stored after the super call; a null argument detaches the helper and makes closeSwipe a
        // no-op.
        this.recyclerView = recyclerView;
    }

    /**
     * 收回滑开的项：各项回到原位并重新绑定，之后可以再次侧滑
     */
    public void closeSwipe() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // clearView resets the offset a swipe left on each attached child;
            // notifyDataSetChanged below then rebinds every row.
            Callback.getDefaultUIUtil().clearView(recyclerView.getChildAt(i));
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
