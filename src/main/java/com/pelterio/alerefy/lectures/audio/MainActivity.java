/*
 * Home screen, shown full screen without a title bar. Its four navigation buttons share one click
 * listener that maps each view id to an explicit intent for one screen, and Home starts
 * MainActivity again.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.pelterio.alerefy.lectures.audio.free.R;

/**
 * Home screen, started by the launcher and by btnHome on every screen. Its four navigation buttons
 * open Home, the list, About and Help.
 */
public class MainActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android throws if a window feature is requested after setContentView, so this must come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// This activity listens to all four buttons; onClick tells them apart by view id.
		findViewById(R.id.btnHome).setOnClickListener(this);
		findViewById(R.id.btnlist).setOnClickListener(this);
		findViewById(R.id.btnIfo).setOnClickListener(this);
		findViewById(R.id.btnhelp).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHome:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.btnlist:
			startActivity(new Intent(this, ListActivity.class));
			break;
		case R.id.btnIfo:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.btnhelp:
			startActivity(new Intent(this, Helpp.class));
			break;
		// A click from any other view starts nothing.
		default:
			break;
		}
	}
}
