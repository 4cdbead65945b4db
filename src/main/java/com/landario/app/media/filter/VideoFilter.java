/*
 * Abstract filter that renders itself as a string, plus a comma joiner for lists of filters.
 */
package com.landario.app.media.filter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Video filter base class.
 */
public abstract class VideoFilter {
    abstract public String toFilterString();
    
    /**
     * Commas go only between items, so two filters give "a,b" and an empty list yields no text.
     */
    public static String joinFilters(ArrayList<VideoFilter> filters) {
        StringBuffer sb = new StringBuffer();
        Iterator<VideoFilter> i = filters.iterator();
        while (i.hasNext()) {
            sb.append(i.next().toFilterString());
            if (i.hasNext())
                sb.append(",");
        }
        return sb.toString();
    }
}
