package com.pelterio.alerefy.lectures.audio;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

public class GetEmailAddress {
	
	/**
	 * The device owner's mail address: the name of the first account on the device that is a mail
	 * address, or null where there is none.
	 */
	public static String getEmail(About about) {
		for (Account account : AccountManager.get(about).getAccounts()) {
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				return account.name;
			}
		}
		return null;
	
	} 
}
