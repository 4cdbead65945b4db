/*
 * Holds one public MidierProfile, null until the sender assigns it.
 */
package com.landario.app.event;

import com.landario.app.midier.modle.MidierProfile;

public class MidierStateChangeEvent {
    public MidierProfile profile;
}
