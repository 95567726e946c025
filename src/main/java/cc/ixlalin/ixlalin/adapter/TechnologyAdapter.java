/*
 * Backs a list of articles from a list the adapter owns. Callers grow it a page at a time with
 * append or empty it with removeAll, and each call redraws the list. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag. It loads the picture with Picasso when the item has
 * a picture address and then sets the title.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.MainEneity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术文章列表（课堂）：每项一张图和标题；点击由列表的 OnItemClickListener 处理
 */
public class TechnologyAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainEneity> mList = new ArrayList<>();

    public TechnologyAdapter(Context context) {
        mContext = context;
    }

    /**
     * 追加一页；传入的列表会被调用方清空，所以复制其中的条目
     */
    public void append(List<MainEneity> list) {
        // Adds the entries to the owned list, so clearing the caller's list afterwards does not
        // affect what is shown.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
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
        // The position doubles as the id, so ids change meaning after removeAll or when rows
        // shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // stored in the tag. Otherwise the tag already holds the holder made for that row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_technology, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MainEneity item = mList.get(i);
        // getPic must not return null because length() is called on it. An empty address skips the
        // Picasso call.
        if (item.getPic().length() > 0) {
            Picasso.with(mContext).load(item.getPic()).into(holder.mImgPic);
        }
        holder.mTvTitle.setText(item.getTitle());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_pic)
        ImageView mImgPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
