package gm;

/** Marks a request whose result is saved to a file. */
public interface FileRequest extends Request {
}
