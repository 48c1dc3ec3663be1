package com.alnera.jsonData;

import java.util.List;

/**
 * Gson model of the BPL team list response.
 */
public class myjsonObjectBplteamSquard {

    public List<TeamSquard_bpl> teams;
}
