/*
 * Read-only earnings record fixed by its five-argument constructor. The constructor stores id but
 * no getter returns it, and value already holds display text, so it is shown as is rather than
 * summed.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 分销收益的一条：带来收益的成员的姓名、手机、级数，以及得到的优惠券总额（已是显示文字）
 */
public class RebateEneity {
    private String id;
    private String name;
    private String value;
    private String phone;
    private String level;

    public RebateEneity(String id, String name, String value, String phone, String level) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.phone = phone;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPhone() {
        return phone;
    }

    public String getLevel() {
        return level;
    }
}
