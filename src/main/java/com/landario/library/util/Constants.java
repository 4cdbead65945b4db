/*
 * Holds app-wide constants and the API and web base URLs, which are read from system properties
 * when the class loads and can be reread with initEnvironmentUrls.
 */
package com.landario.library.util;

/**
 * 常量。接口和网页的根地址是运行时的设置：系统属性 landario.api 和 landario.web
 * （网页地址缺省与接口地址相同）。
 */
public class Constants {

    private static final String DEFAULT_API_BASE_URL = "http://localhost:8080/";

    /** 接口根地址，以 / 结尾 **/
    public static String API_BASE_URL;
    /** 网页根地址，以 / 结尾 **/
    public static String WEB_BASE_URL;

    /** 0 首页、发现、拍卖，1 微拍 **/
    public static int ENVIRONMENT = 0;
    /** 拍卖列表的类型 **/
    public static String APP_TYPE = "1";

    public static final String APP_KEY = "YOUR_LEANCLOUD_APP_ID";
    public static final String APP_SECRET = "YOUR_LEANCLOUD_APP_KEY";

    static {
        initEnvironmentUrls();
    }

    /**
     * 重新读取接口和网页的根地址
     */
    public static void initEnvironmentUrls() {
        API_BASE_URL = withSlash(System.getProperty("landario.api", DEFAULT_API_BASE_URL));
        WEB_BASE_URL = withSlash(System.getProperty("landario.web", API_BASE_URL));
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
