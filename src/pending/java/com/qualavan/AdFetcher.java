package com.qualavan;

/**
 * Fetches the response for a request.
 */
public interface AdFetcher {

    /**
     * Fetches the data associated with the specified {@link AdRequest}.
     *
     * @param request The request to make.
     * @return The retrieved data.
     * @throws RequestException If an error occurs during the request.
     */
    public NetworkResponse fetch(AdRequest<?> request) throws RequestException;
}
