/*
 * Reuses SelectCouponAdapter unchanged, so each row shows face value, type and validity, with a
 * check on the selected coupon.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;

import cc.ixlalin.ixlalin.eneity.CouponEntity;

import java.util.ArrayList;

/**
 * 验收后可领的优惠券：与选择优惠券的列表一样显示面额、名称、有效期，选中的一张打勾
 */
public class GetCouponDialogAdapter extends SelectCouponAdapter {

    public GetCouponDialogAdapter(Context context, ArrayList<CouponEntity> list) {
        super(context, list);
    }
}
