/*
 * Form for sending an item out for appraisal. The user picks a category in a picker activity
 * (request code 8) and enters weight, price and a description. Four required photos fill slots 0
 * to 3 (front, back, side, coin reference), and extra photos come from slot 4 and up, all picked
 * in an album activity (request code 1). After each album result the fragment uploads every
 * picture it holds through the presenter, calling presenter.start first while no upload token is
 * held; showQiNiuToken then stores the token and runs the upload. Submit validates the form and
 * passes the category id and texts to the presenter, whose save, release and stop calls follow
 * resume, pause and destroy.
 */
package com.landario.app.jianbao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.jianbao.contract.JianBaoContract;
import com.landario.app.jianbao.presenter.JianBaoPresenter;
import com.landario.app.jianbao.ui.activity.JianBaoCategoryActivity;
import com.landario.app.jianbao.ui.widget.JianBaoImgLayout;
import com.landario.app.jianbao.ui.widget.JianBaoImgView;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.Constants;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

/**
 * 在线鉴宝
 */
public class JianBaoFragment extends BaseFragment implements JianBaoContract.View, JianBaoImgLayout.OnAddImageClickListener {

    /**
     * These views are set in onCreateView by the ViewBinder and are null after onDestroyView.
     */
    @Bind(R.id.jianbao_category_layout)
    RelativeLayout categoryLayout;
    @Bind(R.id.jianbao_category_text)
    TextView categoryText;
    @Bind(R.id.jianbao_weight_edit_text)
    EditText weightEditText;
    @Bind(R.id.jianbao_price_edit_text)
    EditText priceEditText;
    @Bind(R.id.jianbao_content_edit_text)
    EditText contentEditText;
    @Bind(R.id.jianbao_shili_text)
    TextView shiliText;
    @Bind(R.id.jianbao_submit_text)
    TextView submitText;
    @Bind(R.id.jianbao_img_layout)
    JianBaoImgLayout imgLayout;

    /**
     * Each of these four fields holds the picture for a fixed slot 0 to 3 of imgLayout, with null
     * meaning the slot is empty; validateInput requires all four.
     */
    PictureEntity frontPicture;
    PictureEntity backPicture;
    PictureEntity sidePicture;
    PictureEntity coinPicture;

    /**
     * Null until showQiNiuToken runs; it decides whether an album result uploads at once or first
     * calls presenter.start.
     */
    QiNiuTokenEntity tokenEntity;

    /**
     * Set from the category picker result; its classid is what submit sends, and null blocks
     * submission.
     */
    AuctionCategoryBean category;

    /**
     * Slot index of the last add-image click, read back in onActivityResult to route the picked
     * paths.
     */
    private int pictureIndex;

    private JianBaoContract.Presenter presenter;
    /**
     * Pictures from slot 4 upward, kept in the order the album last returned them.
     */
    ArrayList<PictureEntity> extraPictures = new ArrayList<>();

    public static JianBaoFragment newInstance() {
        Bundle bundle = new Bundle();

        JianBaoFragment fragment = new JianBaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * life circle
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is cast to BaseActivity, so hosting this fragment elsewhere throws
        // ClassCastException here.
        presenter = new JianBaoPresenter((BaseActivity) getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_jianbao_fragment_layout, null);
        // Binding here, before onViewCreated, is what lets initListeners use the view fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initListeners();
    }

    private void initListeners() {
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked category comes back through the request-code-8 branch of
                // onActivityResult.
                Intent intent = new Intent(getActivity(), JianBaoCategoryActivity.class);
                // request code of the category picker
                startActivityForResult(intent, 8);
            }
        });
        imgLayout.setOnAddImageClickListener(this);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput runs first, so category is non-null when classid is read; price
                // may still be empty because it is never checked.
                if (validateInput() && presenter != null) {
                    String weight = weightEditText.getText().toString();
                    String price = priceEditText.getText().toString();
                    String content = contentEditText.getText().toString();

                    presenter.submitAppraisal(category.classid, weight, price, content);
                }
            }
        });
        shiliText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Constants.WEB_BASE_URL + "app/kamposhili.html";
                TransferHelper.openLink(getContext(), url);
            }
        });
        weightEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint disappears while the field has focus and returns on blur, marking
                // weight as required, which matches validateInput.
                weightEditText.setHint(hasFocus ? "" : "必填");
            }
        });
        priceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Price is only marked optional, and validateInput never checks it.
                priceEditText.setHint(hasFocus ? "" : "选填");
            }
        });
    }

    /**
     * Checks run in a fixed order, and only the first missing item gets a toast: with no category
     * and no weight, only the category message shows.
     */
    private boolean validateInput() {
        boolean valid = false;

        if (category == null) {
            ToastUtil.showToast("请选择分类");
        } else if (TextUtils.isEmpty(weightEditText.getText())) {
            ToastUtil.showToast("请填写克重");
        } else if (TextUtils.isEmpty(contentEditText.getText())) {
            ToastUtil.showToast("请添加商品说明");
        } else if (frontPicture == null) {
            ToastUtil.showToast("请添加正面照");
        } else if (backPicture == null) {
            ToastUtil.showToast("请添加背面照");
        } else if (sidePicture == null) {
            ToastUtil.showToast("请添加侧面照");
        } else if (coinPicture == null) {
            ToastUtil.showToast("请添加硬币参照");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * OnAddImageClickListener
     */

    @Override
    public void onAddImageClick(View view, int index) {
        pictureIndex = index;

        Intent intent = new Intent();
        intent.setData(Uri.parse("landario://album"));
        // Slots 0 to 3 allow one pick; a higher index allows up to 4 and first adds the current
        // extra pictures to the shared TagPictures list.
        if (index < 4) {
            intent.putExtra("count", 1);
        } else {
            intent.putExtra("count", 4);
            if (!Tools.isListEmpty(extraPictures)) {
                TagPictures.getInstance().pictures.addAll(extraPictures);
            }
        }

        // request code of the album picker
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so a non-null data intent is the only condition for handling
        // the result.
        if (1 == requestCode) {
            if (data != null) {
                ArrayList<String> fromPictures = data.getStringArrayListExtra("extra");
                // For a fixed slot only the first path is used: index 2 with ["a.jpg"] gives
                // sidePicture a new entity with path a.jpg, shown in slot 2.
                if (pictureIndex < 4 && !Tools.isListEmpty(fromPictures)) {
                    String path = fromPictures.get(0);
                    PictureEntity entity = new PictureEntity();
                    entity.path = path;
                    switch (pictureIndex) {
                        case 0:
                            frontPicture = entity;
                            break;
                        case 1:
                            backPicture = entity;
                            break;
                        case 2:
                            sidePicture = entity;
                            break;
                        case 3:
                            coinPicture = entity;
                            break;
                    }

                    // The delete callback finds which fixed field holds the deleted picture by
                    // equals and clears that field, so validation asks for that photo again.
                    imgLayout.setImageAt(entity, pictureIndex, new JianBaoImgView.OnDeleteImageListener() {
                        @Override
                        public void onDelete(View view, PictureEntity picture) {
                            if (picture.equals(frontPicture)) {
                                frontPicture = null;
                            } else if (picture.equals(backPicture)) {
                                backPicture = null;
                            } else if (picture.equals(sidePicture)) {
                                sidePicture = null;
                            } else if (picture.equals(coinPicture)) {
                                coinPicture = null;
                            }

                            if (presenter != null) {
                                presenter.uploadPicture(picture);
                            }
                        }
                    });
                } else if (!Tools.isListEmpty(fromPictures)) {
                    ArrayList<PictureEntity> tempList = new ArrayList<>();
                    for (String newPictureString : fromPictures) {
                        boolean hasPreviousPicture = false;
                        for (PictureEntity entity : extraPictures) {
                            if (entity.path.equals(newPictureString)) {
                                tempList.add(entity);
                                hasPreviousPicture = true;
                                break;
                            }
                        }

                        if (!hasPreviousPicture) {
                            PictureEntity entity = new PictureEntity();
                            entity.path = newPictureString;
                            tempList.add(entity);
                        }
                    }
                    // tempList is filled before the clear because the loop above still reads the
                    // old extraPictures.
                    extraPictures.clear();
                    extraPictures.addAll(tempList);

                    imgLayout.setImages(tempList, new JianBaoImgView.OnDeleteImageListener() {
                        @Override
                        public void onDelete(View view, PictureEntity pictureEntity) {
                            // Removing the picture here keeps it out of the next uploadPictures
                            // list.
                            extraPictures.remove(pictureEntity);

                            if (presenter != null) {
                                presenter.uploadPicture(pictureEntity);
                            }
                        }
                    });
                }

                // This runs after every album result with data, even an empty one; without a token
                // the upload waits until showQiNiuToken delivers one.
                if (tokenEntity == null) {
                    if (presenter != null) {
                        presenter.start();
                    }
                } else {
                    uploadPictures();
                }
            }
        } else if (8 == requestCode) {
            if (data != null) {
                // The result carries the parent category under "extra" and the chosen one under
                // "data"; category is overwritten even when the label is not updated.
                AuctionCategoryBean parent = (AuctionCategoryBean) data.getSerializableExtra("extra");
                category = (AuctionCategoryBean) data.getSerializableExtra("data");
                if (parent != null && category != null) {
                    categoryText.setText(parent.name + " - " + category.name);
                }
            }
        }
    }

    /**
     * JianBaoContract.View
     */

    @Override
    public void showQiNiuToken(QiNiuTokenEntity entity) {
        // Storing the token lets later album results upload directly instead of calling
        // presenter.start again.
        tokenEntity = entity;
        uploadPictures();
    }


    /**
     * private methods
     */

    /**
     * 上传所有图片
     */
    private void uploadPictures() {
        // Every held picture is sent each time in the order front, back, side, coin, then the
        // extras; front and coin set plus two extras give a list of four.
        if (presenter != null) {
            ArrayList<PictureEntity> pictures = new ArrayList<>();
            if (frontPicture != null) {
                pictures.add(frontPicture);
            }
            if (backPicture != null) {
                pictures.add(backPicture);
            }
            if (sidePicture != null) {
                pictures.add(sidePicture);
            }
            if (coinPicture != null) {
                pictures.add(coinPicture);
            }
            pictures.addAll(extraPictures);
            presenter.uploadPictures(pictures);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            // save on resume is paired with release in onPause.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the views here means later presenter callbacks must not rely on the view
        // fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // The presenter is stopped only when the fragment itself is destroyed, not with its
            // view.
            presenter.stop();
        }
    }
}
