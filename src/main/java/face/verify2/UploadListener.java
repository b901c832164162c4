package face.verify2;

/**
 * The listener an ActivityListener is given for the upload of the captured files.
 */
public interface UploadListener {
}
