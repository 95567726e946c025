/*
 * Feeds the home list with three kinds of row, chosen by each item's type: 0 is a row with a logo,
 * a title and HTML content, 1 is a titled picture row, and 2 is a picture-only row. getView hands
 * each position to one builder per type. Each builder recycles its own holder through the view
 * tag, loads the item's picture with Picasso from URL_IMAGE plus its path, and sets a click
 * handler. Types 0 and 1 open MainDetailActivity with the item id, and type 2 opens
 * SpaceImageDetailActivity. append and removeAll replace or empty the shared list and refresh it.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.MainDetailActivity;
import cc.ixlalin.ixlalin.activity.SpaceImageDetailActivity;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MainEneity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */
public class MainAdapter extends BaseAdapter {

    private Context mContext;
    private List<MainEneity> mList;
    private LayoutInflater mInflater;
    /**
     * The image list handed to SpaceImageDetailActivity is reused across taps. Each tap clears it
     * and adds one URL, so it holds exactly one entry when sent.
     */
    private ArrayList<String> list = new ArrayList<>();


    public MainAdapter(Context context, List<MainEneity> list) {
        this.mContext = context;
        // The caller's list is kept and changed in place by append and removeAll, not copied.
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Despite the name, this replaces the contents. The list is cleared first, then each item is
     * added in order, so appending three items to a list of five leaves three. An empty input
     * leaves an empty list, which is still redrawn.
     */
    public void append(List<MainEneity> items) {
        mList.clear();
        if (items.size() > 0) {
            for (MainEneity item : items) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The item's own type field picks the row kind, so it has to lie within 0 to 2 to fit
        // getViewTypeCount, as the list requires.
        return ((MainEneity) getItem(position)).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Three view types make the list recycle a row only into the builder of the same kind, so
        // each builder's cast of the tag matches the holder it stored.
        return 3;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem likewise returns null for it.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                convertView = getStyle1View(position, convertView, parent);
                break;
            case 1:
                convertView = getStyle2View(position, convertView, parent);
                break;
            case 2:
                convertView = getStyle3View(position, convertView, parent);
                break;
        }

        return convertView;
    }

    /**
     * 理事长
     */
    private View getStyle1View(int position, View convertView, ViewGroup parent) {
        Styly1ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_the_principal, parent, false);
            holder = new Styly1ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Styly1ViewHolder) convertView.getTag();
        }

        final MainEneity item = mList.get(position);
        // Loads an image only when a path exists; otherwise a recycled row's previous picture
        // (and its pending load) is cleared.
        if (item.getPic() != null && item.getPic().length() > 0) {
            Picasso.with(mContext).load(Url.URL_IMAGE + item.getPic()).into(holder.mImgLogo);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImgLogo);
            holder.mImgLogo.setImageDrawable(null);
        }
        holder.mTvTitle.setText(item.getTitle());
        // The content is parsed as HTML, so tags in the server text become styled spans instead of
        // showing literally.
        holder.mTvContent.setText(Html.fromHtml(item.getContent()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                // "from" is "2" for these rows and "1" for technology rows. Apart from the item
                // id, it is the only difference between the two detail launches.
                bundle.putString("from", "2");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

        });
        return convertView;
    }

    /**
     * 首页 技术条目
     */
    private View getStyle2View(int position, View convertView, ViewGroup parent) {
        Styly2ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_technology, parent, false);
            holder = new Styly2ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Styly2ViewHolder) convertView.getTag();
        }

        final MainEneity item = mList.get(position);
        // Same rule as the first row kind: a non-empty path loads, otherwise any pending load is
        // cancelled and the recycled picture is cleared.
        if (item.getPic() != null && item.getPic().length() > 0) {
            Picasso.with(mContext).load(Url.URL_IMAGE + item.getPic()).into(holder.mImgPic);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImgPic);
            holder.mImgPic.setImageDrawable(null);
        }
        holder.mTvTitle.setText(item.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                // Technology rows pass "from" as "1", and the same id extra as the other detail
                // launch.
                bundle.putString("from", "1");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

        });
        return convertView;
    }

    /**
     * 图片走廊
     */
    private View getStyle3View(final int position, View convertView, ViewGroup parent) {
        Styly3ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_art_wall, parent, false);
            holder = new Styly3ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Styly3ViewHolder) convertView.getTag();
        }

        final MainEneity item = mList.get(position);
        if (item.getPic() != null && item.getPic().length() > 0) {
            Picasso.with(mContext).load(Url.URL_IMAGE + item.getPic()).into(holder.mImgPic);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImgPic);
            holder.mImgPic.setImageDrawable(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                list.clear();
                // The URL is built from the row's picture path at click time, e.g. a path of a.jpg
                // gives URL_IMAGE followed by a.jpg as the list's only entry.
                list.add(Url.URL_IMAGE + mList.get(position).getPic());
                intent.putExtra("images", list);
                // The adapter position and a type of "0" are sent with the one-image list.
                intent.putExtra("position", position);
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }

        });
        return convertView;
    }


    /**
     * Holders for the three row kinds. ButterKnife.bind fills each annotated field from the row
     * view, so each layout must contain the ids its holder names. Styly1 and Styly2 share
     * tv_title, and Styly2 and Styly3 share img_pic.
     */
    static class Styly1ViewHolder {
        @BindView(R.id.img_logo)
        ImageView mImgLogo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        Styly1ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class Styly2ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_pic)
        ImageView mImgPic;

        Styly2ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class Styly3ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;

        Styly3ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
