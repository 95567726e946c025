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
import cc.ixlalin.ixlalin.eneity.CouponEntity;

import java.util.ArrayList;

/**
 * 验收后可领的优惠券：面额、名称、有效期，选中的一张打勾；选中状态由界面改
 */
public class GetCouponDialogAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<CouponEntity> mList;

    public GetCouponDialogAdapter(Context context, ArrayList<CouponEntity> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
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
            convertView = mInflater.inflate(R.layout.item_select_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponEntity entity = mList.get(position);
        holder.mTvMoney.setText("¥" + entity.getMoney());
        holder.mTvType.setText(entity.getType());
        holder.mTvDate.setText(entity.getDate());
        holder.mImgSelect.setImageResource(entity.isSelected()
                ? R.mipmap.address_icon_selected : R.mipmap.address_icon_unselected);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.img_select)
        ImageView mImgSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
