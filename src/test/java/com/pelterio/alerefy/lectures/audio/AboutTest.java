/*
 * Robolectric tests of the About screen: the share chooser's text, the mail choosers behind the
 * apps, share1 and rate buttons, one log line from each ad, and the navigation buttons on About
 * and Helpp. Helpers open the screen, tap a button and unwrap the intent that a chooser offers.
 */
package com.pelterio.alerefy.lectures.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.pelterio.alerefy.lectures.audio.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * The address that the tests expect in the mail's cc and bcc.
	 */
	static final String[] DEVELOPER = {"developer@mail.example"};

	static About open() {
		return Robolectric.buildActivity(About.class).setup().get();
	}

	/** What a chooser offers. */
	static Intent offered(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser wraps the real intent in EXTRA_INTENT, and this typed getter needs API 33 or
		// later.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	/** Taps a button and returns what the chooser that it starts last offers. */
	static Intent chosen(About about, int button) {
		about.findViewById(button).performClick();
		// Robolectric hands back started activities newest first, so this is the last chooser that
		// the tap started.
		return offered(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheStoreLink() {
		About about = open();

		Intent share = chosen(about, R.id.button_share);

		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("LecturesAlarifi", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + about.getPackageName()));
	}

	@Test
	public void mailGoesToTheOwnersAddressThenTheDevelopersPageOpens() {
		About about = open();
		AccountManager accounts = AccountManager.get(about);
		// The first account's name is not a mail address and the second's is, so only the second
		// may reach EXTRA_EMAIL.
		shadowOf(accounts).addAccount(new Account("Owner", "com.example.phone"));
		shadowOf(accounts).addAccount(new Account("owner@mail.example", "com.example.mail"));

		for (int button : new int[] {R.id.button_apps, R.id.button_share1}) {
			about.findViewById(button).performClick();
			// The newest start comes out first, so the page that opened after the mail chooser is
			// read before it.
			Intent page = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString().contains("/developer?id="));
			Intent mail = offered(shadowOf(about).getNextStartedActivity());
			assertEquals("message/rfc822", mail.getType());
			assertArrayEquals(new String[] {"owner@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertArrayEquals(DEVELOPER, mail.getStringArrayExtra(Intent.EXTRA_CC));
			assertArrayEquals(DEVELOPER, mail.getStringArrayExtra(Intent.EXTRA_BCC));
			assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("."));
		}
	}

	@Test
	public void mailOpensWithNoAccountOnTheDevice() {
		About about = open();
		about.findViewById(R.id.button_apps).performClick();
		shadowOf(about).getNextStartedActivity();
		Intent mail = offered(shadowOf(about).getNextStartedActivity());

		// With no account, the recipient list holds one null entry rather than being empty.
		assertArrayEquals(new String[] {null}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void rateMailsWithItsSubject() {
		About about = open();

		Intent mail = chosen(about, R.id.button_rate);

		assertEquals("message/rfc822", mail.getType());
		assertEquals(about.getString(R.string.rate_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void theBannerLoadsAndTheInterstitialIsShownOnceLoaded() {
		open();

		// One entry per tag means the banner's load finished once and the interstitial was shown
		// once.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		assertEquals(1, ShadowLog.getLogsForTag("PublisherInterstitialAd").size());
	}

	@Test
	public void navigationButtonsOnAboutAndHelpOpenEachScreen() {
		AppTest.assertNavigation(open());
		AppTest.assertNavigation(Robolectric.buildActivity(Helpp.class).setup().get());
	}
}
