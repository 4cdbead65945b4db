package com.landario.stub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the server-built pages (template: the My tab and other pages the app builds from a template).
 * A page is plain data, as a server keeps it: the file pages/TYPE.json beside this class (the My tab's is
 * "me": its entries and the links they open), answered to template?type=TYPE; a type no file holds is left
 * to the rules of {@link ApiServer}.
 */
final class PageApi implements ApiServer.Area {
    @Override
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        InputStream page = path.equals("template") && p.get("type") != null
                ? PageApi.class.getResourceAsStream("pages/" + p.get("type") + ".json") : null;
        if (page == null) {
            return null;
        }
        Map<String, Object> answer = ApiServer.ok("message", "");
        answer.putAll(api.gson.fromJson(new InputStreamReader(page, java.nio.charset.StandardCharsets.UTF_8), Map.class));
        return answer;
    }
}
