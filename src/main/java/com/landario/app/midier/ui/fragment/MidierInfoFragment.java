/*
 * Shows one group's profile and lets the user join or leave it, share its QR code and, as owner,
 * open edit and management screens. The group id travels from newInstance through the arguments
 * into onAttach, which runs before onCreate builds the presenter with it. The presenter is started
 * once the views are bound and answers with showInfo, which stores the profile shared by the click
 * handlers and onFollowToggled. A finished join or leave flips the stored profile and posts a
 * MidierHomeEvent, while an incoming MidierInfoEvent replaces the shown description.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.UserBean;
import com.landario.app.event.MidierHomeEvent;
import com.landario.app.event.MidierInfoEvent;
import com.landario.app.midier.contract.MidierInfoContract;
import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.presenter.MidierInfoPresenter;
import com.landario.app.midier.ui.activity.MidierGroupListActivity;
import com.landario.app.midier.ui.activity.MidierInfoActivity;
import com.landario.app.midier.ui.activity.MidierInfoChangeActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.QRCodeBean;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.PopupDialog;
import com.xys.libzxing.activity.QRCodeActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Group profile screen and the view side of MidierInfoContract. The presenter fills it through
 * showInfo and signals a finished join or leave through onFollowToggled.
 */
public class MidierInfoFragment extends BaseFragment implements View.OnClickListener, MidierInfoContract.View {

    @Bind(R.id.midier_info_icon_img)
    RoundedImageView iconImage;
    @Bind(R.id.midier_info_name_text)
    TextView nameText;
    @Bind(R.id.midier_info_create_time_text)
    TextView createTimeText;
    @Bind(R.id.midier_info_desc_text)
    TextView descText;
    @Bind(R.id.midier_manage_size_text)
    TextView sizeText;

    @Bind(R.id.midier_info_master_layout)
    LinearLayout masterLayout;
    @Bind(R.id.midier_info_manager_layout)
    LinearLayout managerLayout;

    @Bind(R.id.midier_manage_layout)
    RelativeLayout manageLayout;
    @Bind(R.id.midier_qrcode_layout)
    RelativeLayout qrcodeLayout;

    @Bind(R.id.exit_midier_text)
    TextView exitText;
    @Bind(R.id.midier_number)
    TextView numberText;
    @Bind(R.id.midier_manage_arrow_img)
    ImageView arrowImage;

    private MidierInfoContract.Presenter presenter;
    /**
     * Read from the arguments in onAttach; it goes to the presenter and to the management screen.
     */
    private String midierId;
    /**
     * Created once on the first profile, then overwritten field by field on each later showInfo.
     */
    private QRCodeBean qrCodeBean;
    /**
     * Stays null until showInfo receives a non-null midier, which is what keeps the exit and QR
     * handlers from running without it.
     */
    private MidierProfile profile;

    public static MidierInfoFragment newInstance(String id) {
        MidierInfoFragment fragment = new MidierInfoFragment();
        Bundle args = new Bundle();
        // Stored under "id", the same key onAttach reads back.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Without arguments midierId stays null and is passed to the presenter as null.
        if (args != null) {
            midierId = args.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws ClassCastException.
        presenter = new MidierInfoPresenter((BaseActivity) getActivity(), this, midierId);
        mEventBus = EventBus.getDefault();
        // Registering requires a @Subscribe method on this class, which onEvent supplies.
        mEventBus.register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_midier_info_layout, null);
        // Fields must be bound here, before presenter.start in onViewCreated, because showInfo
        // writes to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showInfo(MidierInfoEntity entity) {
        // Kept for later clicks and for onFollowToggled. A null midier leaves the screen untouched,
        // and the exit and QR rows then get no click listener.
        profile = entity.midier;
        if (profile != null) {
            updateManageVisibility();
            // The leave label is shown to a current member and the join label to a non-member;
            // onFollowToggled applies the same rule after a toggle.
            exitText.setText(profile.isfollow ? "退出圈子" : "加入圈子");
            exitText.setOnClickListener(this);

            mImageLoaderWrapper.init(getContext()).display(iconImage, profile.logo,
                    ImageLoaderWrapper.DisplayOption.imageOption().setSkipCache(false));
            nameText.setText(profile.name);
            descText.setText(profile.intro);
            createTimeText.setText(profile.time);

            // Rows are appended to the existing layouts rather than replacing earlier children.
            addMasterMembers();
            addManagerMembers();

            if (qrCodeBean == null) {
                qrCodeBean = new QRCodeBean();
            }
            qrCodeBean.title = "分享圈子二维码";
            qrCodeBean.content = profile.intro;
            qrCodeBean.url = profile.qrcode_url;
            qrCodeBean.name = profile.name;
            qrCodeBean.desc = "来文玩迷，找组织";
            qrCodeBean.type = "qr_midier";
            qrcodeLayout.setOnClickListener(this);
        }
    }

    private void updateManageVisibility() {
        UserInfo info = UserEntity.getInstance().getUserInfo();
        // The owner branch runs only when both uids are non-null and equal, e.g. current uid "42"
        // and profile.uid "42". Any null uid falls to the visitor branch, which removes the owner
        // click handlers and shows the raw member count in its own text.
        if (profile.uid == null || info == null || info.uid == null || !info.uid.equals(profile.uid)) {
            manageLayout.setOnClickListener(null);
            iconImage.setOnClickListener(null);
            descText.setOnClickListener(null);
            sizeText.setText("总成员数量");
            numberText.setText(profile.members);
            arrowImage.setVisibility(View.GONE);
            numberText.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setOnClickListener(this);
            iconImage.setOnClickListener(this);
            descText.setOnClickListener(this);
            // For the owner, the count is folded into the label through a format argument, so the
            // separate number is hidden and the arrow marks the row as tappable.
            sizeText.setText(getString(R.string.midier_size_text, profile.members));
            numberText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
        }
    }

    private void addMasterMembers() {
        // A null or empty master list hides the section; otherwise one row is inflated per member.
        if (Tools.isListEmpty(profile.master)) {
            masterLayout.setVisibility(View.GONE);
        } else {
            int size = profile.master.size();
            for (int i = 0; i < size; i++) {
                final UserBean member = profile.master.get(i);
                View view = View.inflate(getContext(), R.layout.midier_member_item_layout, null);
                // Converts 50 dp to pixels, e.g. a density of 3.0 gives a row height of 150 px.
                int height = Math.round(LandaRioApplication.density * 50);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

                RoundedImageView headView = (RoundedImageView) view.findViewById(R.id.midier_mb_head_view);
                TextView nameText = (TextView) view.findViewById(R.id.midier_mb_name_text);
                nameText.setText(member.username);
                mImageLoaderWrapper.init(getContext()).display(headView, member.avatar,
                        ImageLoaderWrapper.DisplayOption.avatarOption().setSkipCache(false));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current user's own row does nothing; any other row opens
                        // that user's page by link.
                        if (!LandaRioApplication.uid.equals(member.uid)) {
                            String link = "landario://user?id=" + member.uid;
                            TransferHelper.openLink(getContext(), link);
                        }
                    }
                });
                masterLayout.addView(view, layoutParams);
            }
        }
    }

    private void addManagerMembers() {
        // Builds the manager rows the same way as the master rows, with the same 50 dp height and
        // self-tap rule.
        if (Tools.isListEmpty(profile.managers)) {
            managerLayout.setVisibility(View.GONE);
        } else {
            int size = profile.managers.size();
            for (int i = 0; i < size; i++) {
                final UserBean member = profile.managers.get(i);
                View view = View.inflate(getContext(), R.layout.midier_member_item_layout, null);
                int height = Math.round(LandaRioApplication.density * 50);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

                RoundedImageView headView = (RoundedImageView) view.findViewById(R.id.midier_mb_head_view);
                TextView nameText = (TextView) view.findViewById(R.id.midier_mb_name_text);
                nameText.setText(member.username);
                mImageLoaderWrapper.init(getContext()).display(headView, member.avatar,
                        ImageLoaderWrapper.DisplayOption.avatarOption().setSkipCache(false));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LandaRioApplication.uid.equals(member.uid)) {
                            String link = "landario://user?id=" + member.uid;
                            TransferHelper.openLink(getContext(), link);
                        }
                    }
                });
                managerLayout.addView(view, layoutParams);
            }
        }
    }

    @Override
    public void onFollowToggled() {
        // Without a profile no toggle can have been started from this screen, so the call is
        // ignored.
        if (profile != null) {
            profile.isfollow = !profile.isfollow;
            try {
                // The count is stored as text: "10" becomes "11" on join and "9" on leave. A
                // non-numeric value throws, is caught, and leaves the count unchanged while the
                // follow flag and label still flip.
                int size = Integer.valueOf(profile.members);
                if (profile.isfollow) {
                    size++;
                } else {
                    size--;
                }
                profile.members = size + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            exitText.setText(profile.isfollow ? "退出圈子" : "加入圈子");
            //发送圈子状态变更事件
            MidierHomeEvent event=new MidierHomeEvent();
            // The event carries this same profile object, not a separate snapshot.
            event.profile=profile;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound references are released here.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stopped in onDestroy to pair with its creation in onCreate.
            presenter.stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.midier_info_icon_img:
                ((MidierInfoActivity) getActivity()).showAvatarMenu();
                break;
            case R.id.midier_info_desc_text:
                Intent intent = new Intent(getContext(), MidierInfoChangeActivity.class);
                // Hands the current description and group id to the edit screen.
                intent.putExtra("midierinfo", profile.intro);
                intent.putExtra("mid", profile.mid);
                startActivity(intent);
                break;
            case R.id.exit_midier_text:
                // Proceeds only when this call returns false. The exit listener is set only after
                // a non-null profile arrives, so profile is non-null in both branches below.
                if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) {
                    // Leaving asks for confirmation first; joining calls toggleFollow straight
                    // away.
                    if (profile != null && profile.isfollow) {
                        PopupDialog.showTwoButtons(getContext(), "",
                                "确定退出该圈子吗?", getString(R.string.cancle), getString(R.string.ok),
                                new PopupDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCancleClick(View view) {

                                    }

                                    @Override
                                    public void onConfirmClick(View view) {
                                        if (presenter != null) {
                                            presenter.toggleFollow(profile.mid);
                                        }
                                    }
                                }, null);
                    } else if (presenter != null) {
                        presenter.toggleFollow(profile.mid);
                    }
                }

                break;
            case R.id.midier_qrcode_layout:
                Intent qrcodeIntent = new Intent(getContext(), QRCodeActivity.class);
                // Passes the bean filled in showInfo; this row only gets its listener after that.
                qrcodeIntent.putExtra("extra", qrCodeBean);
                startActivity(qrcodeIntent);
                break;
            case R.id.midier_manage_layout:
                Intent manageIntent = new Intent(getContext(), MidierGroupListActivity.class);
                // Uses the id from the arguments rather than profile.mid.
                manageIntent.putExtra("mid", midierId);
                startActivity(manageIntent);
                break;
        }
    }

    public void loadIconFromFile(String path) {
        // An empty path or a file that no longer exists is ignored and the current icon stays.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            mImageLoaderWrapper.init(getActivity()).display(iconImage, "file://" + path,
                    ImageLoaderWrapper.DisplayOption.imageOption());
        }
    }


    @Subscribe
    public void onEvent(MidierInfoEvent event){
        // An empty description is ignored. Only the shown text changes; profile.intro and the QR
        // content keep the old value.
        if (!TextUtils.isEmpty(event.info)){
            descText.setText(event.info);
        }
    }

}
