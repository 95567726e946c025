/*
 * Mutable holder for one mall order, with a getter and a setter for each of its nine fields.
 * Status, buy_type and every amount are Strings, so comparisons with codes such as "-1" or "2"
 * must use equals, and sums need parsing.
 */
package cc.ixlalin.ixlalin.eneity;

import java.util.List;

/**
 * 商城订单：编号、状态（-1 待支付，2 待收货）、金额、购买方式（1 现金，2 积分）与商品
 */
public class MallOrderBean {
    private String id;
    private String order_no;
    private String discount_price;
    /**
     * Status is text, for example "-1" or "2"; compare it as "-1".equals(status), which also gives
     * false when it is null.
     */
    private String status;
    private String diff_price;
    private String total_price;
    private String buy_type;
    private String bound;
    /**
     * setGoods stores the caller's list and getGoods returns that same list without copying it; it
     * stays null until set.
     */
    private List<MailOrderGoodBean> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiff_price() {
        return diff_price;
    }

    public void setDiff_price(String diff_price) {
        this.diff_price = diff_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public String getBound() {
        return bound;
    }

    public void setBound(String bound) {
        this.bound = bound;
    }

    public List<MailOrderGoodBean> getGoods() {
        return goods;
    }

    public void setGoods(List<MailOrderGoodBean> goods) {
        this.goods = goods;
    }
}
