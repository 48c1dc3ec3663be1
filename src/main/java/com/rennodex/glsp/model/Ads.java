/*
 * Holds ad unit IDs and enable flags for two ad sources in static fields. Values written through
 * any instance's setter are read back by the static getters without an instance. Each value stays
 * null until its setter runs.
 */
package com.rennodex.glsp.model;

import java.io.Serializable;

public class Ads implements Serializable {

    /**
     * These are static, so all instances share them and Java serialization leaves them out; a
     * serialized Ads carries none of these values.
     */
    static String admob_inter;
    static String fb_inter;
    static String admob_banner;
    static String fb_banner;

    /**
     * The flags are kept as raw Strings; nothing here parses or checks them.
     */
    static String enable_admob;
    static String enable_fb;

    public static String getAdmob_inter() {
        return admob_inter;
    }

    /**
     * Writing through this still sets the shared static field, so the value changes for every
     * caller.
     */
    public void setAdmob_inter(String admob_inter) {
        this.admob_inter = admob_inter;
    }

    public void setFb_inter(String fb_inter) {
        this.fb_inter = fb_inter;
    }

    public static String getFb_inter() {
        return fb_inter;
    }

    public static String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public static String getFb_banner() {
        return fb_banner;
    }

    public void setFb_banner(String fb_banner) {
        this.fb_banner = fb_banner;
    }

    public static String getEnable_admob() {
        return enable_admob;
    }

    public void setEnable_admob(String enable_admob) {
        this.enable_admob = enable_admob;
    }

    public static String getEnable_fb() {
        return enable_fb;
    }

    public void setEnable_fb(String enable_fb) {
        this.enable_fb = enable_fb;
    }
}
