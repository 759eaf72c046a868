package com.baidu.crm.customui.label;

/**
 * Content of one label row: id, title, optional text on the right and icon (0 for none).
 */
public class LabelData {
    public int id;
    public String title;
    public String rightText;
    public int iconRes;
    /**
     * "-1" shows a dot, a number shows that number, empty or "0" shows nothing.
     */
    public String tip;

    public LabelData(int id, String title, int iconRes) {
        this(id, title, null, iconRes);
    }

    public LabelData(int id, String title, String rightText, int iconRes) {
        this.id = id;
        this.title = title;
        this.rightText = rightText;
        this.iconRes = iconRes;
    }
}
