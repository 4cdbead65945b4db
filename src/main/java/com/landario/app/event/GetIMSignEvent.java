/*
 * Bundles a type string, meant to be one of the three TYPE_ constants, with a user id, an IM sign
 * and an Android Context, all public.
 */
package com.landario.app.event;

import android.content.Context;

public class GetIMSignEvent {
    public final static String TYPE_LOGIN = "login";
    public final static String TYPE_CONVERSATION = "conversation";
    public final static String TYPE_LOGIN_AND_CONVERSATION = "login_and_conversation";

    public String type;
    public String userId;
    public String imSign;
    public Context context;
}
