/*
 * Mutable coupon holder filled through setters. id and type can be set but have no getters, imgRes
 * is an int icon reference chosen by whoever fills the bean, and the other fields are Strings.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 我的优惠券的一张：来源（type、typeName 与图标）、种类（disType、discountName）、金额、
 * 有效期、商品券的商品，以及状态（"1" 可用，"0" 已用或过期）
 */
public class RebateBean {
    private String id;
    private String typeName;
    private String date;
    private String disType;
    private String discountName;
    private String money;
    /**
     * Only meaningful for goods coupons; other coupons may leave it null.
     */
    private String goodsId;
    private String type;
    /**
     * Stays 0 until setImgRes is called, and 0 is never a valid Android resource id.
     */
    private int imgRes;
    private String goodsName;
    /**
     * Status text: "1" means usable and "0" means used or expired; any other value, null included,
     * matches neither.
     */
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDisType() {
        return disType;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
