/*
 * Lists the user's push-notification settings as rows, each with a name, an on/off switch and a
 * divider. Flipping a switch sends that setting's option in a POST through
 * UserSettingChangeImpTask. A reply with code 200 and a non-empty setting list replaces the rows.
 * A reply with another code, or a request error, flips the switch back to its previous state. The
 * adapter has no header or footer rows, so those hooks create and bind nothing.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.SettingBean;
import com.landario.app.bean.SettingEntity;
import com.landario.app.task.UserSettingChangeImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ToggleButton;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;

import org.json.JSONObject;

/**
 * Class: PushNoticeAdapter
 * Description:推送管理界面
 */
public class PushNoticeAdapter extends HeaderFooterRecyclerViewAdapter<Object,SettingBean,Object> {
    public PushNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View contentItemViewLayout = View.inflate(mContext, R.layout.push_notice_item_layout, null);
        return new ViewHolder(contentItemViewLayout);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        if(ViewHolder.class.isInstance(holder)){
            final ViewHolder viewHolder = (ViewHolder)holder;
            final SettingBean setting = mContentList.get(listPosition);
            // Every row is 45 dp high, and only the first row gets a 10 dp top margin. The params
            // are built fresh on each bind, so a recycled row never keeps an old margin.
            RecyclerView.LayoutParams  layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(45 * LandaRioApplication.density));
            if(listPosition ==0 ){
                layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
            }else{
                layoutParams.topMargin = 0;
            }
            // Any status other than 1 shows the switch as off.
            if(setting.status == 1){
                viewHolder.noticeSwitch.setToggleOn(true);
            }else{
                viewHolder.noticeSwitch.setToggleOff(true);
            }
            // The listener is replaced on every bind, so a recycled switch reports changes for the
            // setting it now shows.
            viewHolder.noticeSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggleChanged(boolean on) {
                    updateSetting(setting.option,viewHolder.noticeSwitch,on);
                }
            });

            viewHolder.itemView.setLayoutParams(layoutParams);
            viewHolder.nameText.setText(setting.name);
            // Hides the divider only under the last row.
            viewHolder.lineView.setVisibility(listPosition == getContentItemCount() -1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * enabled is the state the user just chose. It is used to undo that choice when the change is
     * not accepted.
     */
    private void updateSetting(String option,final ToggleButton toggle,final boolean enabled){
        UserSettingChangeImpTask  task = new UserSettingChangeImpTask(mContext){
            @Override
            protected void onSuccess(SettingEntity result) {
                handleSettingResult(result);
            }

            @Override
            protected String getGroup() {
                return null;
            }
            // A null entity changes nothing. A 200 code with an empty list keeps the current rows
            // and leaves the switch in its new state.
            protected  void handleSettingResult(SettingEntity entity){
                if(entity != null){
                    if("200".equals(entity.code)){
                        if(!Tools.isListEmpty(entity.list)){
                            refreshContentList(entity.list);
                        }
                    }else{
                        // Any code other than 200 puts the switch back to the state it had before
                        // the user's tap.
                        if(enabled){
                            toggle.setToggleOff(true);
                        }else{
                            toggle.setToggleOn(true);
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject errJson) {
                // The superclass handling runs first, then the switch is reverted exactly as for a
                // rejected reply.
                super.onError(errJson);
                if(enabled){
                    toggle.setToggleOff(true);
                }else{
                    toggle.setToggleOn(true);
                }
            }
        };
        task.option = option;
        task.excutePostRequest(SettingEntity.class);
    }

    /**
     * PushNoticeAdapter$ViewHolder$$ViewBinder fills these fields through ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.push_notice_name_text)
        TextView nameText;
        @Bind(R.id.push_notice_switch)
        ToggleButton noticeSwitch;
        @Bind(R.id.line_view)
        View lineView;

        public ViewHolder(View contentItemViewLayout) {
            super(contentItemViewLayout);
            ButterKnife.bind(this,contentItemViewLayout);
        }
    }
}
