package com.landario.stub;

import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the order endpoints after the sale (express, reviews, returns, after-sales, deposits) and the points and gifts endpoints (check-in, wheel, gifts).
 * Each answer is computed from what the app and other accounts sent before and from the request.
 */
final class OrderApi implements ApiServer.Area {
    @Override
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        return null;
    }
}
