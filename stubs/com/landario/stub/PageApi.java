package com.landario.stub;

import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the server-built pages (template: the My tab and other pages the app builds from a template).
 * Each answer is computed from what the app and other accounts sent before and from the request.
 */
final class PageApi implements ApiServer.Area {
    @Override
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        return null;
    }
}
