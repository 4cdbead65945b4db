/*
 * Lists albums as rows with a thumbnail and a name, reusing row views through a ViewHolder kept in
 * each row's tag. The thumbnail path is looked up from the album id and cover and loaded as a
 * local file; an album without one shows a blank image.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.media.modle.AlbumInfo;
import com.landario.app.media.util.ThumbnailsUtil;
import com.landario.library.image.ImageLoaderWrapper;

public class BucketListAdapter extends AdapterBase<AlbumInfo>{

    private static final String TAG = BucketListAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    public BucketListAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * One thumbnail display option is shared by every row, with cache skipping turned on.
     */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption().setSkipCache(true);

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Without a context, no row view is built.
        if (context == null){
            return null;
        }
        View view = convertView;
        ViewHolder viewHolder = null;
        // New rows are inflated and their holder is stored in the tag; recycled rows reuse the
        // stored holder.
        if (view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.albums_list_item, parent, false);
            viewHolder.previewImage = (ImageView)view.findViewById(R.id.preview_img);
            viewHolder.nameText = (TextView)view.findViewById(R.id.name_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final AlbumInfo vo = items.get(position);

        String imagePath = ThumbnailsUtil.getThumbnailPath(vo.getId(), vo.getCover());
        if (!TextUtils.isEmpty(imagePath)) {

            imageLoader.init(context).display(viewHolder.previewImage, "file://" + imagePath, displayOption);
        } else {
            // Clearing the image stops a recycled row from showing the previous album's thumbnail.
            viewHolder.previewImage.setImageDrawable(null);
        }
        // String concatenation shows a null name as the text "null" instead of throwing.
        viewHolder.nameText.setText("" + vo.getName());
        return view;
    }

    /**
     * Caches the two row views so recycled rows skip findViewById.
     */
    private class ViewHolder{
        ImageView previewImage;
        TextView nameText;
    }
}
