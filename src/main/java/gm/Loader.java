package gm;

/** Loads the result of one kind of request (app.http.transfer.LoaderFactories makes them). */
public interface Loader<RequestType extends Request, ResponseDataType> {
}
