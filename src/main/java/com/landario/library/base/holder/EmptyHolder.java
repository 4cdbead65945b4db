/*
 * Builds the list rows shown when there is no data: either a bare placeholder view, or a given
 * view whose empty-text child gets the message with an icon drawn above it.
 */
package com.landario.library.base.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.library.R;

/**
 * 空数据提示的一行：文字和上方的图标，创建时就设好，不需要绑定
 */
public class EmptyHolder extends RecyclerView.ViewHolder {

    /**
     * 没有内容的一行
     */
    public EmptyHolder(Context context) {
        super(new View(context));
    }

    public EmptyHolder(View view, String text, int iconResId) {
        super(view);
        TextView textView = (TextView) view.findViewById(R.id.empty_text_view);
        // Layouts without the empty_text_view child are accepted; the text and icon are then not
        // set.
        if (textView != null) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
    }
}
