/*
 * Shows a full-screen info page with a banner ad and an interstitial that appears by itself, and
 * routes the taps of eight image buttons through one click handler. The handler runs two switches
 * in turn. The first covers the navigation bar (info, help, list, home), which starts a new
 * activity. The second covers the actions: share sends the store link as plain text, the apps and
 * second share buttons open a mail chooser and the developer's store page, and rate opens a mail
 * chooser whose subject comes from a string resource.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.pelterio.alerefy.lectures.audio.free.R;

public class About extends Activity implements OnClickListener{

    ImageView btnShare, btnRate, btnHome, button_apps, button_share1, info, help, list, home;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The no-title feature must be requested before setContentView; once content is set the
      // request throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_about);
      
      
      
      // The interstitial is requested each time this screen is created, so reopening About
      // (including through its own info button) can bring up another full-screen ad.
      InitAdmobInterstitial(); 
      AdView mAdView = (AdView) findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      
      
      btnShare = (ImageView) findViewById(R.id.button_share);
      btnRate = (ImageView) findViewById(R.id.button_rate);
      button_apps = (ImageView) findViewById(R.id.button_apps);
      button_share1 = (ImageView) findViewById(R.id.button_share1);
      info = (ImageView) findViewById(R.id.btnIfo);
      help = (ImageView) findViewById(R.id.btnhelp);
      list = (ImageView) findViewById(R.id.btnlist);
      home = (ImageView) findViewById(R.id.btnHome);
            
      // Every button uses this activity as its listener, so all taps arrive in onClick and are
      // told apart by view id.
      btnShare.setOnClickListener(this);
      btnRate.setOnClickListener(this);
      button_apps.setOnClickListener(this);
      button_share1.setOnClickListener(this);
      home.setOnClickListener(this);
      list.setOnClickListener(this);
      help.setOnClickListener(this);
      info.setOnClickListener(this);
      
    }

    @Override
    public void onClick(View v) {
    	
    	// Action-button ids match no case here and fall to default, so they reach the second
    	// switch below.
    	switch (v.getId())
    	{
    	case R.id.btnIfo:
    	{
    		// Starts a fresh About on top of this one instead of staying put; Back returns to the
    		// previous copy.
    		Intent i = new Intent(About.this, About.class);
    		startActivity(i);
    		break;
    		      
    	}  
      
    	case R.id.btnhelp:
    	{
    		Intent k = new Intent(About.this, Helpp.class);
    		startActivity(k);
    		break;
    		      
    	}
    	case R.id.btnlist:
    	{
    		Intent it = new Intent(About.this, ListActivity.class);
    		startActivity(it);
    		break;
    		      
    	}
    	case R.id.btnHome:
    	{
    		Intent j = new Intent(About.this, MainActivity.class);
    		startActivity(j);
    		break;
    		      
    	}
      default:
        break;
    	}

      // This switch has no default, so navigation-bar ids pass through it with no effect.
      switch (v.getId()) {
      case R.id.button_share:
        // The link ends with getPackageName(), so it always points at the listing for the package
        // this build is installed under.
        shareProgram("LecturesAlarifi\nhttps://play.google.com/store/apps/details?id="
            + getPackageName());
        break;
              
      case R.id.button_apps:
    	  // One tap launches both the mail chooser and the developer page.
    	  sendAqtarahak("برنامج العري\ufffd?ي لأندرويد الذى يحتوى على مجموعة قيمة من محاضرات الدكتور محمد العري\ufffd?ي.");
    	  otherProgram();
        
        break;
              
      case R.id.button_share1:
    	  sendAqtarahak("برنامج العري\ufffd?ي لأندرويد الذى يحتوى على مجموعة قيمة من محاضرات الدكتور محمد العري\ufffd?ي.");
    	  otherProgram();
        break;
        
      case R.id.button_rate:
    	  // Rating is handled by mail, with the rate_subject string as the subject.
    	  sendAqtarahak(getRateSubject());
  		break;
      }
      }

  	private String getRateSubject() {
  		return getString(R.string.rate_subject);
  	}

  	@SuppressWarnings("unused")
  	private void programEvaluation(){
          startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+ getPackageName())));  
  	}
  	
  	private void otherProgram() {
  			// ACTION_VIEW on an https address opens the developer page in whichever installed app
  			// handles it, such as the store app or a browser.
  			startActivity(new Intent(Intent.ACTION_VIEW, Uri
  					.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en")));
  		}
  	
  	/**
  	 * The recipient is the device owner's address from GetEmailAddress; where there is none,
  	 * EXTRA_EMAIL holds a one-element array containing null. The message/rfc822 type limits the
  	 * chooser to mail apps.
  	 */
  	private  void sendAqtarahak(String txt){	  
  		String phoneEmail= GetEmailAddress.getEmail(this);
  		Intent email = new Intent(Intent.ACTION_SEND);
  		email.putExtra(Intent.EXTRA_EMAIL, new String[]{phoneEmail});		  
  		// A fixed address goes into both CC and BCC alongside the device owner's address.
  		email.putExtra(Intent.EXTRA_CC, new String[]{"developer@mail.example"});
  		email.putExtra(Intent.EXTRA_BCC, new String[]{"developer@mail.example"});
  		email.putExtra(Intent.EXTRA_SUBJECT, txt);
  		email.setType("message/rfc822");
  		// The chooser is shown on every call, even when the user has a default mail app.
  		startActivity(Intent.createChooser(email, "Choose an Email client :"));
  	}

    private void shareProgram(String string) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");

      // When the task is reset from the launcher, the share target's screens are cleared, so the
      // user returns to this app rather than to the share app.
      sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      // The subject is the fixed app label; the text passed in becomes the message body.
      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
          "LecturesAlarifi");
    
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, string);

      startActivity(Intent.createChooser(sharingIntent, "Share link!"));

    }
    
    /**
     * Kept as a field so the load listener can check the ad and show it.
     */
    PublisherInterstitialAd interstitialAd;  
     
    public void InitAdmobInterstitial()   
        {  
            //Initiate interstitial Ad   
            interstitialAd = new PublisherInterstitialAd(this);  
            //Add the unit ID   
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");  
     
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());  
            // The listener shows the ad as soon as loading finishes, so it covers this screen with
            // no user action; the isLoaded check keeps show from being called on an ad that is not
            // ready.
            interstitialAd.setAdListener(new AdListener() {
          	    @Override
          	    public void onAdLoaded() {
          	        // Show the interstitial as soon as it has loaded
          	    	if(interstitialAd.isLoaded()){  
                          interstitialAd.show();  
          	    	}
          	    }
          	});  
     
        }  

    
}
