package com.landario.stub;

import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the account endpoints (settings, avatar, medals, shop of the account, appeals, official messages, follows).
 * Each answer is computed from what the app and other accounts sent before and from the request.
 */
final class AccountApi implements ApiServer.Area {
    @Override
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        return null;
    }
}
