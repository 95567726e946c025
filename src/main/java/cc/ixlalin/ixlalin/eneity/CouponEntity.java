/*
 * Coupon record that travels between screens as a Parcel. writeToParcel writes five strings and
 * then the selected flag, and CREATOR reads them back in the same order through the five-argument
 * constructor. Apart from selected, the values are fixed once construction is done.
 */
package cc.ixlalin.ixlalin.eneity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券：id、金额、名称、有效期（起-止），以及图片与是否选中。
 * 付款页把列表放进 Intent 交给选择优惠券页，所以可打包。
 */
public class CouponEntity implements Parcelable {
    private String id;
    private String money;
    private String type;
    private String date;
    private String thumb;
    /**
     * The only field with a setter, so a coupon list can be marked in place; neither constructor
     * sets it, so it starts false.
     */
    private boolean selected;

    public CouponEntity(String id, String money, String type, String date) {
        this.id = id;
        this.money = money;
        this.type = type;
        this.date = date;
    }

    /**
     * Only this constructor keeps thumb; the four-argument one leaves it null, and writeString and
     * readString carry a null through the parcel unchanged.
     */
    public CouponEntity(String id, String money, String type, String date, String thumb) {
        this(id, money, type, date);
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel; reordering either
        // side shifts every value into the wrong field.
        dest.writeString(id);
        dest.writeString(money);
        dest.writeString(type);
        dest.writeString(date);
        dest.writeString(thumb);
        // The boolean goes out as int 1 or 0 and comes back by comparing with 1.
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel in) {
            CouponEntity entity = new CouponEntity(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
            entity.selected = in.readInt() == 1;
            return entity;
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
