/*
 * Runs one GET request on AsyncTask's background thread and returns the result to the delegate in
 * onPostExecute on the main thread. Only the first URL passed to execute is used.
 */
package com.alnera.asyntask;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the given URL with a GET off the main thread and hands the UTF-8 body to the response
 * on the main thread. Any failure or a non-2xx answer gives null.
 */
public class AsynTask extends AsyncTask<String, Void, String> {
    private final AsyncResponse delegate;

    public AsynTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Surrounding whitespace is trimmed before parsing. A malformed URL or a call with no
            // argument throws and ends in the catch, giving null.
            connection = (HttpURLConnection) new URL(urls[0].trim()).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Responses outside 200 to 299, such as 301 or 404, return null before any body is
            // read.
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // All bytes are collected before one decode, so a multi-byte character split
                // across two 8192-byte reads still decodes correctly.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return and the catch.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }
}
