/*
 * Sends an invite code to task/verify_invitecode and returns an InviteCodeEntity. The code comes
 * from the public field, set before running.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InviteCodeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class VerifyInvitecodeTask extends BaseTask<InviteCodeEntity> {
	public String code;

    public VerifyInvitecodeTask(Context context) {
		super(context);
	}
    
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/verify_invitecode?";
    }

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        // A null or empty code is left out of the pairs entirely rather than sent blank.
        if(!TextUtils.isEmpty(code)) {
        	pairs.put("code", code);
        }
    }

}
