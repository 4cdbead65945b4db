/*
 * Declares three separate click callbacks, for praise, comment and share, each given the clicked
 * View.
 */
package com.landario.app.interf;

import android.view.View;

public interface PraiseCommentShareClickListener {

    void onPraiseClick2(View view);

    void onCommentClick2(View view);

    void onShareClick2(View view);
}
