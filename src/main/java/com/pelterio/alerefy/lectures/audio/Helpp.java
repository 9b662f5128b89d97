/*
 * Shows the full-screen help page with the same four-button navigation bar as the other screens.
 * Each tap starts the matching activity, and the help button starts another Helpp on top of this
 * one.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelterio.alerefy.lectures.audio.free.R;

public class Helpp extends Activity implements OnClickListener {

	ImageView  list, about, help, home;

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which follows; requesting the feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);


		list = (ImageView) findViewById(R.id.btnlist);
		about = (ImageView) findViewById(R.id.btnIfo);
		help = (ImageView) findViewById(R.id.btnhelp);
		home = (ImageView) findViewById(R.id.btnHome);
		list.setOnClickListener(this);
		about.setOnClickListener(this);
		help.setOnClickListener(this);
		home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// No case calls finish(), so every tap adds another activity to the back stack, and Back
		// walks through all of them.
		switch (v.getId()) {
		case R.id.btnIfo: {
			Intent i = new Intent(Helpp.this, About.class);
			startActivity(i);
			break;

		}
		case R.id.btnhelp: {
			Intent k = new Intent(Helpp.this, Helpp.class);
			startActivity(k);
			break;

		}
		case R.id.btnlist: {
			Intent it = new Intent(Helpp.this, ListActivity.class);
			startActivity(it);
			break;

		}
		case R.id.btnHome: {
			Intent j = new Intent(Helpp.this, MainActivity.class);
			startActivity(j);
			break;

		}

		default:
			break;
		}
	}
}
