/*
 * Response model that pairs one ShuoShuoBean with a MidierProfile and a claim string.
 */
package com.landario.app.topic.modle;

import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.bean.BaseEntity;

public class ShuoShuoDetailEntity extends BaseEntity
{
    public ShuoShuoBean shuoshuo;
    public MidierProfile midier;
    public String claim;
}
