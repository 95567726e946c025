/*
 * Backs a diary list view. Rows build up in an internal list through append, and removeAll empties
 * it before a reload. getView reuses a recycled row through the ViewHolder stored in its tag. It
 * loads the avatar with Picasso or falls back to a bundled portrait, and rebuilds the picture
 * strip from the entry's image paths on every call. Each change to the list is followed by
 * notifyDataSetChanged so the list view redraws.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.DiaryEneity;
import cc.ixlalin.ixlalin.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记列表的适配器，每项显示头像、名称、时间、内容和图片
 */
public class DiaryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter and starts empty, so getCount returns 0 until the first append.
     */
    private List<DiaryEneity> mList = new ArrayList<>();

    public DiaryAdapter(Context context) {
        mContext = context;
    }

    /**
     * 追加一页；传入的列表会被调用方清空，所以复制其中的条目
     */
    public void append(List<DiaryEneity> list) {
        // New entries go after the current ones, so pages appear in the order they were appended.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // Clearing the list and notifying at once leaves the view empty until the next append.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so an id refers to a different entry after removeAll
        // and a new append.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent so the row gets its layout params, but not attached; the
            // list view attaches it.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_diary, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DiaryEneity diary = mList.get(i);
        // An empty avatar string skips Picasso and sets the default portrait directly. The same
        // portrait is also shown while a load runs and when it fails.
        if (diary.getAvatar().length() > 0) {
            Picasso.with(mContext).load(diary.getAvatar())
                    .placeholder(R.mipmap.diary_head_portrait_man_one)
                    .error(R.mipmap.diary_head_portrait_man_one)
                    .into(holder.mImgAvatar);
        } else {
            holder.mImgAvatar.setImageResource(R.mipmap.diary_head_portrait_man_one);
        }
        holder.mTxtName.setText(diary.getName());
        holder.mTxtDate.setText(diary.getFormat_created_at());
        holder.mTxtContent.setText(diary.getContent());
        // A recycled row still holds the previous entry's pictures, so the strip is emptied before
        // new ones are added.
        holder.mLlayoutImages.removeAllViews();
        // Each thumbnail is an 80 dp square, converted to pixels once per row and reused for every
        // image.
        int size = ScreenUtils.dip2px(mContext, 80);
        for (String path : diary.getImages()) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The 5 dp right margin separates neighbouring thumbnails in the horizontal strip.
            params.rightMargin = ScreenUtils.dip2px(mContext, 5);
            holder.mLlayoutImages.addView(image, params);
            Picasso.with(mContext).load(path).into(image);
        }
        // With no images the strip is set to GONE so it takes no space. Visibility is set on every
        // call because a recycled row may carry the opposite state.
        holder.mLlayoutImages.setVisibility(diary.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_date)
        TextView mTxtDate;
        @BindView(R.id.txt_content)
        TextView mTxtContent;
        @BindView(R.id.llayout_images)
        LinearLayout mLlayoutImages;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
