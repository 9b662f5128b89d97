/*
 * Plain JUnit tests of Time's conversions between milliseconds, timer text and percentages.
 */
package com.pelterio.alerefy.lectures.audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest {

	private final Time time = new Time();

	@Test
	public void timerShowsHoursOnlyWhenThereAreAny() {
		assertEquals("0:00", time.milliSecondsToTimer(0));
		assertEquals("1:05", time.milliSecondsToTimer(65_000));
		// 3 725 000 ms is 1 h 2 min 5 s, and minutes are not padded once hours show.
		assertEquals("1:2:05", time.milliSecondsToTimer(3_725_000));
		assertEquals("1:0:00", time.milliSecondsToTimer(3_600_000));
	}

	@Test
	public void progressIsAPercentageOfWholeSeconds() {
		assertEquals(50, time.getProgressPercentage(45_000, 90_000));
		// 1 999 ms counts as 1 s of 3, so the result is 33.
		assertEquals(33, time.getProgressPercentage(1_999, 3_000));
		assertEquals(100, time.getProgressPercentage(90_000, 90_000));
	}

	@Test
	public void progressToTimerGivesWholeSecondsOfTheDuration() {
		// 25% of 361 s is 90.25 s, which is kept as 90 whole seconds.
		assertEquals(90_000, time.progressToTimer(25, 361_500));
		assertEquals(0, time.progressToTimer(0, 90_000));
		assertEquals(90_000, time.progressToTimer(100, 90_999));
	}
}
