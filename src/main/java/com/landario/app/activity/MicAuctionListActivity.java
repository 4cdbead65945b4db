/*
 * Shows an auction list whose mode comes from the launching intent: a "type" extra wins; otherwise
 * a data URI with host "myselllist" gives "my_list", and anything else keeps "list". initData
 * settles the mode and owner uid before initView builds the title bar and fragments from them.
 * Only "list" mode adds the search and subscription buttons and a filter fragment. Filter changes
 * come back through onFilterChanged and are passed on to the list fragment.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.fragment.MicAuctionFilterFragment;
import com.landario.app.fragment.MicAuctionListFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TransferHelper;

public class MicAuctionListActivity extends BaseImpActivity implements MicAuctionFilterFragment.MicAuctionFilterListener {

	private String listType = "list";
	private FragmentManager fragmentManager;
	private MicAuctionListFragment listFragment;
	private MicAuctionFilterFragment filterFragment;
	private String ownerUid;

	@Override
	protected void initData(Bundle savedInstanceState) {
		String type = getIntent().getStringExtra("type");
		ownerUid = getIntent().getStringExtra("uid");

		if (!TextUtils.isEmpty(type)) {
			listType = type;
		} else {
			Uri uri = getIntent().getData();
			if (uri != null && "myselllist".equals(uri.getHost())) {
				listType = "my_list";
			}
		}

		// With no uid extra the owner falls back to the logged-in user, so "sub" and "my_list"
		// screens opened without one show the current user's items.
		if (TextUtils.isEmpty(ownerUid)) {
			ownerUid = LandaRioApplication.uid;
		}

		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void initView() {
		String defaultTitle = getIntent().getStringExtra("wwm_title");
		
		if ("sub".equals(listType)) {
			defaultTitle = "我的订阅";

		} else if ("my_list".equals(listType)) {
			// The fixed title is used only for the user's own list; for another owner the
			// "wwm_title" extra stays as the title.
			if (LandaRioApplication.uid.equals(ownerUid) || TextUtils.isEmpty(ownerUid)) {
				defaultTitle = "我的拍品";
			}

		} else {
			if (TextUtils.isEmpty(defaultTitle)) {
				defaultTitle = "拍吧";
			}
			rightText.setVisibility(View.GONE);
		}

		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, defaultTitle);

		if ("list".equals(listType)) {
			// 右上角搜索
			rightImage.setImageResource(R.drawable.ic_mic_auction_search);
			rightImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TransferHelper.transfer(MicAuctionListActivity.this, "landario://search?type=123");
				}
			});

			// 收藏
			titleImage.setImageResource(R.drawable.ic_mic_auction_collect);
			titleImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Subscriptions open another instance of this activity in "sub" mode for the
					// same owner, passing the uid so the new screen does not fall back to a
					// different user.
					Intent intent = new Intent(MicAuctionListActivity.this, MicAuctionListActivity.class);
					intent.putExtra("type", "sub");
					intent.putExtra("uid", ownerUid);
					startActivity(intent);
				}
			});

			listFragment = MicAuctionListFragment.newInstance(listType);

			// 拍吧才有的过滤内容
			findViewById(R.id.mic_auction_filter_replace_layout).setVisibility(View.VISIBLE);
			filterFragment = MicAuctionFilterFragment.newInstance(false);
			fragmentAssembler(filterFragment, R.id.mic_auction_filter_replace_layout);

		} else {
			// Non-"list" modes get a fragment bound to ownerUid; "list" mode is built without a
			// uid.
			listFragment = MicAuctionListFragment.newInstanceWithUid(listType, ownerUid);
		}

		fragmentAssembler(listFragment, R.id.mic_auction_fragment_replace_layout);
	}

	@Override
	protected void onTitleDoubleClick(View titleTextView) {
		// Double-tapping the title scrolls the current list back to its top.
		if (listFragment != null) {
			listFragment.scrollToTop();
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_mic_auction_list_layout;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFilterChanged(String type, String code, String status, String service) {
		// 通知列表开始过滤
		if (listFragment != null) {
			// The filter's type, code and status are passed on with false as the last argument.
			listFragment.updateFilter(type, code, status, false);
		}

	}
}
