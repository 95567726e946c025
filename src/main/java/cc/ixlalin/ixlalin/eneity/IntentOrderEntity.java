/*
 * Mutable holder for one intent order, with a getter and a setter for each of its eleven fields
 * and no logic of its own. Every value starts null until set and is held as a String, including
 * the area, the booking date and the valuation. Any number or date parsing or formatting therefore
 * happens where the bean is filled or shown.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 意向单
 */
public class IntentOrderEntity {
    /** 订单 id */
    private String id;
    /** 联系人 */
    private String name;
    /** 手机号 */
    private String phone;
    /** 房屋状态 */
    private String houseType;
    /** 建筑面积（㎡） */
    private String area;
    /** 局装范围 */
    private String content;
    /** 解决方案 */
    private String problemType;
    /** 预约日期 */
    private String bookTime;
    /** 空闲时间：开始~结束 */
    private String emptyTime;
    /** 省市区与详细地址 */
    private String address;
    /** 估价 */
    private String valuation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    /**
     * Start and end come back as one String; a caller that needs either end must split it.
     */
    public String getEmptyTime() {
        return emptyTime;
    }

    public void setEmptyTime(String emptyTime) {
        this.emptyTime = emptyTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned as text; any arithmetic on the estimate must parse it first, and it is null if
     * never set.
     */
    public String getValuation() {
        return valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }
}
