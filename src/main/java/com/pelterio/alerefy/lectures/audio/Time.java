package com.pelterio.alerefy.lectures.audio;

/**
 * Time conversions for the player. Progress values are percentages from 0 to 100, matching the
 * seek bar max.
 */
public class Time {
	/**
	 * Minutes are not zero-padded and hours appear only when non-zero. For example, 65,000 ms
	 * gives "1:05" and 3,725,000 ms gives "1:2:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
	        String finalTimerString = "";
	        int hours = (int) (milliseconds / (1000 * 60 * 60));
	        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
	        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
	        // Add hours if there
	        if (hours > 0) {
	            finalTimerString = hours + ":";
	        }
	        // Prepending 0 to seconds if it is one digit
	        String secondsString;
	        if (seconds < 10) {
	            secondsString ="0" + seconds;
	        }else{
	            secondsString = "" + seconds;
	        }
	 
	        finalTimerString = finalTimerString + minutes + ":" + secondsString;
	 
	        // return timer string
	        return finalTimerString;
	    }
	 
	 public int getProgressPercentage(long currentDuration, long totalDuration){
	        Double percentage = (double) 0;
	 
	        // Both values are cut to whole seconds first, so 1,999 ms counts as 1 second.
	        long currentSeconds = (int) (currentDuration / 1000);
	        long totalSeconds = (int) (totalDuration / 1000);
	 
	        percentage =(((double)currentSeconds)/totalSeconds)*100;
	 
	        // return percentage
	        return percentage.intValue();
	    }
	 
	    /**
	     * Function to change progress to timer
	     * @param progress - 
	     * @param totalDuration
	     * returns current duration in milliseconds
	     * */
	    public int progressToTimer(int progress, int totalDuration) {
	        // Whole seconds only. For example, 25 with 361,500 ms gives 361 s, then 90.25, then
	        // 90, so the result is 90,000 ms.
	        totalDuration = totalDuration / 1000;
	        int currentDuration = (int) ((((double)progress) / 100) * totalDuration);
	 
	        // return current duration in milliseconds
	        return currentDuration * 1000;
	    }
}
