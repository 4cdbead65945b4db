/*
 * Declares two delete callbacks, one for a VideoBean and one for a MediaObject, each also given
 * the item View.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.VideoBean;
import com.yixia.camera.model.MediaObject;

public interface OnDeleteVideoListener {

    void onVideoDelete(View itemView, VideoBean videoBean);

    void onMediaObjectDelete(View itemView, MediaObject mediaObject);
}
