/*
 * Holds one saved address as nine strings set by the constructor and read through getters, with no
 * setters and no checks on the values.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 收货地址。province_name 为省市区名称连在一起的显示文字，is_default 为 "1" 时是默认地址。
 */
public class AddressEneity {
    private String id;
    private String name;
    private String phone;
    private String address;
    private String is_default;
    private String province_id;
    private String city_id;
    private String district_id;
    private String province_name;

    /**
     * All parameters are Strings, so passing them in the wrong order still compiles. Callers must
     * follow this exact sequence of id, contact, phone, address, default flag, the three region
     * ids and the combined region name.
     */
    public AddressEneity(String id, String name, String phone, String address, String is_default,
                         String province_id, String city_id, String district_id, String province_name) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.is_default = is_default;
        this.province_id = province_id;
        this.city_id = city_id;
        this.district_id = district_id;
        this.province_name = province_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Only the raw string is offered, so callers compare it to "1" themselves.
     */
    public String getIs_default() {
        return is_default;
    }

    /**
     * The three region ids are kept apart from province_name, which holds the display text, so the
     * ids can be sent back when the address is edited.
     */
    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
