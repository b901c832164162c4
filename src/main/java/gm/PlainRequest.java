package gm;

/** Marks a plain GET of an address. */
public interface PlainRequest extends Request {
}
