/*
 * Carries one item's id, pic, name and price as strings, with string flags isInCar and isIntegral.
 * Two constructors build items with or without an integral value. Neither constructor sets min or
 * total; those two are filled only through their setters, and nothing is parsed or checked.
 */
package cc.ixlalin.ixlalin.eneity;

public class ShoppingEneity {
    private String id;
    private String pic;
    private String name;
    private String price;
    private String min;
    private String isInCar;
    private String isIntegral;
    private String integral;
    private String total;


    /**
     * Leaves integral, min and total null, so getIntegral returns null for items built here until
     * setIntegral is called.
     */
    public ShoppingEneity(String id, String pic, String name, String price, String isInCar,String isIntegral) {

        this.id = id;

        this.pic = pic;
        this.name = name;
        this.price = price;
        this.isInCar=isInCar;
        this.isIntegral=isIntegral;
    }

    /**
     * Does the same as the six-argument constructor and also stores integral; min and total still
     * start as null.
     */
    public ShoppingEneity(String id, String pic, String name, String price, String isInCar, String isIntegral,String integral) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.price = price;
        this.isInCar = isInCar;
        this.isIntegral = isIntegral;
        this.integral = integral;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getIsInCar() {
        return isInCar;
    }

    public void setIsInCar(String isInCar) {
        this.isInCar = isInCar;
    }

   public String getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    public  String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public  String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public  String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
