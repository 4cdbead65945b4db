/*
 * Declares one callback that receives the View clicked for a comment.
 */
package com.landario.app.interf;

import android.view.View;

public interface CommentClickListener {

    void onCommentClick(View view);
}
