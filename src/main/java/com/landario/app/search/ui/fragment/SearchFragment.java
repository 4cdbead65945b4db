/*
 * Base for search result pages, which each receive the keyword through search.
 */
package com.landario.app.search.ui.fragment;

import com.landario.library.base.fragment.BaseFragment;

public abstract class  SearchFragment extends BaseFragment {
    public abstract void search(String keyword,boolean isLoadMore,String autoKey );

}
