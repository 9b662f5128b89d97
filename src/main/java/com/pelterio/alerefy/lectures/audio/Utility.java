/*
 * Holds one audio list entry: its id, name, audio file base name, URL, a downloaded flag, and
 * integer fields set by callers. ShowActivity uses getAudio for the title and the local .mp3 name,
 * and getUrl for streaming and downloads.
 */
package com.pelterio.alerefy.lectures.audio;

import android.widget.TextView;

public class Utility {

	long  id;
	/**
	 * audio is the base name of the saved file; ShowActivity appends ".mp3" to it under
	 * LecturesAlarifi.
	 */
	String name, audio, url,downloaded;
	int Timer,duration,is_new;
	TextView time;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudio() {
		return this.audio;
	}
	public void setDownloadedn(String downloaded) {
		this.downloaded = downloaded;
	}

	public String getDownloaded() {
		return this.downloaded;
	}
	
	public void setTime(TextView time ) {
		this.time = time;
	}

	public TextView getTime() {
		return this.time;
	}
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Narrows the stored long to int, so ids above Integer.MAX_VALUE wrap around.
	 */
	public int getId() {
		return (int) this.id;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public int getIs_new() {
		return this.is_new;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return this.duration;
	}
	
	public void setName(String name) {
        this.name = name;
    }
 
    public String getName() {
        return this.name;
    }
	
    public void SetprogressToTimer(int Timer) {
        this.Timer = Timer;
    }
 
    public int getprogressToTimer() {
        return this.Timer;
    }
	public String milliSecondsToTimer(long currentDuration) {
		return null;
	}
	public int getProgressPercentage(long currentDuration,
			String totalDuration) {
		return 0;
	}
	public int progressToTimer(int progress, int totalDuration) {
		return 0;
	}
	
	
}
