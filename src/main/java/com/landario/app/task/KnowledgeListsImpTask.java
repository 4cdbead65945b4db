/*
 * Lists articles as ArticleEntity from knowledge/lists, filtered by the optional type, page and
 * name. Each one is added to the requestGet map only when non-empty, and then the base task
 * handles the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ArticleEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class KnowledgeListsImpTask extends BaseImpTask<ArticleEntity> {
    public String type ;
    public String page;
    public String name;


    public KnowledgeListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "knowledge/lists?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }
        if(!TextUtils.isEmpty(name)){
            try {
                // The field itself is stored back in URL-encoded UTF-8 form; for example, "a b"
                // becomes "a+b". If encoding throws, the stack trace is printed and the name is
                // sent as it stood.
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("name", name);
        }
        return super.requestGet(map);
    }

}
