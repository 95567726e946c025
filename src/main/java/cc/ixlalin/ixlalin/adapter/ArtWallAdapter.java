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
import cc.ixlalin.ixlalin.eneity.MainEneity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片走廊：每项一张大图；点击由列表的 OnItemClickListener 处理
 */
public class ArtWallAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainEneity> mList = new ArrayList<>();

    public ArtWallAdapter(Context context) {
        mContext = context;
    }

    /**
     * 追加条目
     */
    public void append(List<MainEneity> list) {
        mList.addAll(list);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_art_wall, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MainEneity item = mList.get(i);
        if (item.getPic().length() > 0) {
            Picasso.with(mContext).load(item.getPic()).into(holder.mImgPic);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
