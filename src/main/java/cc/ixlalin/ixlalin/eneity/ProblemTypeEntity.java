/*
 * Immutable id, name and description triple fixed by the constructor; each getter returns its
 * stored value unchanged, with no defaulting of null.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 预约选项（房屋状态、局装范围、解决方案）：id、名称，解决方案另有适用说明
 */
public class ProblemTypeEntity {
    private String id;
    private String type;
    private String content;

    public ProblemTypeEntity(String id, String type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
