/*
 * Fills each order row from a MyOrderBean and uses the order's status string to decide which
 * sections and action links the row shows and what its action button does. getView reuses rows
 * through the ViewHolder kept as the row's tag, then on every call resets texts, visibilities and
 * click listeners for the current position. For status "1" with an unsigned order, the button
 * opens a signing dialog that uploads the signature as base64 before PayActivity starts; the other
 * statuses open payment, acceptance-form or evaluation screens. Each screen switch first calls the
 * optional GoOtherActivityListener set through setGoOtherActivityListener.
 */
package cc.ixlalin.ixlalin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.AcceptanceFormActivity;
import cc.ixlalin.ixlalin.activity.ContractActivity;
import cc.ixlalin.ixlalin.activity.EvaluateActivity;
import cc.ixlalin.ixlalin.activity.PayActivity;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.MyOrderBean;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.BitmapUtil;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.SignView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyOrderAdapter extends BaseAdapter {


    /**
     * Held as passed in and read by index both when rows are drawn and when they are clicked; a
     * null list makes getCount throw.
     */
    private List<MyOrderBean> mMyOrderList;
    /**
     * Used to inflate rows and the dialog, to get the window service and to start every activity,
     * so it must be able to start activities.
     */
    private Context mContext;


    /**
     * Optional; when it is null, navigation happens without any notice to the caller.
     */
    private GoOtherActivityListener mListener;

    public MyOrderAdapter(Context context,List<MyOrderBean> list){
        mMyOrderList=list;
        mContext=context;
    }


    @Override
    public int getCount() {
        return mMyOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an order if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The row is inflated against parent for its layout params but not attached, because the
        // list attaches it itself.
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_my_order,parent,false);
            holder= new ViewHolder(convertView);

            convertView.setTag(holder);
        }else{
            // A recycled row already carries the holder stored as its tag when it was first
            // inflated.
            holder= (ViewHolder) convertView.getTag();
        }

        holder.mTxtOrderNo.setText(mMyOrderList.get(position).getOrder_no());
        holder.mTxtHouseType.setText(mMyOrderList.get(position).getHouse_type());
        holder.mTxtBrushArea.setText(mMyOrderList.get(position).getBrush_area());
        holder.mTxtWorkContent.setText(mMyOrderList.get(position).getWork_content());
        holder.mTxtSaleMan.setText(mMyOrderList.get(position).getSale_man());
        holder.mTxtSaleManPhone.setText(mMyOrderList.get(position).getSaleman_phone());
        holder.mTxtSuperVisor.setText(mMyOrderList.get(position).getSupervisor());
        holder.mTxtSuperVisorPhone.setText(mMyOrderList.get(position).getSupervisor_phone());
        holder.mTxtProjectManager.setText(mMyOrderList.get(position).getProject_manager());
        holder.mTxtRenovationPackage.setText(mMyOrderList.get(position).getRenovation_package());
        holder.mTxtRenovationPrice.setText(mMyOrderList.get(position).getRenovation_price());
        holder.mTxtRenovationType.setText(mMyOrderList.get(position).getRenovation_type());
        holder.mTxtDate.setText(mMyOrderList.get(position).getDate());
        holder.mTxtUserName.setText(mMyOrderList.get(position).getUser_name());
        holder.mTxtUserPhone.setText(mMyOrderList.get(position).getUser_phone());
        // Status "1" hides the supervisor and project-manager sections; statuses "2" to "5" show
        // them again, since the row may have come from a status "1" order.
        if("1".equals(mMyOrderList.get(position).getStatus())){
            holder.mLayoutSuperVisor.setVisibility(View.GONE);
            holder.mLayoutProjectManager.setVisibility(View.GONE);
            // Unlike the status checks, this compares starting from the bean value, so a null
            // isWrite throws. isWrite "0" labels the button "Sign" (签字) and any other value labels
            // it "Paid" (已付款).
            if(mMyOrderList.get(position).getIsWrite().equals("0")){
                holder.mTxtOpt.setText("签字");
            }else{
                holder.mTxtOpt.setText("已付款");
            }
            // recycled rows may have hidden the button
            holder.mTxtOpt.setVisibility(View.VISIBLE);

            // The acceptance-form link only appears for statuses "4" and "5", so statuses "1" to
            // "3" hide it.
            holder.mTxtCheckForm.setVisibility(View.GONE);

        }else if("2".equals(mMyOrderList.get(position).getStatus())){
            holder.mLayoutSuperVisor.setVisibility(View.VISIBLE);
            holder.mLayoutProjectManager.setVisibility(View.VISIBLE);
            holder.mTxtOpt.setText("确认收货");
            holder.mTxtOpt.setVisibility(View.VISIBLE);
            holder.mTxtCheckForm.setVisibility(View.GONE);
        }else if("3".equals(mMyOrderList.get(position).getStatus())){
            holder.mLayoutSuperVisor.setVisibility(View.VISIBLE);
            holder.mLayoutProjectManager.setVisibility(View.VISIBLE);
            holder.mTxtOpt.setText("施工验收");
            // The acceptance button only shows when is_acceptance is "1"; for example "0" or null
            // gives GONE.
            holder.mTxtOpt.setVisibility(
                    "1".equals(mMyOrderList.get(position).getIs_acceptance())?View.VISIBLE:View.GONE);
            holder.mTxtCheckForm.setVisibility(View.GONE);
        }else if("4".equals(mMyOrderList.get(position).getStatus())){
            holder.mLayoutSuperVisor.setVisibility(View.VISIBLE);
            holder.mLayoutProjectManager.setVisibility(View.VISIBLE);
            holder.mTxtOpt.setText("评价");
            holder.mTxtOpt.setVisibility(View.VISIBLE);
            // Status "4" shows both the evaluate button and the link to view the acceptance form.
            holder.mTxtCheckForm.setVisibility(View.VISIBLE);
            holder.mTxtCheckForm.setText("查看验收表");
        }else if("5".equals(mMyOrderList.get(position).getStatus())){
            holder.mLayoutSuperVisor.setVisibility(View.VISIBLE);
            holder.mLayoutProjectManager.setVisibility(View.VISIBLE);
            // Status "5" has no action button, only the acceptance-form link, which is why the
            // click handler has no branch for it.
            holder.mTxtOpt.setVisibility(View.GONE);
            holder.mTxtCheckForm.setVisibility(View.VISIBLE);
            holder.mTxtCheckForm.setText("查看验收表");
        }

        // A new listener is set on each bind, and the final position makes every click re-read the
        // bean at that index and branch on its status when tapped, not on the label shown.
        holder.mTxtOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if("1".equals(mMyOrderList.get(position).getStatus())){
                    if(mMyOrderList.get(position).getIsWrite().equals("0")){
                        // An unsigned status "1" order goes through the signing dialog, which
                        // starts PayActivity itself only after the upload succeeds.
                        showSignDialog(mMyOrderList.get(position).getId());
                    }else{
                        ToastUtils.show(mContext,"您已签字付款，请等待确认");
                    }
                }else if("2".equals(mMyOrderList.get(position).getStatus())){
                    if(mMyOrderList.get(position).getIsWrite().equals("0")) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mMyOrderList.get(position).getId());
                        // Status "2" payment sends an empty sign_name with type "2", whereas the
                        // signing path sends the uploaded image path with type "1".
                        bundle.putString("sign_name", "");
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        // The listener is told before startActivity, so it can react to leaving
                        // the list before the new screen opens.
                        if (mListener != null) {
                            mListener.setIsGoDetails();
                        }
                        mContext.startActivity(intent);
                    }else{
                        ToastUtils.show(mContext,"您已付款，请等待确认");
                    }
                }else if("3".equals(mMyOrderList.get(position).getStatus())){
                    Intent intent=new Intent(mContext, AcceptanceFormActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",mMyOrderList.get(position).getId());
                    intent.putExtras(bundle);
                    if(mListener!=null){
                        mListener.setIsGoDetails();
                    }
                    mContext.startActivity(intent);
                }else if("4".equals(mMyOrderList.get(position).getStatus())){

                    if(mListener!=null){
                        mListener.setIsGoDetails();
                    }

                    Intent intent=new Intent(mContext, EvaluateActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",mMyOrderList.get(position).getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }

            }
        });


        // The contract link works for every status. Its id is put directly on the intent rather
        // than through a Bundle, which gives the same string extra "id".
        holder.mTxtCheckContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(mContext, ContractActivity.class);
                intent.putExtra("id",mMyOrderList.get(position).getId());
                if(mListener!=null){
                    mListener.setIsGoDetails();
                }
                mContext.startActivity(intent);
            }
        });

        // Opens the same AcceptanceFormActivity as the status "3" button, with the order id in the
        // "id" extra.
        holder.mTxtCheckForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,AcceptanceFormActivity.class);

                Bundle bundle=new Bundle();

                bundle.putString("id",mMyOrderList.get(position).getId());

                intent.putExtras(bundle);


                if(mListener!=null){
                    mListener.setIsGoDetails();
                }
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null stops the notices.
     */
    public void setGoOtherActivityListener(GoOtherActivityListener listener){
        mListener=listener;
    }

    /**
     * Called just before each activity this adapter starts.
     */
    public interface GoOtherActivityListener{
        void setIsGoDetails();
    }


    /**
     * Builds and shows the signing dialog for one order; the close icon only dismisses it, while
     * confirm uploads the drawn signature and, on success, moves on to payment.
     */
    private void showSignDialog(final String orderId){

        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        // Inflated with no parent, so the layout params come from the setContentView call below.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign, null);

        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        final SignView signView = (SignView) view.findViewById(R.id.sign_view);
        TextView txtSure = (TextView) view.findViewById(R.id.txt_sure);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bitmap taken from the SignView is encoded to base64, then prefixed with a
                // JPEG data-URI header before it is posted.
                Bitmap bitmap=signView.saveToDisk();

                String base64Image= BitmapUtil.bitmapToBase64(bitmap);

                base64Image="data:image/jpeg;base64,"+base64Image;

                // The data URI is sent as the single form field "request"; onError and onResponse
                // handle the result of that post.
                OkHttpUtils.post().url(Url.UPLOAD_BASE64).
                        addParams("request",base64Image).build().execute(new StringCallback() {
                    // On a network failure the dialog stays open, so the user can tap confirm
                    // again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(mContext, "服务器异常");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // errorCode "0" counts as success, and data.path from the response becomes
                        // the sign_name passed to payment.
                        JsonData jsonData=JsonData.create(response);

                        String errorCode=jsonData.optString("errorCode");

                        if("0".equals(errorCode)){
                             String path=jsonData.optJson("data").optString("path");

                             //上传成功之后到下一步
                             Intent intent=new Intent(mContext,PayActivity.class);
                             Bundle bundle=new Bundle();
                             bundle.putString("id",orderId);
                             bundle.putString("sign_name",path);
                             // Type "1" tells PayActivity that the order arrives from the signing
                             // step with an uploaded signature.
                             bundle.putString("type","1");
                             intent.putExtras(bundle);
                             if(mListener!=null){
                                 mListener.setIsGoDetails();
                             }
                             mContext.startActivity(intent);
                            // The dialog is dismissed only after PayActivity has been started.
                            dialog.dismiss();
                        }else{
                            // Any other error code closes the dialog and shows the text from the
                            // response's message.message field.
                            dialog.dismiss();
                            ToastUtils.show(mContext,jsonData.optJson("message").optString("message"));
                        }
                    }
                });
            }
        });

        // The content is laid out to fill the dialog window.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window is made as wide as the default display, and y is 0 so there is no vertical
        // offset from the centre gravity.
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.y = 0;

        dialogWindow.setAttributes(lp);

        dialog.show();

    }

    /**
     * Its fields are package-private so that the binder class in the same package can assign them
     * directly.
     */
    static class ViewHolder{

        @BindView(R.id.txt_no)
        TextView mTxtOrderNo;
        @BindView(R.id.txt_house_type)
        TextView mTxtHouseType;
        @BindView(R.id.txt_brush_area)
        TextView mTxtBrushArea;
        @BindView(R.id.txt_work_content)
        TextView mTxtWorkContent;
        @BindView(R.id.txt_sale_man)
        TextView mTxtSaleMan;
        @BindView(R.id.txt_saleman_phone)
        TextView mTxtSaleManPhone;
        @BindView(R.id.txt_supervisor)
        TextView mTxtSuperVisor;
        @BindView(R.id.txt_supervisor_phone)
        TextView mTxtSuperVisorPhone;
        @BindView(R.id.txt_project_manager)
        TextView mTxtProjectManager;
        @BindView(R.id.txt_renovation_package)
        TextView mTxtRenovationPackage;
        @BindView(R.id.txt_renovation_price)
        TextView mTxtRenovationPrice;
        @BindView(R.id.txt_opt)
        TextView mTxtOpt;
        @BindView(R.id.txt_check_form)
        TextView mTxtCheckForm;
        @BindView(R.id.txt_check_contact)
        TextView mTxtCheckContact;
        @BindView(R.id.layout_supervisor)
        View mLayoutSuperVisor;
        @BindView(R.id.layout_project_manager)
        View mLayoutProjectManager;
        @BindView(R.id.txt_renovation_type)
        TextView mTxtRenovationType;
        @BindView(R.id.txt_date)
        TextView mTxtDate;
        @BindView(R.id.txt_user_name)
        TextView mTxtUserName;
        @BindView(R.id.txt_user_phone)
        TextView mTxtUserPhone;


        public ViewHolder(View view) {
            // Fills all twenty fields from the row view; the returned Unbinder is not kept.
            ButterKnife.bind(this,view);
        }
    }
}
