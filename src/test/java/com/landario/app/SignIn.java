package com.landario.app;

import android.preference.PreferenceManager;

import com.landario.library.base.BaseApplication;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** An account on the API stand-in, signed in on this device the way the app keeps it (token and uid). */
public final class SignIn {
    private SignIn() {
    }

    /** Registers (or signs in) the mobile with a fresh device token; returns the account's uid. */
    public static String as(ApiServer api, String mobile, String name) throws Exception {
        String token = new JSONObject(post(api, "token/get", "")).getString("token");
        String account = "token=" + token + "&mobile=" + mobile + "&password=secret1";
        JSONObject user = new JSONObject(post(api, "user/register", account + "&username=" + name));
        if (!"200".equals(user.getString("code"))) {
            user = new JSONObject(post(api, "user/login", account));
        }
        String uid = user.getString("uid");
        BaseApplication.token = token;
        BaseApplication.uid = uid;
        UserInfo info = new UserInfo();
        info.uid = uid;
        info.username = name;
        UserEntity.getInstance().setUserInfo(info);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", token).putString("uid", uid).putString("user_name", name).commit();
        return uid;
    }

    /** Sends a form to the stand-in as another client would; returns the answer. */
    public static String post(ApiServer api, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
