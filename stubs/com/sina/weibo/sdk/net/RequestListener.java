// Stand-in for the Weibo SDK (com.sina.weibo.sdk.net.RequestListener): the answer of a Weibo open-API request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
