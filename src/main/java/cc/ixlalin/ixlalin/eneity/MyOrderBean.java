/*
 * Holds one order's data as plain strings: id, order_no, status, user_name and user_phone,
 * house_type, brush_area, work_content, sales, supervisor and project-manager contacts, renovation
 * package, price and type, is_acceptance, date and isWrite. A caller fills it through the
 * 18-argument constructor or through the setters, and reads it back through the getters. Nothing
 * is parsed, validated or computed, so any string, including null, is stored as given. isWrite is
 * outside the constructor and can only be set afterwards.
 */
package cc.ixlalin.ixlalin.eneity;

public class MyOrderBean {
    private String id;
    private String order_no;
    private String house_type;
    private String brush_area;
    private String work_content;
    private String sale_man;
    private String saleman_phone;

    /**
     * Arguments are taken in this parameter order, not in the order the fields are declared:
     * status comes second, and user_name and user_phone come fourth and fifth. Every parameter is
     * a String, so swapping two arguments still compiles and only shows up as wrong data; calls
     * must match this list position by position. isWrite is not among the parameters and stays
     * null after construction.
     */
    public MyOrderBean(String id, String status, String order_no, String user_name, String user_phone, String house_type, String brush_area, String work_content, String sale_man, String saleman_phone, String supervisor, String supervisor_phone, String project_manager, String renovation_package, String renovation_price, String is_acceptance, String renovation_type, String date) {
        this.id = id;
        this.status = status;
        this.order_no = order_no;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.house_type = house_type;
        this.brush_area = brush_area;
        this.work_content = work_content;
        this.sale_man = sale_man;
        this.saleman_phone = saleman_phone;
        this.supervisor = supervisor;
        this.supervisor_phone = supervisor_phone;
        this.project_manager = project_manager;
        this.renovation_package = renovation_package;
        this.renovation_price = renovation_price;
        this.is_acceptance = is_acceptance;
        this.renovation_type = renovation_type;
        this.date = date;
    }

    private String supervisor;
    private String supervisor_phone;
    private String project_manager;
    private String renovation_package;
    /**
     * The price is kept as text, so any arithmetic on it needs the caller to parse it and to
     * handle a null or non-numeric value.
     */
    private String renovation_price;
    private String status;
    /**
     * Like status, this flag is a free string, and the class does not limit which values it holds.
     */
    private String is_acceptance;
    private String renovation_type;
    private String date;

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

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getBrush_area() {
        return brush_area;
    }

    public void setBrush_area(String brush_area) {
        this.brush_area = brush_area;
    }

    public String getWork_content() {
        return work_content;
    }

    public void setWork_content(String work_content) {
        this.work_content = work_content;
    }

    public String getSale_man() {
        return sale_man;
    }

    public void setSale_man(String sale_man) {
        this.sale_man = sale_man;
    }

    public String getSaleman_phone() {
        return saleman_phone;
    }

    public void setSaleman_phone(String saleman_phone) {
        this.saleman_phone = saleman_phone;
    }



    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getSupervisor_phone() {
        return supervisor_phone;
    }

    public void setSupervisor_phone(String supervisor_phone) {
        this.supervisor_phone = supervisor_phone;
    }

    public String getProject_manager() {
        return project_manager;
    }

    public void setProject_manager(String project_manager) {
        this.project_manager = project_manager;
    }

    public String getRenovation_package() {
        return renovation_package;
    }

    public void setRenovation_package(String renovation_package) {
        this.renovation_package = renovation_package;
    }

    public String getRenovation_price() {
        return renovation_price;
    }

    public void setRenovation_price(String renovation_price) {
        this.renovation_price = renovation_price;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getIs_acceptance() {
        return is_acceptance;
    }

    public void setIs_acceptance(String is_acceptance) {
        this.is_acceptance = is_acceptance;
    }

    public String getRenovation_type() {
        return renovation_type;
    }

    public void setRenovation_type(String renovation_type) {
        this.renovation_type = renovation_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
    /**
     * These fields are declared after their accessors but, like every field except isWrite, are
     * assigned by the constructor.
     */
    private String user_name;
    private String user_phone;

    public String getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }

    /**
     * Only setIsWrite assigns this field, so getIsWrite returns null for any bean built by the
     * constructor until that setter is called.
     */
    private String isWrite;
}
