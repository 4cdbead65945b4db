/*
 * Lays out hot categories for a staggered grid as a title header row followed by rows of two nodes
 * each. The header is a full-span 40dp text row. Each content row has left and right halves, which
 * bindCategoryItem fills from mContentList by row index and hides when there is no node. Tapping a
 * filled half opens CategoryListActivity with that node.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CategoryListActivity;
import com.landario.app.bean.Node;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 * 分类 适配器
 */
public class CategoryAdapter extends HeaderFooterRecyclerViewAdapter<Object, Node, Object> {
    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        TextView textView = (TextView) View.inflate(mContext, R.layout.category_item_title_text,null);
        // Heights are given in dp and converted with the app's screen density, e.g. density 2
        // gives 80 pixels.
        int height = Math.round(LandaRioApplication.density * 40);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        // Full span makes the header stretch over all grid columns instead of taking one column.
        layoutParams.setFullSpan(true);
        textView.setLayoutParams(layoutParams);
        return new HeadViewHolder(textView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.category_layout, null);

        ContentViewHolder contentViewHolder = new ContentViewHolder(view);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        contentViewHolder.itemView.setLayoutParams(layoutParams);
        return contentViewHolder;
    }

    // each row shows two nodes
    @Override
    protected int getContentItemCount() {
        // Rounds up, so an odd count still gets a row for its last node: 5 nodes give 2 + 1 = 3
        // rows, and 4 nodes give 2.
        return mContentList.size() % 2 == 0 ? mContentList.size() / 2 : mContentList.size() / 2 + 1;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(HeadViewHolder.class.isInstance(holder)){
            HeadViewHolder headViewHolder = (HeadViewHolder)holder;
            headViewHolder.titleView.setText("热门版块");
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ContentViewHolder.class.isInstance(holder)){
            ContentViewHolder contentViewHolder = (ContentViewHolder)holder;

            // Row position maps to node indexes 2·position and 2·position+1; with 5 nodes, row 2
            // gets index 4 on the left and null on the right, since 5 is out of range.
            Node leftNode = position*2 < mContentList.size() ? mContentList.get(position*2):null;
            Node rightNode = position*2+1<mContentList.size()?mContentList.get(position*2+1):null;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)contentViewHolder.itemView.getLayoutParams();
            // The last row is half a dp taller than the others, and only it shows the bottom line;
            // both are set on every bind because holders are reused between rows.
            layoutParams.height = position == getContentItemCount()-1 ? Math.round(LandaRioApplication.density*76.5f):
                    Math.round(LandaRioApplication.density*76f);
            contentViewHolder.itemView.setLayoutParams(layoutParams);
            bindCategoryItem(leftNode,contentViewHolder.leftLayout,contentViewHolder.leftImage,contentViewHolder.leftName);
            bindCategoryItem(rightNode,contentViewHolder.rightLayout,contentViewHolder.rightImage,contentViewHolder.rightName);
            contentViewHolder.bottomLine.setVisibility(position == getContentItemCount()-1 ? View.VISIBLE:View.GONE);

        }
    }

    private void bindCategoryItem(final Node node,LinearLayout layout,ImageView imageView,TextView textView){
        if(node!=null){
            layout.setVisibility(View.VISIBLE);
            textView.setText(node.name);
            ImageLoaderFactory.getInstance().displayImage(imageView,node.pic, ImageLoaderWrapper.DisplayOption.createDefault());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                    intent.putExtra("node",node);
                    mContext.startActivity(intent);
                }
            });
        }else{
            // INVISIBLE keeps the empty half's space in the row, and the click listener is cleared
            // so a reused holder does not open a previous node.
            layout.setVisibility(View.INVISIBLE);
            layout.setOnClickListener(null);
        }
    }

    /**
     * Header holder whose item view is itself the title TextView.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView;
        }
    }

    /**
     * Both halves use the same child ids, so each image and name is looked up inside its own half
     * layout rather than in the whole row.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{

        LinearLayout leftLayout;
        LinearLayout rightLayout;
        ImageView leftImage;
        ImageView rightImage;
        TextView leftName;
        TextView rightName;
        View bottomLine;

        public ContentViewHolder(View itemView) {
            super(itemView);

            leftLayout = (LinearLayout)itemView.findViewById(R.id.category_left_layout);
            leftImage  = (ImageView)leftLayout.findViewById(R.id.category_item_image);
            leftName = (TextView)leftLayout.findViewById(R.id.category_item_name);

            rightLayout = (LinearLayout)itemView.findViewById(R.id.category_right_layout);
            rightImage  = (ImageView)rightLayout.findViewById(R.id.category_item_image);
            rightName = (TextView)rightLayout.findViewById(R.id.category_item_name);
            bottomLine = itemView.findViewById(R.id.category_bottom_line);
        }
    }
}
