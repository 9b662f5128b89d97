/*
 * Loads the lecture list from DatabaseHelper into a ListView through CustomAdapter and carries the
 * same four-button navigation bar as the other screens. A tap on a row shows two toasts and starts
 * ShowActivity with the row's id, position and name as extras.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelterio.alerefy.lectures.audio.free.R;

import java.io.IOException;
import java.util.List;

public class ListActivity extends Activity implements OnItemClickListener, OnClickListener {
	
	ListView lv;
	public static int   current_Index;
	 ImageView info, help, home, list;
	 CustomAdapter customAdapter;
	 /**
	  * Static, so the list outlives this activity and is replaced on each onCreate; it stays null
	  * if loading never succeeds.
	  */
	 public static List<Utility> listCategory=null;
	 DatabaseHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_list);
			

	       
	        list = (ImageView) findViewById(R.id.btnlist);
		    info = (ImageView) findViewById(R.id.btnIfo);
		    help = (ImageView) findViewById(R.id.btnhelp);
		    home = (ImageView) findViewById(R.id.btnHome);
	        lv=(ListView)findViewById(R.id.listView1);
	        helper=new DatabaseHelper(this);
	        
	        
	        list.setOnClickListener(this);
	        info.setOnClickListener(this);
	        help.setOnClickListener(this);
	        home.setOnClickListener(this);
	        
	        
	        // The order matters: the database is created before it is opened, and the list is read
	        // and handed to the adapter before the helper is closed. On IOException the trace is
	        // printed, no adapter is set and the ListView stays empty.
	        try {
				helper.createDatabase();
				helper.openDataBase();
				listCategory=helper.getAudioList();
				setListAdpater();
				helper.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
	        // The item listener is set whether or not loading succeeded.
	        lv.setOnItemClickListener(this);
	      
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
    	{
    	case R.id.btnIfo:
    	{
    		Intent i = new Intent(ListActivity.this, About.class);
    		startActivity(i);
    		break;
    		      
    	}  
      
    	case R.id.btnhelp:
    	{
    		Intent k = new Intent(ListActivity.this, Helpp.class);
    		startActivity(k);
    		break;
    		      
    	}
    	case R.id.btnlist:
    	{
    		Intent it = new Intent(ListActivity.this, ListActivity.class);
    		startActivity(it);
    		break;
    		      
    	}
    	case R.id.btnHome:
    	{
    		Intent j = new Intent(ListActivity.this, MainActivity.class);
    		startActivity(j);
    		break;
    		      
    	}
      default:
        break;
    	}
	}

	public void setListAdpater() 
    {// show the list loaded from the database in the ListView
          lv.setAdapter(new CustomAdapter(this, listCategory));
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first toast shows the zero-based position; the second shows that item's audio name.
		Toast.makeText( getApplicationContext() , "Clicked on Position "+ position, 1000).show();
		Toast.makeText( getApplicationContext() ,listCategory.get(position).getAudio(), 1000).show();
		helper.openDataBase();
     	String Name=listCategory.get(position).getAudio();
		
		Intent i=new Intent(ListActivity.this , ShowActivity.class);
		// An ArrayAdapter reports each row's position as its id, so tapping the third row sends id
		// 2L and position 2. The id is put as a long and must be read as one.
		i.putExtra("LecturesAlarifi", id);
		i.putExtra("position", position);
		// Name is the same getAudio text shown in the tapped row.
		i.putExtra("Name", Name);
		startActivity(i);
		helper.close();
	}
}
