package com.pelterio.alerefy.lectures.audio;

public class GetEmailAddress {
	
	/**
	 * Returns null for every caller, whatever About is passed.
	 */
	public static String getEmail(About about) {
		 
		return null;
	
	} 
}
