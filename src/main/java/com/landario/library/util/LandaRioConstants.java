/*
 * Holds the string addresses of in-app links: each constant appends its own path name to one
 * shared prefix, so changing the prefix changes every address built from it.
 */
package com.landario.library.util;

public class LandaRioConstants {
    /**
     * Prefix that every other constant in this class is concatenated onto.
     */
    public static final String baseScheme = "landario://";

    // 头条
    public static final String toutiaoScheme = baseScheme + "toutiao";

    // 相册
    public static final String albumScheme = baseScheme + "album";

    public static final String browseTranScheme = baseScheme + "browse_tran";

    public static final String browseScheme = baseScheme + "browse";

    // 分享
    public static final String shareScheme = baseScheme + "share";

    // 关注
    public static final String followScheme = baseScheme + "follow";

    public static final String gitExchangeListScheme = baseScheme + "git_exchange_list";

    //微拍
    public static final String weipaiScheme = baseScheme + "weipai";

}
