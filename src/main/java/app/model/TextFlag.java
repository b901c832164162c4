/*
 * Mutable pair of a text and a boolean flag, exposed both as public fields and through getters.
 */
package app.model;

public class TextFlag {
    public String text;
    public boolean flag;

    public TextFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public String getText() {
        return this.text;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
