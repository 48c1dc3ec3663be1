package com.ixdeza.livescore.objects;

import java.io.Serializable;

/**
 * One event of a match's timeline: the minute, the side ("home" or "away"), the kind ("goal",
 * "yellow", "red" or "sub") and the player text.
 */
public class EventObj implements Serializable {
	private String mMinute;
	private String mTeam;
	private String mType;
	private String mPlayer;

	public EventObj(String mMinute, String mTeam, String mType, String mPlayer) {
		this.mMinute = mMinute;
		this.mTeam = mTeam;
		this.mType = mType;
		this.mPlayer = mPlayer;
	}

	public String getmMinute() {
		return mMinute;
	}

	public String getmTeam() {
		return mTeam;
	}

	public String getmType() {
		return mType;
	}

	public String getmPlayer() {
		return mPlayer;
	}
}
