/*
 * Declares one callback that receives a clicked link's content as a String.
 */
package com.landario.app.interf;

public interface HyperLinkClick {

    void onLinkClick(String content);
}
