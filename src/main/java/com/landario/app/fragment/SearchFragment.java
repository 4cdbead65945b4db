/*
 * Abstract base fragment whose subclasses run a search from a keyword, a boolean flag and an order
 * string.
 */
package com.landario.app.fragment;

import com.landario.app.framwork.BaseFragment;

public abstract class SearchFragment extends BaseFragment{

    public abstract void search(String keyWord, boolean setPricePressed, String order);

}
