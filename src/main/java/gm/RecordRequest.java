package gm;

/** Marks a request that is recorded. */
public interface RecordRequest extends Request {
}
