/*
 * Asks the search/navbar endpoint for CategoryEntity results. When the search text q is set, it is
 * added to the query pairs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CategoryEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchNavbarTask extends BaseTask<CategoryEntity> {
	public String q;

	public SearchNavbarTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "search/navbar?";
	}
    
    @Override
    protected Map<String, String> requestGet(Map<String, String> pairs) {
    	if(!TextUtils.isEmpty(q)) {
    		try {
				// The field itself is overwritten with the encoded text, so "a b" becomes "a+b" in
				// both the field and the map. If the encoder throws, the raw q is still put below.
				q = URLEncoder.encode(q, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		pairs.put("q", q);
    	}
    	return super.requestGet(pairs);
    }

}
