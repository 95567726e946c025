/*
 * Holds one line of an acceptance form: a name, a result status and a content text. All three are
 * set once in the constructor and can only be read through getters.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 验收单一项：项目名称、验收结果、验收内容；类别（1 成品保护 2 基层处理 3 面层涂装 4 清洁）决定它在哪个列表
 */
public class AcceptanceFormEntity {
    private String name;
    private String status;
    private String content;

    /**
     * There are no setters, so an instance never changes after construction.
     */
    public AcceptanceFormEntity(String name, String status, String content, String type) {
        this.name = name;
        this.status = status;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
