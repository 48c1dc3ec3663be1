package com.alnera.jsonData;

import java.util.List;

/**
 * Gson model shared by three responses, each filling only its own fields: the configuration
 * (status and the feature URLs and titles), the photo gallery (gallery) and a match scorecard
 * (matchId, batsmen, bowlers, fow, players).
 */
public class myjsonObject {

    public String status, suburl, faceurl, teamurl, teamrankurl, playerRanking, pointTableUrl;
    public String bplTeamUrl, bplPlayerUrl, bplScheduleUrl, liveScore, liveTv;
    public String liveScoreText, liveTvText, playerRankingText, pointTableText, bplTeamText, bplScheduleText;

    private List<Gallery> gallery;

    private String matchId;
    public List<Batsman> batsmen;
    public List<Bowler> bowlers;
    public List<Wicket> fow;
    public List<Player> players;

    public String getMatchId() {
        return matchId;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public static class Batsman {
        public String id, name, run, ball, four, six, outDesc;
    }

    public static class Bowler {
        public String id, name, over, maiden, run, wicket, wide, noBall;
    }

    /**
     * One fall of wicket: the batsman out, the score and the over at which he fell.
     */
    public static class Wicket {
        public String id, name, score, over;
    }

    public static class Player {
        public String id, name;
    }
}
