/*
 * Shows the user's delivery addresses in a RecyclerView with content rows only; the header and
 * footer hooks create and bind nothing. Each bound row gets click handlers. In select mode a tap
 * returns the chosen address to the calling Activity; otherwise it opens
 * AddOrUpdateAddressActivity. Rows also get buttons to set the default address and to delete.
 * Those two actions run network tasks whose success callbacks update mContentList in place and
 * refresh the list. setSelectMode and setCurrentId change how the check area is drawn, and the
 * click handlers cast the context to an Activity.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AddOrUpdateAddressActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.task.AddressDeleteImpTask;
import com.landario.app.task.AddressSetdefaultImpTask;
import com.landario.app.utils.AddressUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.widget.PopupDialog;

/**
 * 收货地址列表适配器
 */
public class AddressListAdapter extends HeaderFooterRecyclerViewAdapter<Object, AddressBean, Object>
{

    /**
     * Id of the address already in use; when it is non-empty, it decides which row shows as
     * current in select mode, in place of selectedPosition.
     */
    private String currentId;
    /**
     * Read only in select mode when currentId is empty; nothing in this class changes it from 0.
     */
    private int selectedPosition = 0; //默认选中的项
    private boolean selectMode; //true是选择模式

    public AddressListAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i)
    {
        // This list has no header rows, so no header holder is built; the footer factory and both
        // header and footer binders are empty too.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int i)
    {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with a null parent drops the XML root's layout params, so fresh RecyclerView
        // params with full width and wrapped height are set below.
        View v = View.inflate(mContext, R.layout.address_item_layout, null);
        AddressHolder holder = new AddressHolder(v);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap above every row, converted with the screen density; at density 3 this is 30
        // pixels.
        params.topMargin = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);

        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // Only address holders are bound; any other holder is left untouched.
        if (AddressHolder.class.isInstance(viewHolder))
        {
            bindHolder((AddressHolder) viewHolder, i);
        }
    }

    /**
     * 绑定界面显示
     * @param holder
     * @param i
     */
    private void bindHolder(AddressHolder holder, int i)
    {
        final AddressBean address = mContentList.get(i);
        if (address != null)
        {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last row gets a 10 dp bottom margin. The else branch resets the margin
            // because a recycled holder may carry it from an earlier last position, for example
            // after a delete shortens the list.
            if (i == getContentItemCount() - 1)
            {
                layoutParams.bottomMargin = Math.round(10 * LandaRioApplication.density);
            }else{
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);

            holder.nameText.setText(address.fullname);
            holder.mobileText.setText(address.mobile);
            // The parts are joined with no separators, in province, city, district, detail order.
            holder.addressText.setText(address.province + address.city
                    + address.district + address.detail);

            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // In select mode the tap saves the address through AddressUtil, returns it
                    // under the "address" extra with result code 1000, and closes the Activity.
                    // Otherwise it opens the edit screen with request code 14, the same code the
                    // edit button uses.
                    if (selectMode)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("address", address);
                        AddressUtil.saveAddress(mContext, address);
                        ((Activity) mContext).setResult(1000, intent);
                        ((Activity) mContext).finish();
                    }else{
                        Intent intent = new Intent(mContext, AddOrUpdateAddressActivity.class);
                        intent.putExtra("address", address);
                        ((Activity) mContext).startActivityForResult(intent, 14);
                    }

                }
            });

            //是否已经选中
            if (selectMode)
            {
                // With a known currentId, the matching row reads 当前 and is selected, and every
                // other row reads 选择. Without one, the label follows row 0 while the selected
                // state follows selectedPosition.
                if (!TextUtils.isEmpty(currentId))
                {
                    holder.checkText.setText(address.id.equals(currentId) ? "当前":"选择");
                    holder.checkLayout.setSelected(address.id.equals(currentId));
                }else{
                    holder.checkText.setText(i == 0 ? "当前":"选择");
                    holder.checkLayout.setSelected(i == selectedPosition);
                }

            }
            else
            {
                // Outside select mode the check area mirrors is_default, and tapping it asks the
                // server to make that row the default.
                holder.checkLayout.setSelected(address.is_default == 1);
                holder.checkText.setText(address.is_default == 1 ? "默认地址" : "设为默认");
                holder.checkLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Tapping the row that is already the default does nothing.
                        if (address.is_default == 0)
                        {
                            setDefaultAddress(address);
                        }
                    }
                });
            }

            //编辑
            holder.delText.setText(R.string.delete);
            holder.editText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(mContext, AddOrUpdateAddressActivity.class);
                    intent.putExtra("address", address);
                    ((Activity) mContext).startActivityForResult(intent, 14);
                }
            });

            //删除
            holder.delText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deletion waits for the user to confirm in a dialog; cancelling or dismissing
                    // the dialog does nothing.
                    CommonUtility.showConfirmDialog(mContext, "", "确认删除收货地址吗？",
                            new PopupDialog.OnDialogClickListener()
                            {
                                @Override
                                public void onCancleClick(View v)
                                {
                                }

                                @Override
                                public void onConfirmClick(View v)
                                {
                                    deleteAddress(address);
                                }
                            }, new DialogInterface.OnCancelListener()
                            {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {

                                }
                            });
                }
            });

        }
    }

    /**
     * 设置为默认地址
     * @param address
     */
    private void setDefaultAddress(final AddressBean address)
    {
        // The task is subclassed inline: getGroup names this adapter as the request group, and
        // onSuccess treats only code "200" as success.
        AddressSetdefaultImpTask task = new AddressSetdefaultImpTask(mContext)
        {
            @Override
            protected String getGroup()
            {
                return AddressListAdapter.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity)
            {
                if (entity != null && "200".equals(entity.code))
                {
                    //刷新界面
                    for (AddressBean item : mContentList)
                    {
                        // The comparison is by reference, so address must be the same object held
                        // in mContentList. It becomes the default and every other entry is reset
                        // to 0, which keeps a single default without reloading.
                        if (address == item)
                        {
                            address.is_default = 1;
                        }else{
                            item.is_default = 0;
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        };

        task.id = address.id;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * 删除地址
     * @param address
     */
    private void deleteAddress(final AddressBean address)
    {
        AddressDeleteImpTask task = new AddressDeleteImpTask(mContext)
        {
            @Override
            protected String getGroup()
            {
                return AddressListAdapter.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity)
            {
                if (entity != null && "200".equals(entity.code))
                {
                    //刷新界面
                    mContentList.remove(address);
                    notifyDataSetChanged();

                }
            }
        };

        task.id = address.id;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * 是否为选择模式
     * @param selectMode
     */
    public void setSelectMode(boolean selectMode)
    {
        // Only stored here; rows already on screen change on their next bind.
        this.selectMode = selectMode;
    }

    /**
     * 设置当前地址的id
     * @param currentId
     */
    public void setCurrentId(String currentId)
    {
        this.currentId = currentId;
    }

    /**
     * ViewHolder
     */
    class AddressHolder extends RecyclerView.ViewHolder
    {
        /**
         * 姓名
         */
        @Bind(R.id.address_item_name_text)
        TextView nameText;
        /**
         * 手机号
         */
        @Bind(R.id.address_item_mobile_text)
        TextView mobileText;

        /**
         * 收货地址
         */
        @Bind(R.id.address_item_address_text)
        TextView addressText;

        /**
         * 删除
         */
        @Bind(R.id.address_item_del_text)
        TextView delText;

        /**
         * 选中状态布局
         */
        @Bind(R.id.address_item_check_layout)
        LinearLayout checkLayout;

        /**
         * 选中状态文字
         */
        @Bind(R.id.address_item_check_text)
        TextView checkText;

        /**
         * 编辑
         */
        @Bind(R.id.address_item_edit_text)
        TextView editText;

        public AddressHolder(View itemView)
        {
            super(itemView);
            // Fills the annotated fields through the holder's view binder, so every field is set
            // before bindHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
