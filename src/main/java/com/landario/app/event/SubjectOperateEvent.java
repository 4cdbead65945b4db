/*
 * Pairs a SubjectEntity with a success flag, both public fields.
 */
package com.landario.app.event;

import com.landario.app.midier.modle.SubjectEntity;

public class SubjectOperateEvent {
    public SubjectEntity subject;
    public boolean success;
}
