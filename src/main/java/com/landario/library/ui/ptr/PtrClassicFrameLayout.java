/*
 * Pull-to-refresh frame that builds its own WWMHeader in every constructor; both setLastUpdateKey
 * overloads do nothing.
 */
package com.landario.library.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.landario.library.ui.ptr.header.WWMHeader;

/**
 * 下拉刷新控件
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	private WWMHeader header;

	public PtrClassicFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	private void initHeader() {
		// The same instance is set as the header view and registered as a UI handler, so getHeader
		// returns the object that receives the callbacks.
		header = new WWMHeader(getContext());
		setHeaderView(header);
		addPtrUIHandler(header);
	}


	public WWMHeader getHeader() {
		return header;
	}

	// 空实现
	public void setLastUpdateKey(String key) {
	}

	// 空实现
	public void setLastUpdateKey(Object o) {
	}
}
