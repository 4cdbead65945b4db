/*
 * Declares a callback for deleting an image, given its View and its PictureEntity.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.PictureEntity;

public interface OnDeleteImageListener {

    void onImageDelete(View itemView, PictureEntity pictureEntity);
}
