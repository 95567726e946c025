/*
 * Shows the goods of one order as rows with a picture, name, unit price and quantity. The adapter
 * keeps the caller's list by reference, so the caller calls notifyDataSetChanged after changing
 * it. getView reuses recycled rows through the ViewHolder kept as the view's tag. It starts a
 * Picasso load only when a picture path is present.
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
import cc.ixlalin.ixlalin.eneity.MailOrderGoodBean;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 订单里的商品：图片、名称、单价、数量
 */
public class MailOrderGoodAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Not copied; getCount and getView read the caller's list directly, so its size and order are
     * what the view shows.
     */
    private List<MailOrderGoodBean> mList;

    public MailOrderGoodAdapter(Context context, List<MailOrderGoodBean> list) {
        mContext = context;
        mList = list;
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
            // Inflated with the parent for layout params but not attached; the list view attaches
            // the returned row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mail_order_good, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MailOrderGoodBean good = mList.get(position);
        // A null or empty path skips the load, and the ImageView is left as it is.
        if (good.getImgPath() != null && good.getImgPath().length() > 0) {
            Picasso.with(mContext).load(good.getImgPath()).into(holder.mImgPic);
        }
        holder.mTxtName.setText(good.getName());
        // Price and quantity are joined to fixed prefixes as text; for example a price of 12.5 and
        // a quantity of 3 show as ¥12.5 and x3.
        holder.mTxtPrice.setText("¥" + good.getPrice());
        holder.mTxtNum.setText("x" + good.getNum());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_price)
        TextView mTxtPrice;
        @BindView(R.id.txt_num)
        TextView mTxtNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
