/*
 * Shows work-progress entries, one row each with a portrait, name, date, description and a grid of
 * images. Rows reuse a holder stored in the view tag. Every bind loads the portrait with Picasso
 * and gives the grid a new WorkProcessImgAdapter over the entry's own images. The adapter reads
 * the caller's list directly, so changes to that list appear after notifyDataSetChanged.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.WorkProcessBean;
import cc.ixlalin.ixlalin.view.MyGridView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 施工进度列表的适配器，每项显示头像、名称、日期、描述和图片网格
 */
public class WorkProcessAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorkProcessBean> mWorkProcessList;
    /**
     * Holds only the grid adapter of the row bound most recently; each grid keeps the adapter it
     * was given.
     */
    private WorkProcessImgAdapter mAdapter;

    public WorkProcessAdapter(Context context, List<WorkProcessBean> workProcessList) {
        mContext = context;
        mWorkProcessList = workProcessList;
    }

    @Override
    public int getCount() {
        return mWorkProcessList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWorkProcessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_process, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty path loads the remote portrait, showing the default head image while loading
        // and on error. Otherwise the default image is loaded directly, so a recycled row never
        // keeps another entry's portrait.
        if (mWorkProcessList.get(position).getImg_por() != null && mWorkProcessList.get(position).getImg_por().length() > 0) {
            Picasso
                    .with(mContext)
                    .load(Url.URL_IMAGE + mWorkProcessList.get(position).getImg_por())
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.diary_head_portrait_man_one)
                    .error(R.mipmap.diary_head_portrait_man_one)
                    .into(holder.mImgPor);
        } else {
            Picasso
                    .with(mContext)
                    .load(R.mipmap.diary_head_portrait_man_one)
                    .into(holder.mImgPor);
        }

        holder.mTxtName.setText(mWorkProcessList.get(position).getName());
        holder.mTxtDate.setText(mWorkProcessList.get(position).getDate());
        holder.mTxtContent.setText(mWorkProcessList.get(position).getDes());

        // A new grid adapter is made on every bind, because a recycled row's grid may still show
        // images from a different entry.
        mAdapter = new WorkProcessImgAdapter(mContext, mWorkProcessList.get(position).getImgs());
        holder.mGridImg.setAdapter(mAdapter);

        return convertView;
    }

    /**
     * Fields are filled by WorkProcessAdapter$ViewHolder$$ViewBinder when ButterKnife.bind runs,
     * so item_work_process must contain all five ids.
     */
    static class ViewHolder {
        @BindView(R.id.img_por)
        CircleImageView mImgPor;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_date)
        TextView mTxtDate;
        @BindView(R.id.txt_content)
        TextView mTxtContent;
        @BindView(R.id.grid_process)
        MyGridView mGridImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
