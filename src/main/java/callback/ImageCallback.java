package callback;

/**
 * Told when an image that ui.image.ImageLoader2 fetches or shows is ready. The project's code calls
 * none of its methods, so it declares none.
 */
public interface ImageCallback {
}
