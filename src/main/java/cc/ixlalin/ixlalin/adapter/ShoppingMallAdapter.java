/*
 * Feeds a list view with shopping-mall goods, one row each with picture, name, price or points,
 * and a cart icon. Rows arrive page by page through append and are dropped through removeAll.
 * getView binds a row and attaches three click handlers: the buy or redeem button, the cart icon
 * and the whole row. Adding to or removing from the cart sends a request carrying the stored
 * token. On success it flips the item's isInCar flag, redraws the list and calls the
 * OnChangeCarClick listener without a null check, so that listener must be set before a cart
 * request can complete.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.LoginActivity;
import cc.ixlalin.ixlalin.activity.ProductDetailActivity;
import cc.ixlalin.ixlalin.activity.RedeemGoodActivity;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.ShoppingEneity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShoppingMallAdapter extends BaseAdapter {
    /**
     * Rows in display order; the list grows only through append and empties only through
     * removeAll.
     */
    private List<ShoppingEneity> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the last value read by checkLogged; nothing else in the adapter reads it.
     */
    private boolean mHasLogged;
    /**
     * Called after every successful add or remove; it stays null until setOnChangeCarClickListener
     * is called.
     */
    private OnChangeCarClick mOnChangeCarListener;

    public ShoppingMallAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Items are added to the end, and the list is redrawn only when at least one item arrived, so
     * an empty page causes no refresh.
     */
    public void append(List<ShoppingEneity> items) {
        if (items.size() > 0) {
            for (ShoppingEneity item : items) {
                mData.add(item);
            }
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when rows are cleared and appended again.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag; a new view is inflated and tagged
        // only when none is offered.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_shopping_mall, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only a non-empty pic path is loaded, prefixed with Url.URL_IMAGE and cropped to fill the
        // image view.
        if (mData.get(position).getPic() != null && mData.get(position).getPic().length() > 0) {
            Picasso.with(mContext).load(Url.URL_IMAGE + mData.get(position).getPic()).fit().centerCrop().into(holder.mImgPic);
        }
        holder.mTvName.setText(mData.get(position).getName());
        // The flag is captured as final, so the click handlers below act on the value at bind
        // time. "0" shows the plain cart icon, "1" the orange one, and any other value leaves the
        // icon unchanged.
        final String isInCar = mData.get(position).getIsInCar();
        if (isInCar.equals("0")) {
            holder.mImgCar.setImageResource(R.mipmap.icon_shopping_cart);
        } else if (isInCar.equals("1")) {
            holder.mImgCar.setImageResource(R.mipmap.icon_shopping_cart_orange);
        }
        // "0" shows a normal price with the ¥ unit and a visible cart icon. "1" shows the points
        // price with the points unit and hides the cart icon.
        final String isIntegral = mData.get(position).getIsIntegral();
        if (isIntegral.equals("0")) {
            // 不是积分兑换商品，按照普通商品显示，可以加入购物车
            holder.mTvExchange.setText("立即购买");
            holder.mTxtUnit.setText("¥ ");
            holder.mTvPrice.setText(mData.get(position).getPrice());
            holder.mImgCar.setVisibility(View.VISIBLE);
        } else if (isIntegral.equals("1")) {
            // 是积分兑换商品，按照积分商品显示，不可以加入购物车
            holder.mTvExchange.setText("兑换商品");
            holder.mTxtUnit.setText("积分 ");
            holder.mTvPrice.setText(mData.get(position).getIntegral());
            holder.mImgCar.setVisibility(View.GONE);
        }
        /**
         * 去兑换商品的点击处理
         */
        holder.mTvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read from preferences on every click. Without it, all three
                // login flags are cleared and the login screen opens with from "-1".
                if (checkLogged()) {
                    if (isIntegral.equals("0")) {
                        // 不是积分兑换商品，去购买商品
                        Intent intent = new Intent(mContext, RedeemGoodActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mData.get(position).getId());
                        bundle.putString("isIntegral", isIntegral);
                        bundle.putString("limit", mData.get(position).getMin());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (isIntegral.equals("1")) {
                        // 是积分兑换商品，去兑换商品
                        double integral = Double.parseDouble(mData.get(position).getTotal());
                        double price = Double.parseDouble(mData.get(position).getIntegral());
                        int min = Integer.parseInt(mData.get(position).getMin());
                        if (integral >= min * price) {
                            Intent intent = new Intent(mContext, RedeemGoodActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mData.get(position).getId());
                            bundle.putString("isIntegral", isIntegral);
                            bundle.putString("limit", mData.get(position).getMin());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.show(mContext, "您的积分不足兑换");
                        }
                    }
                } else {
                    PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                    PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "-1");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        /**
         * 加入购物车和取消加入购物车的点击处理
         */
        holder.mImgCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cart clicks act only on non-points goods: flag "0" adds the item and "1" removes
                // it, using the flag captured when the row was bound.
                if (isInCar.equals("0") && isIntegral.equals("0")) {
                    toAddCar(position);
                } else if (isInCar.equals("1") && isIntegral.equals("0")) {
                    toDelete(position);
                }
            }
        });
        /**
         * 点击跳转至商品详情界面
         */
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click anywhere else on the row opens the detail screen, passing
                // "isShoppingmall" as "0" and the item's total.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mData.get(position).getId());
                bundle.putString("isIntegral", isIntegral);
                bundle.putString("isShoppingmall", "0");
                bundle.putString("total", mData.get(position).getTotal());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    public void setOnChangeCarClickListener(OnChangeCarClick onChangeCarListener) {
        mOnChangeCarListener = onChangeCarListener;
    }

    public String getToken() {
        // Returns the empty string when no token is stored; the result is appended straight onto
        // the request URLs.
        return PreferenceHelper.readString(mContext, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    /**
     * Removes the good from the cart. On success the row's flag becomes "0" and the listener is
     * notified; errorCode "-1" clears the login flag and opens the login screen. A network error
     * shows 服务器异常.
     */
    private void toDelete(final int position) {
        String id = mData.get(position).getId();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // The removal is a GET request with the item id as its only parameter.
        OkHttpUtils
                .get()
                .url(Url.CANCAL_CAR + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(mContext, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // Errors and successes alike show the text found under message.message in
                        // the response.
                        if ("0".equals(errorCode)) {
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                            mData.get(position).setIsInCar("0");
                            notifyDataSetChanged();
                            mOnChangeCarListener.changeStatus();
                        } else if (errorCode.equals("-1")) {
                            PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }

    /**
     * Adds the item to the cart with a POST request. good_num is the item's min, so an add always
     * requests the minimum quantity. The response is handled as in toDelete, except that success
     * sets the flag to "1".
     */
    private void toAddCar(final int position) {
        String id = mData.get(position).getId();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("good_num", mData.get(position).getMin());
        OkHttpUtils
                .post()
                .url(Url.ADD_CAR + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(mContext, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                            mData.get(position).setIsInCar("1");
                            notifyDataSetChanged();
                            mOnChangeCarListener.changeStatus();
                        } else if (errorCode.equals("-1")) {
                            // Unlike the button's not-logged-in path, only HAS_LOGGED is cleared
                            // here; the phone and WeChat login flags are left as they were.
                            PreferenceHelper.write(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                        }
                    }
                });
    }

    /**
     * Reads the flag anew on every call, defaulting to false when it was never written, and caches
     * it in mHasLogged before returning it boxed.
     */
    public Boolean checkLogged() {
        // 从SharedPreference中读取是否登录的标示
        mHasLogged = PreferenceHelper.readBoolean(mContext, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
        return mHasLogged;
    }

    /**
     * ButterKnife.bind fills these fields through ShoppingMallAdapter$ViewHolder$$ViewBinder, so
     * item_shopping_mall must contain all six ids.
     */
    static class ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_exchange)
        TextView mTvExchange;
        @BindView(R.id.img_car)
        ImageView mImgCar;
        @BindView(R.id.txt_unit)
        TextView mTxtUnit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 加入或取消购物车成功后的回调接口
     */
    public interface OnChangeCarClick {
        /**
         * Called once for each successful add or remove, after the item's flag is changed and the
         * list is redrawn.
         */
        void changeStatus();
    }


}
