/*
 * Header that adds nothing to PtrClassicDefaultHeader beyond its two constructors, the second of
 * which is the one layout inflation uses.
 */
package com.landario.library.ui.ptr.header;

import android.content.Context;
import android.util.AttributeSet;

import com.landario.library.ui.ptr.PtrClassicDefaultHeader;

/**
 * PtrClassicFrameLayout 的头部：箭头、状态文字和上次刷新时间
 */
public class WWMHeader extends PtrClassicDefaultHeader {

	public WWMHeader(Context context) {
		super(context);
	}

	public WWMHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
