package com.landario.app.interf;

import com.landario.app.bean.PictureEntity;

import java.util.ArrayList;

/**
 * 上传文件进度监听
 */
public interface UpLoadFileListener {
    /**
     * 完成上传
     */
    void onUploadFinished(ArrayList<PictureEntity> pictures);

    /**
     * 文件上传进度
     */
    void onUploadProgress(int progress, int max);

    /**
     * 文件上传失败
     */
    void onUploadFailed();
}
