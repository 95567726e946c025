/*
 * Shows intent orders as list rows and lets the user cancel one. getView inflates
 * item_intent_order only when there is no row to recycle, keeps a ViewHolder in the row's tag and
 * copies the order's fields into its text views. Tapping a row's cancel text opens a centred
 * confirmation dialog. Confirming posts the order id to the cancel endpoint with the stored token
 * appended. A success code removes the order from mData and redraws the list, and code -1 clears
 * the login flag and opens the login screen.
 */
package cc.ixlalin.ixlalin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.LoginActivity;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.IntentOrderEntity;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 意向订单适配器
 */
public class IntentOrderAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy: a successful cancel removes the order from it, so the
     * caller sees the change, and getCount follows its size.
     */
    private List<IntentOrderEntity> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public IntentOrderAdapter(Context context, List<IntentOrderEntity> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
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
        // The position serves as the id, so ids shift once a cancelled row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holer;
        // Reusing the holder from the tag means a recycled row skips the view lookups and only has
        // its texts and listener replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_intent_order, parent, false);
            holer = new ViewHolder(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }

        holer.tvName.setText(mData.get(position).getName());
        holer.tvPhone.setText(mData.get(position).getPhone());
        holer.tvHouseType.setText(mData.get(position).getHouseType());
        // Area gets a square-metre suffix, e.g. an area of 90 is shown as 90㎡.
        holer.tvArea.setText(mData.get(position).getArea() + "㎡");
        holer.tvContent.setText(mData.get(position).getContent());
        holer.tvProblemType.setText(mData.get(position).getProblemType());
        holer.tvBookTime.setText(mData.get(position).getBookTime());
        holer.tvEmptyTime.setText(mData.get(position).getEmptyTime());
        holer.tvAddress.setText(mData.get(position).getAddress());
        holer.tvValuation.setText(mData.get(position).getValuation());
        // A fresh listener is set on every bind, because a recycled row's cancel view would
        // otherwise keep the listener, and the position, of the row it showed last.
        holer.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(position);
            }
        });
        return convertView;
    }

    //取消订单确认弹窗
    private void showDialog(final int position) {
        // The order is taken at the tap: an earlier cancel may shift the rows before the answer.
        final IntentOrderEntity order = mData.get(position);

        View view = View.inflate(mContext, R.layout.dialog_redeem_commit, null);
        // The dialog uses the bottom dialog style from resources; its content spans the parent
        // width until the window width is set further down.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle.setText("确定要取消订单？");
        tvYes.setText("确定");
        tvNo.setText("取消");
        // INVISIBLE rather than GONE keeps the content line's space in the layout while only the
        // title and the two buttons show.
        txtContent.setVisibility(View.INVISIBLE);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    toCancelOrder(order.getId(), order);
                    dialog.dismiss();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null || dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the display width, truncated to an int: a display 1080 pixels wide
        // gives a dialog 864 pixels wide.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8); // 宽度设置为屏幕的0.8
        // With centre gravity, a y of 0 leaves the dialog at the vertical centre with no offset.
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //取消意向订单
    private void toCancelOrder(String id, final IntentOrderEntity order) {
        // Only the order id goes in the form body; the token travels in the URL, appended directly
        // after ORDER_CANCEL.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils.post().url(Url.ORDER_CANCEL + getToken()).params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }


            @Override
            public void onResponse(String respons, int id) {
                JsonData jsonData = JsonData.create(respons);
                // errorCode picks the outcome. "0" is success, "-1" sends the user to log in, and
                // any other value only shows the server's message. The message text is read from
                // the nested message object's own message field.
                String errorCode = jsonData.optString("errorCode");

                if ("0".equals(errorCode)) {
                    ToastUtils.show(mContext, jsonData.optJson("message").optString("message"));
                    // Removes this order's row locally, then refreshes the list.
                    mData.remove(order);
                    notifyDataSetChanged();
                } else if (errorCode.equals("-1")) {
                    // HAS_LOGGED is written false before LoginActivity is started, and the extra
                    // "from" is set to "-1" for that screen.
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
     * Reads the saved token from the app's shared preferences file, falling back to the empty
     * default when none has been stored.
     */
    public String getToken() {
        return PreferenceHelper.readString(mContext, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_house_type)
        TextView tvHouseType;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_problem_type)
        TextView tvProblemType;
        @BindView(R.id.tv_book_time)
        TextView tvBookTime;
        @BindView(R.id.tv_empty_time)
        TextView tvEmptyTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_valuation)
        TextView tvValuation;
        @BindView(R.id.txt_cancel)
        TextView txtCancel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
