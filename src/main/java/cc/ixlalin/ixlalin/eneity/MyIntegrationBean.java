/*
 * Mutable points-entry holder; id can be set but has no getter, so only subject and date are read
 * back.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 积分明细的一条：事项（服务器的 subject_name，写明积分的增减）与时间
 */
public class MyIntegrationBean {
    private String id;
    private String subject;
    /**
     * Stored as text as given; no date parsing happens here.
     */
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
