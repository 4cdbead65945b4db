/*
 * First step of creating a subject: a title input with a live character counter above a cover
 * image area. The cover's height is derived from the screen width. The host activity reads the
 * trimmed title through getTitle and pushes cover images in through loadBgImage. Addresses
 * starting with "http" are loaded remotely and may show the host's loading dialog. Any other path
 * is loaded as a local file. Because of the dialog calls, the host must be SubjectCreateActivity.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.ui.activity.SubjectCreateActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.KeyBoardUtils;

public class SubjectCreateOneFragment extends BaseFragment {

    @Bind(R.id.subject_content_layout) RelativeLayout contentLayout;
    @Bind(R.id.subject_bg_img) ImageView bgImage;
    @Bind(R.id.subject_title_input_text) EditText titleInput;
    @Bind(R.id.subject_title_num_text) TextView titleNumText;

    /**
     * The last path given to loadBgImage. It is stored even when the view is not bound.
     */
    private String imagePath;
    /**
     * The trimmed title, which stays null until the text first changes.
     */
    private String title;

    public static SubjectCreateOneFragment newInstance() {
        return new SubjectCreateOneFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_subject_create_one_fragment, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Centres the text while there is any text, and left-aligns the empty field.
                titleInput.setGravity(s.length() > 0 ? Gravity.CENTER : Gravity.LEFT);
            }

            @Override public void afterTextChanged(Editable s) {
                // The stored title is trimmed, but the counter uses the raw length. Example: "ab "
                // gives the title "ab" and a counter of 3.
                title = s.toString().trim();
                titleNumText.setText(getResources().getString(R.string.subject_title_num, ""+ s.length()));
            }
        });

        // Sets the counter to 0 before any edit, since the watcher fires only on changes.
        titleNumText.setText(getResources().getString(R.string.subject_title_num, "0"));

        // cover height is a fixed fraction of the screen width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Example: 0.50666666 × 1080 = 547.2, which rounds to 547 px. The cast requires the
        // content layout's parent to be a LinearLayout.
        layoutParams.height = Math.round(
                0.50666666F * LandaRioApplication.screenWidth);
        contentLayout.setLayoutParams(layoutParams);
        // Tapping the cover area closes the keyboard of the title field.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                KeyBoardUtils.closeKeyboard(titleInput);
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why loadBgImage and clearInputFocus check for
        // null.
        ButterKnife.unbind(this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * imagePath must be non-null, because startsWith is called on it. When the view is not bound,
     * only the path is stored.
     */
    public void loadBgImage(String imagePath, final boolean showDialog) {
        this.imagePath = imagePath;

        if(bgImage != null) {

            // Both "http" and "https" addresses take this remote branch.
            if(imagePath.startsWith("http")) {
                // A final copy is taken so the anonymous listener can read it.
                final String url = this.imagePath;
                mImageLoaderWrapper.init(getContext())
                        .display(bgImage, url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                            @Override public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                // The dialog is shown only when showDialog is set, and dismissed
                                // when the load completes, fails or is cancelled.
                                // The cast requires the host activity to be SubjectCreateActivity.
                                if(!url.startsWith("file") && showDialog) {
                                    ((SubjectCreateActivity)getActivity()).showLoadingDialog();
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                if(!url.startsWith("file") && showDialog) {
                                    ((SubjectCreateActivity)getActivity()).dissmissDialog();
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                super.onLoadingFailed(imageUri, view);
                                if(!url.startsWith("file") && showDialog) {
                                    ((SubjectCreateActivity)getActivity()).dissmissDialog();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                                if(!url.startsWith("file") && showDialog) {
                                    ((SubjectCreateActivity)getActivity()).dissmissDialog();
                                }
                            }
                        });
            } else {
                String file = "file://" + this.imagePath;
                mImageLoaderWrapper.init(getContext()).display(bgImage, file, ImageLoaderWrapper.DisplayOption.defaultOption()
                        .setAsBitmap(true));
            }

        }
    }

    /**
     * Safe to call after the view is destroyed, because the field is null then.
     */
    public void clearInputFocus() {
        if(titleInput != null) {
            titleInput.clearFocus();
        }
    }
}
