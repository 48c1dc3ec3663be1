package com.alnera.asyntask;

/**
 * Receives the body fetched by AsynTask on the main thread; null when the fetch failed.
 */
public interface AsyncResponse {
    void processFinish(String output);
}
