/*
 * List adapter for coupons that shows the amount with a ¥ prefix, the type, the date and a
 * selected or unselected icon. Selection is kept by row position in a SparseBooleanArray that
 * callers reach through getmSelectArray and change themselves. The icons follow that array only
 * when rows are redrawn.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.CouponEntity;

import java.util.List;

/**
 * 优惠券列表：面额、名称、有效期；选中状态按位置记在 getmSelectArray() 中，由调用方改动
 */
public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<CouponEntity> mList;
    /**
     * Keyed by position, not by coupon, so marks stay on the same index if the list changes;
     * positions never set read as false.
     */
    private SparseBooleanArray mSelectArray = new SparseBooleanArray();

    public CouponAdapter(Context context, List<CouponEntity> list) {
        mContext = context;
        mList = list;
    }

    public SparseBooleanArray getmSelectArray() {
        return mSelectArray;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponEntity coupon = mList.get(position);
        // The amount is shown with a ¥ prefix, so a money value of 50 is displayed as "¥50".
        holder.mTxtMoney.setText("¥" + coupon.getMoney());
        holder.mTxtType.setText(coupon.getType());
        holder.mTxtDate.setText(coupon.getDate());
        // For example, if only position 1 is set to true, row 1 shows the selected icon and every
        // other row shows the unselected one.
        holder.mImgSelect.setImageResource(mSelectArray.get(position)
                ? R.mipmap.pay_icon_selected : R.mipmap.pay_icon_unselected);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_money)
        TextView mTxtMoney;
        @BindView(R.id.txt_type)
        TextView mTxtType;
        @BindView(R.id.txt_date)
        TextView mTxtDate;
        @BindView(R.id.img_select)
        ImageView mImgSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
