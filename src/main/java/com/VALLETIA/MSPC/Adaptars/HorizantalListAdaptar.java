package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.VALLETIA.MSPC.Model.ImagesDetail;

import java.util.ArrayList;

/**
 * Shows the photos taken on a meeting, training or supervision form as a row of thumbnails in a
 * HorizontalListView. Each row is an ImageView built in code that shows the decoded base64 text of
 * one ImagesDetail. The list is the caller's own list, so adding to it and calling
 * notifyDataSetChanged shows the new photo.
 */
public class HorizantalListAdaptar extends BaseAdapter
{
    Context mContext;
    public ArrayList<ImagesDetail> objects;

    public HorizantalListAdaptar(Context context, ArrayList<ImagesDetail> _objects) {
        this.mContext = context;
        this.objects = _objects;
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public ImagesDetail getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            // The thumbnail takes the full height of the list; its width follows the picture's
            // proportions.
            int padding = (int) (4 * mContext.getResources().getDisplayMetrics().density);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(padding, padding, padding, padding);
        }
        imageView.setImageBitmap(decode(getItem(position).getImageEncodedBase64()));
        return imageView;
    }

    /** The picture of the base64 text, or null when there is none or it cannot be read. */
    private Bitmap decode(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
