package com.landario.app;

import com.google.gson.Gson;
import com.landario.stub.ApiServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** What the job tests share: a request straight to the API stand-in, answered as a map. */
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
}
