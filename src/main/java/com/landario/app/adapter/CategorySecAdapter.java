/*
 * Supplies one pager page per category: a HomeFragment for categories of type topic, and a
 * knowledge list keyed by the category name for any other type. setCategories replaces the list
 * and refreshes the pager. Each fragment built by getItem is recorded by position so
 * getCachedFragment can return it later.
 */
package com.landario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landario.app.bean.CategoryBean;
import com.landario.app.fragment.HomeFragment;
import com.landario.app.fragment.KnowLedgeListFragment;
import com.landario.app.framwork.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategorySecAdapter extends FragmentStatePagerAdapter {
	private ArrayList<CategoryBean> categories = new ArrayList<>();
	private HashMap<Integer, Fragment> fragments = new HashMap<>();

	public CategorySecAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Returns null for a position beyond the list.
		if (getCount() > position) {
			CategoryBean categoryBean = categories.get(position);

			if(categoryBean.type.equals("topic")){
				fragment = HomeFragment.newInstanceWithCategory(categoryBean,position);
			}else{
				fragment = KnowLedgeListFragment.newInstance("category",categoryBean.name);
			}

			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position).sec_tag;
	}

	public void setCategories(List<CategoryBean> values) {
		// A null list is ignored and leaves the current pages unchanged.
		if (values != null) {
			synchronized (categories) {
				categories.clear();
				categories.addAll(values);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取该页面所对应的Fragment
	 */
	public Fragment getCachedFragment(int index) {
		return fragments != null ? fragments.get(index) : null;
	}
}
