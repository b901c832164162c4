/*
 * Mutable text and index pair; the constructor takes the index first, then the text.
 */
package app.player;

public class TextIndex {
    public String text;
    public int index;

    public TextIndex(int index, String text) {
        this.text = text;
        this.index = index;
    }

}
