/*
 * Mutable holder for an ad image URL with its width and height, all set by the constructor;
 * toString prints the three fields.
 */
package ads.app;

public class AdGainImage {

    public String imageUrl;

    public int width;


    public int height;


    public AdGainImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "AdGainImage{" +
                "imageUrl='" + imageUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
