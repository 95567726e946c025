/*
 * Feeds a picture grid where the user adds up to five images. Each PicEntity shown supplies a
 * bitmap and a visible delete icon. While there are fewer than five, one extra trailing cell shows
 * an upload icon instead and hides the delete icon. A tapped delete icon is reported to an
 * optional OnDeletePicListener with the cell position; the adapter leaves the list unchanged
 * itself.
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
import cc.ixlalin.ixlalin.eneity.PicEntity;
import cc.ixlalin.ixlalin.view.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class GridViewAddImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<PicEntity> mList = new ArrayList<>();

    public GridViewAddImageAdapter() {
    }

    /**
     * The list is kept by reference, so the caller's later changes show after a refresh.
     */
    public GridViewAddImageAdapter(Context context, List<PicEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 控制最多添加5张图片
     */
    @Override
    public int getCount() {
        // Below five pictures, one extra cell is added for the upload icon, so 0 gives 1 and 3
        // gives 4. At exactly five the count is 5 with no add cell, and larger lists show only
        // their own size.
        if (mList.size() == 5) {
            return 5;
        } else {
            if (null == mList) {
                return 1;
            } else {
                if (mList.size() < 5) {
                    return mList.size() + 1;
                } else {
                    return mList.size();
                }
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.mList.size() == 9) {
            holder.mImgPicture.setImageBitmap(mList.get(position).getBitmap());
            holder.mImgDeletePic.setVisibility(View.VISIBLE);
        } else {
            // Positions inside the list show their bitmap; the single position past the end is the
            // add cell.
            if (null != mList && position < mList.size()) {
                holder.mImgPicture.setImageBitmap(mList.get(position).getBitmap());
                holder.mImgDeletePic.setVisibility(View.VISIBLE);
            } else {
                holder.mImgPicture.setImageResource(R.mipmap.evaluate_icon_upload_photo);
                holder.mImgDeletePic.setVisibility(View.GONE);
            }
        }

        // The listener is attached to every cell, but in the add cell the icon is GONE, so it
        // cannot be tapped there.
        holder.mImgDeletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeletePicListener != null) {
                    onDeletePicListener.delete(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_picture)
        SmartImageView mImgPicture;
        @BindView(R.id.img_delete_pic)
        ImageView mImgDeletePic;

        /**
         * Runs once per inflated cell, so recycled cells keep the ratio set here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mImgPicture.setRatio(1.0f);
        }
    }

    private OnDeletePicListener onDeletePicListener;

    public void setOnDeletePicListener(OnDeletePicListener onDeletePicListener) {
        this.onDeletePicListener = onDeletePicListener;
    }

    public interface OnDeletePicListener {
        void delete(int position);
    }
}
