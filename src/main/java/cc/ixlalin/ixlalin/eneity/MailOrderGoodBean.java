/*
 * Mutable holder for one goods line of a mall order. Each field has a getter and a setter except
 * minNum, which can only be set. Price and quantity are Strings, so totals need parsing by the
 * caller.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 商城订单里的一件商品
 */
public class MailOrderGoodBean {
    private String id;
    private String imgPath;
    private String name;
    private String price;
    /**
     * Kept as text like num and price; no range check ties num to it.
     */
    private String minNum;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
