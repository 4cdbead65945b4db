/*
 * GET request task for the calendar endpoint whose reply is parsed as a CalendarEntity. It is
 * abstract, so callers subclass it to handle the result, and it adds an optional astroid query
 * parameter.
 */
package com.landario.app.calendar.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CalendarEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CalendarTask extends BaseTask<CalendarEntity> {

    public CalendarTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "calendar/?";
    }



    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // A null or empty astroId leaves the astroid parameter out of the request.
        if (!TextUtils.isEmpty(astroId)) {
            params.put("astroid", this.astroId);
        }
        return super.requestGet(params);
    }

    /**
     * Read by requestGet when the query parameters are built, so set it before starting the
     * request.
     */
    public String astroId;

}
