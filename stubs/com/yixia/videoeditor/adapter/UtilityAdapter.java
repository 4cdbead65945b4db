// Stand-in for the yixia video recorder SDK (com.yixia.videoeditor.adapter.UtilityAdapter): the native filter
// parser, which this stand-in has none of.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {
    private static boolean filterParserReady;

    public static boolean initFilterParser() {
        filterParserReady = true;
        return true;
    }

    public static void freeFilterParser() {
        filterParserReady = false;
    }
}
