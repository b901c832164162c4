/*
 * Mutable holder for one string, exposed as a public field and a getter.
 */
package app.model;

public class TextValue {
    public String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
