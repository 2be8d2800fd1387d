/*
 * A plain mutable holder with one getter and one setter per field and no checks, so content can be
 * null.
 */
package cn.belvivo.bscomplaint.model;

/**
 * One reason to complain of, and whether the user ticked it.
 */
public class ComplaintItem {
    private long id;
    private String content;
    /**
     * False until setChecked is called, as Java defaults a boolean field.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
