/*
 * Fills a list of mall order rows, one per MallOrderBean, with its order number, coupon, bonus,
 * price difference, a total in yuan or points and a nested list of its goods. Rows are recycled
 * through a ViewHolder kept in the view's tag. The order's status decides which buttons show: pay
 * and cancel while the status is "-1", and confirm receipt when it is "2". Pay totals the goods
 * and opens ComfirmOrderActivity, the second button hands the order id to the listener from
 * setConfirmOrderListener, and the details area opens MailOrderDetialActivity.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.ComfirmOrderActivity;
import cc.ixlalin.ixlalin.activity.MailOrderDetialActivity;
import cc.ixlalin.ixlalin.eneity.MallOrderBean;
import cc.ixlalin.ixlalin.view.MyListView;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list passed to the constructor is held directly, so its size and contents are what the rows
 * show.
 */
public class MallOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<MallOrderBean> mMallOrderList;
    private OnConfirmOrderClickListener mClickListener;

    public MallOrderAdapter(Context context, List<MallOrderBean> mallOrderBeanList) {
        this.mContext = context;
        mMallOrderList = mallOrderBeanList;
    }

    /**
     * The listener may stay unset; the confirm or cancel button then does nothing when tapped.
     */
    public void setConfirmOrderListener(OnConfirmOrderClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mMallOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMallOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not the order id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new row is inflated and bound; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_order_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The nested goods list is made non-focusable, non-clickable and disabled so it does not
        // take focus or taps from the row.
        viewHolder.mListGoods.setFocusable(false);
        viewHolder.mListGoods.setClickable(false);
        viewHolder.mListGoods.setEnabled(false);

        viewHolder.mTxtOrderNo.setText("订单编号：" + mMallOrderList.get(position).getOrder_no());
        viewHolder.mTxtDiscount.setText("优惠券" + mMallOrderList.get(position).getDiscount_price() + "元");
        viewHolder.mTxtBound.setText("奖金" + mMallOrderList.get(position).getBound() + "元");
        // buy_type "1" shows the total as money with a yuan sign, and "2" shows the same number as
        // points.
        if ("1".equals(mMallOrderList.get(position).getBuy_type())) {
            viewHolder.mTxtTotal.setText("¥" + mMallOrderList.get(position).getTotal_price());
        } else if ("2".equals(mMallOrderList.get(position).getBuy_type())) {
            viewHolder.mTxtTotal.setText("积分" + mMallOrderList.get(position).getTotal_price());
        }
        viewHolder.mTxtDiffPrice.setText("补差价" + mMallOrderList.get(position).getDiff_price() + "元");

        // Status "-1" shows both pay and cancel; in that branch the shared button is labelled as
        // cancel.
        if ("-1".equals(mMallOrderList.get(position).getStatus())) {
            //待支付有按钮
            viewHolder.mLayoutBtn.setVisibility(View.VISIBLE);
            viewHolder.mTxtPay.setVisibility(View.VISIBLE);
            viewHolder.mTxtConfirmOrder.setVisibility(View.VISIBLE);
            viewHolder.mTxtConfirmOrder.setText("取消订单");
        } else {
            // Pay is hidden for every status other than "-1", and the button layout shows only for
            // "2".
            viewHolder.mTxtPay.setVisibility(View.GONE);
            if ("2".equals(mMallOrderList.get(position).getStatus())) {
                //待收货有确认收货
                viewHolder.mLayoutBtn.setVisibility(View.VISIBLE);
                viewHolder.mTxtConfirmOrder.setText("确认收货");
            } else {
                //其他状态根本没有按钮
                viewHolder.mLayoutBtn.setVisibility(View.GONE);
            }
        }

        // A new goods adapter is built on each bind, so a recycled row always lists the goods of
        // its current order.
        MailOrderGoodAdapter adapter = new MailOrderGoodAdapter(mContext, mMallOrderList.get(position).getGoods());
        viewHolder.mListGoods.setAdapter(adapter);

        //去支付
        viewHolder.mTxtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners are set again on every bind, and each captures the final position,
                // so a recycled row acts on the order it now shows.
                JSONArray goodsArray = new JSONArray();
                double totalPrice = 0;
                // Price and num are parsed as numbers, so a non-numeric value throws out of this
                // click handler.
                for (int i = 0; i < mMallOrderList.get(position).getGoods().size(); i++) {
                    double goodPrice = Double.parseDouble(mMallOrderList.get(position).getGoods().get(i).getPrice());
                    int goodCount = Integer.parseInt(mMallOrderList.get(position).getGoods().get(i).getNum());
                    // For example, goods priced "12.5" with num "2" and "3" with num "1" give 25.0
                    // + 3.0 = 28.0, which is passed on as "28.00".
                    totalPrice = totalPrice + (goodCount * goodPrice);
                    //加到JSONArray
                    JSONObject goodJson = new JSONObject();
                    try {
                        goodJson.put("goods_id", mMallOrderList.get(position).getGoods().get(i).getId());
                        goodJson.put("goods_num", mMallOrderList.get(position).getGoods().get(i).getNum());
                        goodsArray.put(goodJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (goodsArray.toString().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_str", goodsArray.toString());
                    // The total is formatted with two decimals, and type "1" is sent together with
                    // the order id and the goods JSON.
                    bundle.putString("total", new DecimalFormat("0.00").format(totalPrice));
                    bundle.putString("type", "1");
                    bundle.putString("id", mMallOrderList.get(position).getId());
                    Intent intent = new Intent(mContext, ComfirmOrderActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });
        //确认收货或取消订单
        viewHolder.mTxtConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "2" confirms receipt. Any other status, which is "-1" where the button
                // shows as cancel, cancels the order.
                if ("2".equals(mMallOrderList.get(position).getStatus())) {
                    if (mClickListener != null) {
                        mClickListener.confirmOrder(mMallOrderList.get(position).getId());
                    }
                } else {
                    if (mClickListener != null) {
                        mClickListener.cancelOrder(mMallOrderList.get(position).getId());
                    }
                }
            }
        });
        //打开订单详情
        viewHolder.mLayoutTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MailOrderDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mMallOrderList.get(position).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The adapter calls these with the order id; the actual confirm or cancel work is left to the
     * implementer.
     */
    public interface OnConfirmOrderClickListener {
        void confirmOrder(String orderId);
        void cancelOrder(String orderId);
    }

    static class ViewHolder {
        @BindView(R.id.txt_no)
        TextView mTxtOrderNo;
        @BindView(R.id.txt_discount)
        TextView mTxtDiscount;
        @BindView(R.id.layout_btn)
        View mLayoutBtn;
        @BindView(R.id.txt_confirm_order)
        TextView mTxtConfirmOrder;
        @BindView(R.id.txt_diff_price)
        TextView mTxtDiffPrice;
        @BindView(R.id.txt_pay)
        TextView mTxtPay;
        @BindView(R.id.txt_total)
        TextView mTxtTotal;
        @BindView(R.id.list_order)
        MyListView mListGoods;
        @BindView(R.id.layout_todo)
        LinearLayout mLayoutTodo;
        @BindView(R.id.txt_bound)
        TextView mTxtBound;

        /**
         * The annotated fields are filled from the row view as soon as the holder is created.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
