/*
 * Immutable home-list item. The three- and four-argument constructors chain to the five-argument
 * one, and each shorter form passes null for the parts it lacks.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 首页列表的一项：材料（图、名称、介绍）、技术文章（图、标题）或图片（只有图）。
 * type 决定首页列表的行样式：0 材料，1 技术，2 图片走廊；单独的列表用 -1
 */
public class MainEneity {
    private String id;
    private String pic;
    private String title;
    private String content;
    private int type;

    public MainEneity(String id, String pic, String title, String content, int type) {
        this.id = id;
        this.pic = pic;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public MainEneity(String id, String pic, String title, int type) {
        // Article form: content stays null, so getContent returns null for these items.
        this(id, pic, title, null, type);
    }

    public MainEneity(String id, String pic, int type) {
        // Picture-only form: title and content are both null, and only id, pic and type carry
        // values.
        this(id, pic, null, null, type);
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
