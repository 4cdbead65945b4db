package com.landario.library.base.adapter;

import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * Plain cell adapter: the cells bind themselves, with no loading, empty or error rows.
 */
public class RVAdapter extends RVBaseAdapter {

	@Override
	protected void onBindItem(RVBaseViewHolder holder, int position) {
	}
}
