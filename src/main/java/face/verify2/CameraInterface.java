package face.verify2;

/**
 * The camera that the face capture drives (CameraController); PhotinusListener holds it.
 */
public interface CameraInterface {
}
