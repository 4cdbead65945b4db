/*
 * Holds a result code and an Intent, the same pair that an activity result delivers.
 */
package com.landario.app.event;

import android.content.Intent;

/**
 * 传递媒体文件选择结果
 */

public class MediaSelectEvent {
    public int resultCode;
    public Intent data;
}
