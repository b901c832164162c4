/*
 * Mutable pair of an index and a text; the public fields can be changed directly, bypassing the
 * getters.
 */
package app.model;

public class IndexedText {
    public int index;
    public String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return this.index;
    }

    public String getText() {
        return this.text;
    }
}
