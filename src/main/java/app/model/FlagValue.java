/*
 * Immutable holder for one boolean, read through the final field or getFlag().
 */
package app.model;

public class FlagValue {
    public final boolean flag;

    public FlagValue(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
