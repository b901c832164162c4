package gm;

/** Marks a request built from a model object. */
public interface ModelRequest extends Request {
}
