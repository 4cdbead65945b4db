/*
 * Binds a caller-supplied list of ModuleBean to rows showing an image, a title and a sub-title,
 * each opening the module's url when tapped. The list reference is kept as given, so the adapter
 * reflects later changes to it once notified.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landario.app.R;
import com.landario.app.bean.ModuleBean;
import com.landario.library.helper.TransferHelper;

import java.util.List;

public class AuctionTemplete19Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<ModuleBean> modules;

    public AuctionTemplete19Adapter(Context context, List<ModuleBean> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout width and height from the XML are not
        // applied.
        View view = View.inflate(context, R.layout.auction_templete_19_item, null);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Positions outside 0 to size-1 leave the holder untouched instead of throwing.
        if (modules.size() - 1 >= position && position >= 0) {
            final ModuleBean module = modules.get(position);
            if (module != null) {
                // An empty title, image or sub-title leaves that view as it was, which on a
                // recycled row is the earlier item's content.
                if (!TextUtils.isEmpty(module.title)) {
                    contentHolder.titleText.setText(module.title);
                }
                if (!TextUtils.isEmpty(module.img)) {
                    Glide.with(context).load(module.img).into(contentHolder.imageView);
                }
                if (!TextUtils.isEmpty(module.sub_title)) {
                    contentHolder.subTitleText.setText(module.sub_title);
                }
                // A new listener is set on each bind, capturing this position's module.
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferHelper.openLink(context, module.url);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A size is never negative, so this always equals modules.size().
        return modules.size() > 0 ? modules.size() : 0;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView imageView;
        @Bind(R.id.title)
        TextView titleText;

        @Bind(R.id.sub_title)
        TextView subTitleText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
