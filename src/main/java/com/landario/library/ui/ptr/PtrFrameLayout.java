/*
 * Pull-to-refresh container that subclasses the cube-views PtrFrameLayout so callers can use this
 * package's handler and indicator types. Each handler registered here is wrapped in an adapter for
 * the library interface. The adapter forwards every callback, passing this layout in place of the
 * library-typed frame argument. The constructor installs this package's PtrIndicator, which lets
 * position callbacks hand it on with the package type.
 */
package com.landario.library.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landario.library.ui.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新容器：ultra-ptr 的 PtrFrameLayout，回调用本包的 PtrHandler、PtrUIHandler 和 PtrIndicator
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Installing the package indicator here is what makes the cast in onUIPositionChange below
		// succeed; a plain library indicator set later would make that cast throw.
		setPtrIndicator(new PtrIndicator());
	}

	/**
	 * Overloads the library's setPtrHandler with the package type; the library still receives its
	 * own handler type, through the wrapper.
	 */
	public void setPtrHandler(final PtrHandler ptrHandler) {
		setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
				// The library's frame argument is ignored in favour of this layout's own
				// reference, which carries the package type.
				return ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
			}

			@Override
			public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				ptrHandler.onRefreshBegin(PtrFrameLayout.this);
			}
		});
	}

	/**
	 * Each call creates a new wrapper, so the library cannot recognise a repeat registration of
	 * the same handler.
	 */
	public void addPtrUIHandler(final PtrUIHandler ptrUIHandler) {
		addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
			@Override
			public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				ptrUIHandler.onUIReset(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				ptrUIHandler.onUIRefreshPrepare(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				ptrUIHandler.onUIRefreshBegin(PtrFrameLayout.this);
			}

			@Override
			public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				ptrUIHandler.onUIRefreshComplete(PtrFrameLayout.this);
			}

			@Override
			public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status,
										   in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
				// The cast relies on the indicator installed in the constructor.
				ptrUIHandler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) ptrIndicator);
			}
		});
	}

	/**
	 * 上次刷新时间按这个对象的类名记录（头部为 PtrClassicDefaultHeader 时）
	 */
	public void setLastUpdateTimeRelateObject(Object object) {
		// With any other header, or none, the call does nothing.
		View header = getHeaderView();
		if (header instanceof PtrClassicDefaultHeader) {
			((PtrClassicDefaultHeader) header).setLastUpdateKey(object);
		}
	}
}
