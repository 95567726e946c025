/*
 * Feeds rebate-ticket rows to a list widget from an in-memory list of RebateBean that grows page
 * by page. append and removeAll change that list and then tell the widget to redraw. getView
 * inflates or reuses an item_rebate row, keeps its ViewHolder in the view tag and fills it from
 * the bean at that position. From the bean's fields it picks the background, styles the amount and
 * shows or hides the name.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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
import cc.ixlalin.ixlalin.eneity.RebateBean;

import java.util.ArrayList;
import java.util.List;

public class MyRebateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RebateBean> mData = new ArrayList<RebateBean>();

    public MyRebateAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * items must be non-null. An empty list changes nothing and skips the redraw; otherwise the
     * items are added at the end in their given order.
     */
    public void append(List<RebateBean> items) {
        if (items.size() > 0) {
            for (RebateBean item : items) {
                mData.add(item);
            }
            this.notifyDataSetChanged();
        }
    }

    public void removeAll() {

        mData.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item across removeAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holer;
        // With no row to recycle, a new row and holder are made and the holder is saved as the
        // tag. A recycled row gets its holder back through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rebate, viewGroup, false);
            holer = new ViewHolder(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }
        // Status "1" (usable) is red; "0" and any other status are gray, so a recycled view never
        // keeps the previous row's background.
        if (!mData.get(position).getStatus().equals("1")){
            holer.llList.setBackgroundResource(R.mipmap.rebate_icon_ticket_bg_gray);
        }else{
            holer.llList.setBackgroundResource(R.mipmap.rebate_icon_ticket_bg_red);
        }
        holer.imgPic.setImageResource(mData.get(position).getImgRes());
        holer.tvOrderType.setText(mData.get(position).getTypeName());
        holer.tvTime.setText(mData.get(position).getDate());
        // The currency sign stays at normal size and the rest is drawn twice as large. For a money
        // value of 25 the text is "¥25", and the span runs from index 1 to 3, which covers "25".
        String money = "¥" + mData.get(position).getMoney();
        SpannableString spStr = new SpannableString(money);
        spStr.setSpan(new RelativeSizeSpan(2f), 1, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holer.tvMoney.setText(spStr);
        holer.tvType.setText("(" + mData.get(position).getDiscountName()+ ")");
        holer.tvName.setText(mData.get(position).getGoodsName());
        // The name shows only when the discount type is exactly "3". Putting the constant first
        // means a null type hides the name instead of throwing.
        holer.tvName.setVisibility("3".equals(mData.get(position).getDisType()) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_list)
        LinearLayout llList;
        @BindView(R.id.img_pic)
        ImageView imgPic;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
