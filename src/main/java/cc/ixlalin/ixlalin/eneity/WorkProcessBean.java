/*
 * Mutable progress-stage holder with a getter and a setter for each of its five fields. The image
 * list is stored and returned by reference and never copied.
 */
package cc.ixlalin.ixlalin.eneity;

import java.util.List;

/**
 * 施工进度一项：阶段名称、日期、描述、监理头像和现场图片
 */
public class WorkProcessBean {
    private String name;
    private String date;
    private String des;
    /**
     * One image address, unlike imgs, which holds several.
     */
    private String img_por;
    private List<String> imgs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg_por() {
        return img_por;
    }

    public void setImg_por(String img_por) {
        this.img_por = img_por;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
