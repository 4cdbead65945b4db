package com.landario.library.ui.ptr;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

/**
 * Default ptr handler, this class is to help you with Ptr, to check the content whether can scroll up or not. <br/>
 * 页面中的View是否可以向上滑动,针对所有的View</br>
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	/**
	 * 三个参数分别为：frame,content,header</br>
	 * 内容不能向上滑动时可以刷新<br/>
	 * Default implement for check can perform pull to refresh<br/>
	 *
	 * @param frame
	 * @param content
	 * @param header
	 * @return
	 */
	public static boolean canRefreshContent(PtrFrameLayout frame, View content, View header) {

		// Frame and header are unused; refresh is allowed only when the content cannot scroll
		// further up.
		return !canScrollUp(content);
	}

	/**
	 * 如果滑动的View是AbsListView，则进行下面的操作，如果不是则使用默认系统的方法
	 *
	 * @param view
	 * @return
	 */
	public static boolean canScrollUp(View view) {
		// Below API 14, where canScrollVertically is unavailable, an AbsListView can scroll up
		// only if it has children and either its first visible position is past 0 or its first
		// child's top lies above the top padding.
		if (Build.VERSION.SDK_INT < 14) {
			if (view instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) view;
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
						.getPaddingTop());
			} else {
				return view.getScrollY() > 0;
			}
		} else {
			return view.canScrollVertically(-1);
		}
	}

	/**
	 * 重写方法
	 *
	 * @param frame
	 * @param content
	 * @param header
	 * @return
	 */

	@Override
	public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
		return canRefreshContent(frame, content, header);
	}

}
