package cc.ixlalin.ixlalin.inter;

/**
 * 列表行内的操作：id 为该行数据的 id，type 为操作（地址列表："1" 编辑，"2" 删除，"3" 设为默认）
 */
public interface OnItemChickListener {

    /**
     * Both values are strings, so type codes are compared as text such as "1".
     */
    void onItemClick(String id, String type);
}
