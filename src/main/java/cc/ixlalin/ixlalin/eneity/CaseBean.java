/*
 * Mutable record with setters for all five fields; only id, imgBg and imgFor can be read back
 * through getters, while title and process can only be written.
 */
package cc.ixlalin.ixlalin.eneity;

/**
 * 案例：原图 imgBg、效果图 imgFor，process 为对比滑块当前的宽度
 */
public class CaseBean {
    private String id;
    private String title;
    private String imgBg;
    private String imgFor;
    /**
     * Stays 0 until setProcess is called; an int has no unset state separate from zero.
     */
    private int process;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgBg() {
        return imgBg;
    }

    public void setImgBg(String imgBg) {
        this.imgBg = imgBg;
    }

    public String getImgFor() {
        return imgFor;
    }

    public void setImgFor(String imgFor) {
        this.imgFor = imgFor;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
