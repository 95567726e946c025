/*
 * Immutable id and name pair for one goods category, fixed by the constructor and read through two
 * getters.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 商品分类：id 与名称（GOODS 的 all_type）
 */
public class ShoppingTypeEntity {
    private String id;
    private String type;

    public ShoppingTypeEntity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
