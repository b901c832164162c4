/*
 * Pairs a display name with a selected flag; they start as null and false and change only through
 * the setters or the public fields.
 */
package app.selection;

/**
 * 可选中的对象
 */
public class CheckableItem {

    public String name;
    public boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
