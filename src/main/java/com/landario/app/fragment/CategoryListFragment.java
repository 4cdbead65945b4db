/*
 * Builds a knowledge list fragment whose arguments ask for category loading by node name. A null
 * node gives an empty name instead of failing.
 */
package com.landario.app.fragment;

import android.os.Bundle;

import com.landario.app.bean.Node;

/**
 * 分类节点下的知识列表：即按分类名加载的KnowLedgeListFragment
 */
public class CategoryListFragment extends KnowLedgeListFragment {

    public static CategoryListFragment newInstance(Node node) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "category");
        bundle.putString("name", node == null ? "" : node.name);
        fragment.setArguments(bundle);
        return fragment;
    }
}
