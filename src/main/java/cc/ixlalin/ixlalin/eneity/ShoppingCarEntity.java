/*
 * Mutable cart line with a getter and a setter for each of its seven String fields. id names the
 * cart row itself and goodsId the product, so removing or updating the row uses id.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 购物车的一行：行 id、商品 id、图片、最少购买数量、单价、数量、名称
 */
public class ShoppingCarEntity {
    private String id;
    private String goodsId;
    private String img;
    /**
     * Minimum purchase count as text: checking a quantity needs both parsed, e.g. num "1" against
     * limit "2" falls short by one.
     */
    private String limit;
    private String money;
    private String num;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
