/*
 * Shows a screen where the user writes a reason, attaches pictures and submits, with every action
 * forwarded to a presenter. `newInstance` stores the request id in the arguments, `onAttach` reads
 * it, and `onCreate` builds the presenter with it, so the id must be present before `onCreate`
 * runs. Pictures live in the shared `TagPictures` singleton: picker results refresh the adapter
 * from it, and it is uploaded once a token arrives through `showQiNiuToken`. The presenter follows
 * the lifecycle: started in `onViewCreated`, saved on resume, released on pause and stopped on
 * destroy.
 */
package com.landario.app.jianbao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.jianbao.contract.ShouHouCreateContract;
import com.landario.app.jianbao.presenter.ShouHuoCreatePresenter;
import com.landario.app.widget.ExtendEditText;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.ToastUtil;

public class ShouHuoCreateFragment extends BaseFragment implements ShouHouCreateContract.View{

    @Bind(R.id.shouhuo_edit_text)
    ExtendEditText editText;

    @Bind(R.id.shouhuo_img_recycler_view)
    RecyclerView imgRecyclerView;

    @Bind(R.id.shouhuo_submit_text)
    TextView submitText;

    private LinearLayoutManager layoutManager;
    private UploadPicAdapter adapter;
    /**
     * Stays null when the fragment was created without arguments; the presenter then receives
     * null.
     */
    private String requestId;
    ShouHouCreateContract.Presenter presenter;

    /**
     * The singleton's list is shared state, so removing a picture here also removes it for every
     * other reader of `TagPictures`.
     */
    TagPictures pictures = TagPictures.getInstance();
    /**
     * Null until the first token arrives; `onActivityResult` uses null to choose between
     * restarting the presenter and uploading straight away.
     */
    QiNiuTokenEntity qiNiuToken;

    public static ShouHuoCreateFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ShouHuoCreateFragment fragment = new ShouHuoCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read in `onAttach` because it runs before `onCreate`, where the presenter needs the
            // id.
            requestId = bundle.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a `BaseActivity`, or this cast throws.
        presenter = new ShouHuoCreatePresenter((BaseActivity) getActivity(), this, requestId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // against a container.
        View v = inflater.inflate(R.layout.shouhuo_create_fragment, null);
        ButterKnife.bind(this, v);
        initRecyclerView();
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness test uses the untrimmed text, so whitespace-only input passes and
                // reaches the presenter as an empty string after trim.
                if (!TextUtils.isEmpty(editText.getText())) {
                    if (presenter != null) {
                        presenter.submitReason(editText.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showToast("请输入申请理由");
                }
            }
        });
        return v;
    }

    private void initRecyclerView() {
        // Tile height is a quarter of the screen width minus 10dp, using integer division; for
        // example, screenWidth 1080 and density 3 give round(1050) / 4 = 262 px.
        int height = Math.round((LandaRioApplication.screenWidth - LandaRioApplication.density * 10))/4;
        // Assumes the recycler's parent is a LinearLayout; any other parent type makes this cast
        // throw.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRecyclerView.getLayoutParams();
        params.height = height;
        imgRecyclerView.setLayoutParams(params);
        adapter = new UploadPicAdapter(getActivity(), 4, 9, 1);
        adapter.setDeletable(true);
        adapter.setRemoveListener(new UploadPicAdapter.ItemRemoveListener() {
            @Override
            public void onPictureRemoved(PictureEntity pic) {
                // A removed picture leaves the shared list first and is then handed to the
                // presenter's `uploadPicture`.
                if (pictures != null) {
                    pictures.pictures.remove(pic);
                }
                if (presenter != null) {
                    presenter.uploadPicture(pic);
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(layoutManager);
        imgRecyclerView.setAdapter(adapter);
        // Fixed size is consistent with the height set explicitly above; adapter changes do not
        // resize the list.
        imgRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (presenter != null) {
            // Runs on every view creation, so a view recreated from the back stack starts the
            // presenter again.
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // `save` and `release` pair with resume and pause, so they run once per foreground
            // cycle.
            presenter.save();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showQiNiuToken(QiNiuTokenEntity token) {
        // Keeping the token lets later picker results upload directly instead of restarting the
        // presenter.
        this.qiNiuToken = token;
        if (presenter != null) {
            presenter.uploadPictures(pictures.pictures);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. `resultCode` and `data` are ignored, and the pictures
        // are read from the shared singleton instead.
        if (requestCode == 1) {
            TagPictures tagPictures = TagPictures.getInstance();
            adapter.refreshContentList(tagPictures.pictures);
            if (qiNiuToken == null) {
                if (presenter != null) {
                    presenter.start();
                }
            } else {
                if (presenter != null) {
                    presenter.uploadPictures(tagPictures.pictures);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, while the presenter lives on until
        // `onDestroy`.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is stopped only when the fragment itself is destroyed, not when just
            // its view goes away.
            presenter.stop();
        }
    }
}
