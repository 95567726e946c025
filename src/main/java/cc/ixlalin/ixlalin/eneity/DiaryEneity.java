/*
 * Read-only diary entry whose six values are fixed by the constructor. Five of them are exposed
 * through getters, and the constructor sets id but no getter returns it.
 */
package cc.ixlalin.ixlalin.eneity;

import java.util.List;

/**
 * 日记的一条：头像、名称（工程进度标题或工匠名）、内容、时间和图片
 */
public class DiaryEneity {
    private String id;
    private String avatar;
    private String name;
    private String content;
    private String format_created_at;
    /**
     * Not copied: the constructor stores the caller's list and getImages hands back that same
     * list, so later changes on either side show through.
     */
    private List<String> images;

    public DiaryEneity(String id, String avatar, String name, String content, String format_created_at, List<String> images) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.content = content;
        this.format_created_at = format_created_at;
        this.images = images;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getFormat_created_at() {
        return format_created_at;
    }

    public List<String> getImages() {
        return images;
    }
}
