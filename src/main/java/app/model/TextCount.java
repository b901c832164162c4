/*
 * Mutable pair of a text and a count; the public fields can be written directly, not only read
 * through the getters.
 */
package app.model;

public class TextCount {
    public String text;
    public int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public String getText() {
        return this.text;
    }

    public int getCount() {
        return this.count;
    }
}
