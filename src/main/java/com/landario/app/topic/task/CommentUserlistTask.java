/*
 * Supplies the endpoint and an optional page parameter for a GET to comment/userlist whose reply
 * BaseImpTask parses as CommentsEntity; the class is abstract, so callers subclass it.
 */
package com.landario.app.topic.task;

import android.content.Context;

import com.landario.app.bean.CommentsEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CommentUserlistTask extends BaseImpTask<CommentsEntity> {

    public int pageNumber;

    public CommentUserlistTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "comment/userlist?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {

        // A zero or negative pageNumber, including the default of 0, sends no page parameter; a
        // value of 3 adds page=3.
        if (pageNumber > 0) {
            map.put("page", pageNumber + "");
        }
        return super.requestGet(map);
    }

}
