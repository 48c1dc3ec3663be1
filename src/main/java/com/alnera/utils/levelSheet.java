package com.alnera.utils;

/**
 * Base address of the cricket server and the status the configuration reports. The address
 * points at this machine and can be set with the system property "cricket.server.url".
 */
public class levelSheet {
    public static String url = System.getProperty("cricket.server.url", "http://127.0.0.1:8089/");
    public static int status = 0;
}
