package gm;

/** A kind of request that a loader (gm.Loader) serves; app.http.transfer.LoaderFactories types its loaders by it. */
public interface Request {
}
