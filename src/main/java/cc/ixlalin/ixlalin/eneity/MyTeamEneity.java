/*
 * Read-only team member record, set once by its seven-argument constructor. Every value is a
 * String, including grade and both counts, so numeric use needs parsing. The constructor stores
 * id, but no getter exposes it.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 团队成员：手机、姓名、级数、下单数、成交数、注册时间
 */
public class MyTeamEneity {
    private String id;
    private String phone;
    private String name;
    private String grade;
    private String lower_singular;
    private String number_transactions;
    private String date_register;

    /**
     * Arguments are assigned by position; swapping two of these Strings at a call site still
     * compiles and silently mixes up fields.
     */
    public MyTeamEneity(String id, String phone, String name, String grade, String lower_singular,
                        String number_transactions, String date_register) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.grade = grade;
        this.lower_singular = lower_singular;
        this.number_transactions = number_transactions;
        this.date_register = date_register;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getLower_singular() {
        return lower_singular;
    }

    public String getNumber_transactions() {
        return number_transactions;
    }

    public String getDate_register() {
        return date_register;
    }
}
