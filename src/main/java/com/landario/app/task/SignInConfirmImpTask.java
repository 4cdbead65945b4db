/*
 * Submits a check-in result: the base request runs first with the map, and the result entry is
 * then added to that same map.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SignInEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class SignInConfirmImpTask extends BaseImpTask<SignInEntity> {

    public SignInConfirmImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL
                + "task/submit_checkin?";
    }

   public String result;

   @Override
   protected void request(Map<String,String> requestParams){
       super.request(requestParams);
       // Only null is skipped; an empty result is still put.
       if (result!=null){
           requestParams.put("result",result);
       }
   }
}
