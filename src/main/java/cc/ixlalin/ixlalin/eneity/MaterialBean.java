/*
 * Mutable row holder for a material or labour cost; each of its four String fields has a getter
 * and a setter.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 材料或人工费一行：名称、数量、价格；type 为 "1" 的是人工费（没有数量）
 */
public class MaterialBean {
    private String name;
    private String num;
    private String price;
    /**
     * Compare as "1".equals(type), which gives false when type was never set; type.equals("1")
     * would throw NullPointerException instead.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
