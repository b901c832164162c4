package mn;

/** Something on the screen that a touch at (x, y) may hit. */
public interface Hittable {

    boolean isHit(float x, float y);
}
