/*
 * A plain holder for a count and two string lists. The lists are stored and returned by reference,
 * and sizeType has no getter.
 */
package app.bridge.json;

import java.util.List;

public class JsonChooseImageInfo {
    public int count;
    public List<String> sizeType;
    public List<String> sourceType;

    public int getCount() {
        return count;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString inside single quotes, so a null list shows as
        // 'null'.
        return "JsonChooseImageInfo{" +
                "count=" + count +
                ", sizeType='" + sizeType + '\'' +
                ", sourceType='" + sourceType + '\'' +
                '}';
    }
}
