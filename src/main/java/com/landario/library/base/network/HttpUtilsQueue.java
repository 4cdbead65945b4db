package com.landario.library.base.network;

/**
 * The request queue of {@link HttpUtils_2} under the name some callers use: same queue, same
 * pending requests.
 */
public class HttpUtilsQueue extends HttpUtils_2 {
}
