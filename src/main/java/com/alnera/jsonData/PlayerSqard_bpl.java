/*
 * Gson model of one squad player, read-only: id and f_name.
 */
package com.alnera.jsonData;

public class PlayerSqard_bpl {

    private String id, f_name;

    public String getid() {
        return id;
    }

    public String getf_name() {
        return f_name;
    }
}
