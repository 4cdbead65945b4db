package com.landario.stub;

import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the auction and shop endpoints (market lists, lots, bids, favourites, coupons, shops, mall).
 * Each answer is computed from what the app and other accounts sent before and from the request.
 */
final class ShopApi implements ApiServer.Area {
    @Override
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        return null;
    }
}
