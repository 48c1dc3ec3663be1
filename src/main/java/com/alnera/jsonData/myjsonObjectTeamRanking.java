package com.alnera.jsonData;

import java.util.List;

/**
 * Gson model of the team ranking response: one list of teams per format.
 */
public class myjsonObjectTeamRanking {

    private List<Team> t20, odi, test;

    public List<Team> getT20() {
        return t20;
    }

    public List<Team> getODI() {
        return odi;
    }

    public List<Team> getTEST() {
        return test;
    }

    public static class Team {
        public String id, name, rank, rating, points;
    }
}
