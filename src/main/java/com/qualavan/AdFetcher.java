package com.qualavan;

/**
 * Fetches the response for a request.
 */
public interface AdFetcher {

    /**
     * Fetches the data associated with the specified {@link Request}.
     *
     * @param request The request to make.
     * @return The retrieved data.
     * @throws RequestError If an error occurs during the request.
     */
    public NetworkResponse fetch(Request<?> request) throws RequestError;
}
