/*
 * Gson binds each item of the live score list to this class. An item holds the match id and data
 * path, a header with match number, venue, start, status, state and MOM, an optional miniscore and
 * four team references. Every value is a string and every getter returns it as read.
 */
package com.alnera.jsonData;

/**
 * Gson model of one match in the live score list. miniscore is absent (null) until the match has
 * a score.
 */
public class myjsonArray {

    private String matchId, datapath;
    /**
     * header and miniscore are public as well as behind getters, so callers can read or replace
     * them directly.
     */
    public Header header;
    public Miniscore miniscore;
    private Team team1, team2, batTeam, bowlTeam;

    public String getMatchId() {
        return matchId;
    }

    public String getDatapath() {
        return datapath;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Check for null before reading scores, because a match without a score has no miniscore.
     */
    public Miniscore getMiniscore() {
        return miniscore;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Team getBatTeam() {
        return batTeam;
    }

    public Team getBowlTeam() {
        return bowlTeam;
    }

    public static class Header {
        private String mnum, vcity, startdt, status, mchState, MOM;

        public String getMnum() {
            return mnum;
        }

        public String getVcity() {
            return vcity;
        }

        public String getStartdt() {
            return startdt;
        }

        public String getStatus() {
            return status;
        }

        public String getMchState() {
            return mchState;
        }

        public String getMOM() {
            return MOM;
        }
    }

    public static class Miniscore {
        private String batteamscore, bowlteamscore, overs, bowlteamovers;

        public String getBatteamscore() {
            return batteamscore;
        }

        public String getBowlteamscore() {
            return bowlteamscore;
        }

        public String getOvers() {
            return overs;
        }

        public String getBowlteamovers() {
            return bowlteamovers;
        }
    }

    /**
     * Shape shared by all four team fields: an id and sName.
     */
    public static class Team {
        private String id, sName;

        public String getId() {
            return id;
        }

        public String getsName() {
            return sName;
        }
    }
}
