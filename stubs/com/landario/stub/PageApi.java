package com.landario.stub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the server-built pages (template: the My tab and other pages the app builds from a template).
 * A page is plain data, as a server keeps it: the file pages/TYPE.json beside this class (the My tab's is
 * "me": its entries and the links they open), answered to template?type=TYPE; a type no file holds is left
 * to the rules of {@link ApiServer}. The blocks an operator set at the top of an auction tab or category
 * (weipai/module, {@link ShopApi}) are kept alike, as the list of pages/weipai-CLASSID.json.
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

    /** The blocks of the page kept as pages/NAME.json, none when no file holds it. */
    @SuppressWarnings("unchecked")
    static List<Object> blocks(ApiServer api, String name) {
        InputStream page = PageApi.class.getResourceAsStream("pages/" + name + ".json");
        return page == null ? new ArrayList<>()
                : (List<Object>) api.gson.fromJson(new InputStreamReader(page, java.nio.charset.StandardCharsets.UTF_8), Map.class).get("list");
    }
}
