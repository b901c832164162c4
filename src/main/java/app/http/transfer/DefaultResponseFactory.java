/*
 * Empty response factory; LoaderFactories assigns one to each response field.
 */
package app.http.transfer;

public final class DefaultResponseFactory implements LoaderFactories.ResponseFactory {}
