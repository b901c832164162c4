/*
 * Holds an id, a url and four floats (x, y, height, width), each read back by a getter, with no
 * ranges or units enforced.
 */
package app.bridge.json;

public class JsonRectInfo {
    public String id;
    public float x, y, height, width;
    public String url;

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }
}
