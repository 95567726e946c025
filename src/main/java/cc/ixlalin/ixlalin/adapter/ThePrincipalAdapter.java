/*
 * Backs a list of materials straight from the caller's list, which is held by reference and not
 * copied. A caller that changes the list must tell the adapter to refresh. getView recycles rows
 * through a ViewHolder kept in the tag, loads the image when there is a picture address, and fills
 * in the title and content.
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

import java.util.List;

/**
 * 材料列表：每项图片、名称和介绍；点击由列表的 OnItemClickListener 处理
 */
public class ThePrincipalAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainEneity> mList;

    public ThePrincipalAdapter(Context context, List<MainEneity> list) {
        mContext = context;
        mList = list;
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
        // The id is just the position, so it is not tied to a particular item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated only when nothing is recycled. A recycled row brings back its
        // holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_the_principal, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MainEneity item = mList.get(i);
        // getPic must be non-null. An empty string skips the image load.
        if (item.getPic().length() > 0) {
            Picasso.with(mContext).load(item.getPic()).into(holder.mImgLogo);
        }
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvContent.setText(item.getContent());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_logo)
        ImageView mImgLogo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
