package com.alnera.jsonData;

import java.util.List;

/**
 * Gson model of one BPL team's player squad response.
 */
public class myjsonObjectBplPlayerSquard {

    private List<PlayerSqard_bpl> teamsList;

    public List<PlayerSqard_bpl> getTeamsList() {
        return teamsList;
    }
}
