/*
 * Shows HonorBean entries in a RecyclerView adapter whose header and footer creators return null.
 * Each row shows the honor image or a padded default, the title, a check mark when is_default is
 * "1", and a description only while the honor is not achieved. Tapping an achieved honor posts a
 * HonorChangeImpTask with its hid. On a "200" result the default flag moves to that honor locally
 * and the whole list refreshes; an unachieved honor only shows a toast.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HonorActivity;
import com.landario.app.bean.HonorBean;
import com.landario.app.task.HonorChangeImpTask;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

public class HonorAdapter extends HeaderFooterRecyclerViewAdapter<Object, HonorBean, Object> {

    public HonorAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null, as the footer creator below also does, so this adapter builds no header or
     * footer holders.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so full-width, wrap-height RecyclerView params
        // are set on the row explicitly.
        View view = View.inflate(mContext, R.layout.honor_item_layout, null);
        HonorHolder holder = new HonorHolder(view);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast; holders of any other type are left untouched.
        if (HonorHolder.class.isInstance(holder)) {
            final HonorHolder honorHolder = (HonorHolder) holder;
            final HonorBean honor = mContentList.get(position);
            if (honor != null) {
                // Padding resets to 0 on every bind so a recycled holder does not keep the default
                // image's padding; e.g. density 3 gives 30 pixels around the default image.
                int padding = 0;
                if (TextUtils.isEmpty(honor.image)) {
                    padding = Math.round(10 * LandaRioApplication.density);
                    honorHolder.headImage.setImageResource(R.drawable.honor_default);
                } else {
                    mImageLoaderWrapper.init(mContext).display(honorHolder.headImage, honor.image,
                            ImageLoaderWrapper.DisplayOption.avatarOption());
                }
                honorHolder.headImage.setPadding(padding, padding, padding, padding);
                honorHolder.nameText.setText(honor.title);
                // Row selection and the check mark both follow is_default equal to "1".
                honorHolder.itemView.setSelected(honor.is_default.equals("1"));
                honorHolder.selectImage.setVisibility(honor.is_default.equals("1") ? View.VISIBLE : View.GONE);
                honorHolder.desText.setText(honor.desc);
                honorHolder.desText.setVisibility(!honor.achieve ? View.VISIBLE : View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) honorHolder.desText
                        .getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // Fixed 132-unit height scaled by density, e.g. 396 pixels at density 3.
                layoutParams.height = Math.round(132 * LandaRioApplication.density);
                honorHolder.desText.setLayoutParams(layoutParams);
                honorHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        // The row is disabled, then re-enabled 50 ms later, which drops repeat
                        // taps in that window; the request itself is not awaited.
                        view.setEnabled(false);
                        view.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (view != null) {
                                    view.setEnabled(true);
                                }
                            }
                        }, 50);
                        // Only achieved honors send the change request; others show a toast saying
                        // the honor has not been earned yet.
                        if (honor.achieve) {
                            // 当前选中的荣誉
                            setHonorAsDefault(honor);
                        } else {
                            ToastUtil.showToast("您尚未获得该荣誉，加油吧！");
                        }
                    }
                });
                // Visibility is reset here because a null item makes a holder INVISIBLE, and that
                // holder may be reused.
                honorHolder.itemView.setVisibility(View.VISIBLE);

            } else {
                // A null item keeps the row's space but hides its content.
                honorHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void setHonorAsDefault(final HonorBean honor) {
        HonorChangeImpTask task = new HonorChangeImpTask(mContext) {

            @Override
            protected String getGroup() {
                // The task's group is HonorActivity's simple class name.
                return HonorActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // Only code "200" updates the list; a null or other result leaves the flags as
                // they are.
                if (result != null && "200".equals(result.code)) {
                    // Every bean marked "1" is cleared before the equals check, so the chosen
                    // honor ends up as "1" even if it already held that flag.
                    for (HonorBean bean : mContentList) {
                        if (bean != null) {
                            if (bean.is_default.equals("1")) {
                                bean.is_default = "0";
                            }
                            if (bean.equals(honor)) {
                                bean.is_default = "1";
                            }
                        }
                    }
                    // The whole list is refreshed because both the old and the new default rows
                    // change.
                    HonorAdapter.this.notifyDataSetChanged();
                }
            }
        };
        // hid must be set before the request runs; the response is parsed as BaseEntity.
        task.hid = honor.hid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated
     * HonorAdapter$HonorHolder$$ViewBinder.
     */
    class HonorHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.select_img)
        ImageView selectImage;

        @Bind(R.id.head_view)
        ImageView headImage;

        @Bind(R.id.honor_item_name)
        TextView nameText;

        @Bind(R.id.honor_item_des_text)
        TextView desText;

        public HonorHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
