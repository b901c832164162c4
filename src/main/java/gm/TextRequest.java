package gm;

/** Marks a request whose body is text. */
public interface TextRequest extends Request {
}
