/*
 * Shows a grid of pictures, one full image address per cell, loaded with Picasso. The list of
 * addresses is the caller's, kept by reference. getView reuses a recycled cell through the
 * ViewHolder stored as its tag and loads that cell's address into the single ImageView.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片格子：每格一张服务器图片（完整地址），如订单的主材图片
 */
public class MaterialPicAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each entry is an image address; the caller's list is used as is, not copied.
     */
    private List<String> mList;

    public MaterialPicAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent so the cell gets grid layout params, but attaching is left
            // to the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_pic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty address skips the load; a null entry would throw on length().
        if (mList.get(position).length() > 0) {
            // fit() scales the image to the ImageView's measured size and centerCrop() fills it,
            // cropping any overflow; fit defers the request until the view has been laid out.
            Picasso.with(mContext).load(mList.get(position)).fit().centerCrop().into(holder.mImgPic);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
