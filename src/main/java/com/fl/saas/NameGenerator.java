package com.fl.saas;

/** Names the cache file of a downloaded ad file after its URL. */
public interface NameGenerator {
    String generateFileName(String url);
}
