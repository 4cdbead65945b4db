package com.landario.app;

import com.google.gson.Gson;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** What the job tests share: a request straight to the API stand-in, and an account signed in there. */
public final class Account {
    private Account() {
    }

    /** Posts form values to an endpoint of the stand-in, as another user or the server side would. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(ApiServer api, String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), Map.class);
    }

    /** Registers a user on the stand-in and holds its token and uid where the app keeps them once signed in. */
    public static String signIn(ApiServer api, String mobile, String name) throws Exception {
        String token = (String) post(api, "token/get", "").get("token");
        Map<String, Object> user = post(api, "user/register", "token=" + token + "&mobile=" + mobile
                + "&username=" + name + "&password=secret");
        if (!"200".equals(user.get("code"))) {
            user = post(api, "user/login", "token=" + token + "&mobile=" + mobile + "&password=secret");
        }
        BaseApplication.userId = token;
        BaseApplication.appVersion = (String) user.get("uid");
        return BaseApplication.appVersion;
    }
}
