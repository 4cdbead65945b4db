/*
 * Requests the pictures of a topic circle as a SubjectPicEntity. It sets only the endpoint and
 * adds no query values itself.
 */
package com.landario.app.midier.task;

import android.content.Context;

import com.landario.app.midier.modle.SubjectPicEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

/**
 * Class Note: 获取主题圈图片
 */
public abstract class Topic_teamPicsImpTask extends BaseImpTask<SubjectPicEntity> {

    public Topic_teamPicsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic_team/pics?";
    }

}
