package com.landario.app;

import com.google.gson.Gson;
import com.landario.stub.ApiServer;

import java.util.Collections;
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

    /** Keeps an order of an item between two accounts in the stand-in, as the checkout would have left it. */
    public static Map<String, Object> order(ApiServer api, String form, String item, String seller, String buyer) throws Exception {
        post(api, "order/create", form);
        Map<String, Object> order = api.items("order").get(0);
        if (item != null) {
            order.put("item", Collections.singletonMap("name", item));
        }
        order.put("seller", Collections.singletonMap("uid", seller));
        order.put("buyer", Collections.singletonMap("uid", buyer));
        return order;
    }
}
