/*
 * A plain holder for two public strings, text and type, each with a getter; toString single-quotes
 * both values.
 */
package app.bridge.json;

public class JsonAlertInfo {
    public String text;
    public String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "JsonAlertInfo{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
