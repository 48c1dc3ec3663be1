/*
 * A format getter returns null when the response lacks that key, and a Format list is null when
 * its key is absent. RankingListFragment.playerRows turns a null list into no rows.
 */
package com.alnera.jsonData;

import java.util.List;

/**
 * Gson model of the player ranking response: per format, the batting, bowling and all-rounder
 * lists.
 */
public class myjsonObjectPlayerRanking {

    private Format t20, odi, test;

    public Format getT20() {
        return t20;
    }

    public Format getODI() {
        return odi;
    }

    public Format getTEST() {
        return test;
    }

    public static class Format {
        private List<Player> batting, bowling, allrounder;

        public List<Player> getBatting() {
            return batting;
        }

        public List<Player> getBowling() {
            return bowling;
        }

        public List<Player> getAllrounder() {
            return allrounder;
        }
    }

    public static class Player {
        /**
         * rank and points stay strings and are copied unchanged into ranking rows.
         */
        public String id, name, country, rank, points;
    }
}
