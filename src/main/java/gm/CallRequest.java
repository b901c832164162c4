package gm;

/** Marks a request made through an OkHttp call. */
public interface CallRequest extends Request {
}
