package gm;

/** Marks a request whose parameters come in a bundle. */
public interface BundleRequest extends Request {
}
