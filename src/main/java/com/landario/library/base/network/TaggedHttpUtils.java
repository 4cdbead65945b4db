package com.landario.library.base.network;

/**
 * The request queue of {@link HttpUtils} under the name some callers use: same queue, same
 * pending requests.
 */
public class TaggedHttpUtils extends HttpUtils {
}
