/*
 * Second step of creating a subject: it chooses the cover picture and the subject text. The cover
 * comes either from a random pick out of the host activity's picEntity list, or from an album pick
 * (request 1) that is cropped (request 23). Both routes end in the host's applyBackground. The
 * text comes back from SubjectInputActivity (request 8) and is read by the host through
 * getSubjectContent. The host activity must be SubjectCreateActivity.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.CropImgActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.midier.modle.SubjectPicEntity;
import com.landario.app.midier.ui.activity.SubjectCreateActivity;
import com.landario.app.midier.ui.activity.SubjectInputActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.fragment.BaseFragment;

import java.util.Random;

public class SubjectCreateTwoFragment extends BaseFragment {

    /**
     * Shared holder of album selections. onActivityResult reads its first entry after request 1.
     */
    TagPictures tagPictures;
    @Bind(R.id.subject_content_layout) LinearLayout contentLayout;
    @Bind(R.id.subject_refresh_text) TextView refreshText;
    @Bind(R.id.subject_select_text) TextView selectText;
    @Bind(R.id.subject_add_content_img) ImageView addContentImg;
    @Bind(R.id.subject_content_text) TextView contentText;

    /**
     * Null until request 8 returns. It is overwritten by every later return of that request.
     */
    private String subjectContent;
    private String pictureUrl;

    public static SubjectCreateTwoFragment newInstance() {
        return new SubjectCreateTwoFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagPictures = TagPictures.getInstance();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_subject_create_two_fragment, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pickRandomPicture(true);
            }
        });

        // The first pick passes false to applyBackground, while the refresh button passes true.
        pickRandomPicture(false);

        selectText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                // A count extra of 1 is sent, and only the first returned picture is used.
                intent.putExtra("count", 1);
                startActivityForResult(intent, 1);
            }
        });

        addContentImg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), SubjectInputActivity.class);
                startActivityForResult(intent, 8);
            }
        });

        // Posted so that both text views are measured before the margins are set. Example: a
        // screen 1080 wide with widths 200 and 280 gives (1080 - 480) / 3 = 200, which leaves
        // three equal 200 px gaps.
        contentLayout.post(new Runnable() {
            @Override public void run() {
                int width = refreshText.getMeasuredWidth();
                int mWidth = selectText.getMeasuredWidth();
                int margin = (LandaRioApplication.screenWidth - (width + mWidth)) / 3;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshText.getLayoutParams();
                layoutParams.leftMargin = margin;
                refreshText.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) selectText.getLayoutParams();
                layoutParams.leftMargin = margin;
                selectText.setLayoutParams(layoutParams);
            }
        });
    }

    private void pickRandomPicture(boolean needCheck) {
        SubjectPicEntity picEntity = ((SubjectCreateActivity) getActivity()).picEntity;
        // With no pictures loaded yet, the host is asked to load them and nothing is chosen this
        // time.
        if (picEntity == null || Tools.isListEmpty(picEntity.list)) {
            ((SubjectCreateActivity)getActivity()).loadPics();
            return;
        }
        int size = picEntity.list.size();
        // nextInt(size) returns an index from 0 to size - 1.
        int position = new Random().nextInt(size);
        pictureUrl = picEntity.list.get(position);
        ((SubjectCreateActivity)getActivity()).applyBackground(pictureUrl, needCheck);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Takes the first selection and then clears the holder, so a later return does not
            // reuse it.
            if (data != null && tagPictures.pictures.size() > 0) {
                PictureEntity picture = tagPictures.pictures.get(0);
                tagPictures.clear();
                if (TextUtils.isEmpty(picture.path)) {
                    return;
                }

                cropPicture(picture.path);
            }
        } else if (requestCode == 23) {
            if (data != null) {
                String url = data.getStringExtra("extra");

                // pictureUrl is overwritten before the emptiness check, so an empty result still
                // replaces the previous URL.
                pictureUrl = url;

                if (TextUtils.isEmpty(pictureUrl)) {
                    return;
                }

                ((SubjectCreateActivity)getActivity()).applyBackground(url, true);
            }
        } else if(requestCode == 8) {
            if(data != null) {
                subjectContent = data.getStringExtra("extra");
                // The stored content is updated even when empty, but the text view changes only
                // for non-empty content.
                if(!TextUtils.isEmpty(subjectContent) && contentText != null) {
                    contentText.setText(subjectContent);
                }
            }
        }
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    private void cropPicture(String path) {
        Intent intent = new Intent(getActivity(), CropImgActivity.class);
        intent.putExtra("file_path", path);
        // The crop ratio matches the 0.50666666 height-to-width fraction that
        // SubjectCreateOneFragment uses for the cover area.
        intent.putExtra("percent", 0.50666666F);
        startActivityForResult(intent, 23);
    }
}
