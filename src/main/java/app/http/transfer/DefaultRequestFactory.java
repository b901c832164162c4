/*
 * Empty request factory; LoaderFactories assigns one to each request field.
 */
package app.http.transfer;

public final class DefaultRequestFactory implements LoaderFactories.RequestFactory {}
