/*
 * Declares a callback for clicking an image, given its View and its PictureEntity.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.PictureEntity;

public interface OnImageClickListener {

    void onImageClick(View itemView, PictureEntity pictureEntity);
}
