/*
 * Shows the category list for one Node, which the launching intent passes under the "node" extra.
 * It places a CategoryListFragment built from that node into category_replace_layout. The add
 * image is hidden but keeps a click handler. That handler clears LandaRioApplication.publishFlag
 * and opens AlbumActivity with the node's name as "tag" and a topic_type of 1.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.Node;
import com.landario.app.fragment.CategoryListFragment;
import com.landario.library.base.activity.BaseActivity;

public class CategoryListActivity extends BaseActivity {
    @Bind(R.id.staggered_add_image)
    ImageView addImage;

    @Bind(R.id.category_parent_layout)
    RelativeLayout parentLayout;

    private Node node;

    CategoryListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The node must be read before initViews, because both the fragment and the click handler
        // use it.
        node = (Node) getIntent().getSerializableExtra("node");
        setContentView(R.layout.wenwan_category_list_layout);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        fragment = CategoryListFragment.newInstance(node);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.category_replace_layout, fragment)
                .commitAllowingStateLoss();

        // While the image stays GONE, the click handler below cannot fire.
        addImage.setVisibility(View.GONE);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag", node.name);
                intent.setClass(CategoryListActivity.this, AlbumActivity.class);
                intent.putExtra("topic_type", 1);
                LandaRioApplication.publishFlag = false;
                CategoryListActivity.this.startActivity(intent);
            }
        });
    }
}
