package com.landario.app;

import com.google.gson.Gson;
import com.landario.stub.ApiServer;

import java.util.Map;

/** What the job tests share: a request straight to the API stand-in, answered as a map. */
public final class Account {
    private Account() {
    }

    /** Posts form values to an endpoint of the stand-in, as another user or the server side would. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(ApiServer api, String endpoint, String form) throws Exception {
        return new Gson().fromJson(SignIn.post(api, endpoint, form), Map.class);
    }
}
