/*
 * Binds a list of Utility items to ListView rows from the single_row layout, showing each item's
 * getAudio text at a shared static text size. Inflated rows are reused: each keeps a ViewHolder in
 * its tag, so findViewById runs once per row.
 */
package com.pelterio.alerefy.lectures.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterio.alerefy.lectures.audio.free.R;

import java.util.List;

public  class CustomAdapter extends ArrayAdapter<Utility> {
public List<Utility> list;
Context context;
/**
 * Static and read on every bind, so a change applies to every adapter's rows the next time they
 * are bound; setTextSize takes this in scaled pixels, 20 by default.
 */
public static int size = 20;
/**
 * Records the position most recently bound, which is not necessarily the last row on screen.
 */
public static int lastPosition;
private Typeface type;
private boolean avail=false;
String font;


public CustomAdapter(Context context, List<Utility> listCategory) {
	super(context, R.layout.single_row,listCategory);
	this.list = listCategory;
	this.context = context;
}

//ViewHolder==================================
class ViewHolder {
TextView tv1;
ImageView view;


public ViewHolder(View view) {
	super();
	
	
	this.tv1= (TextView) view.findViewById(R.id.textView1);
	
}

}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	
	this.lastPosition = position;
	
	ViewHolder holder=null;
	View row = convertView;
	// A new row is inflated only when there is no recycled view; attachToRoot is false because the
	// ListView adds the row itself.
	if(convertView==null){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   row = inflater.inflate(R.layout.single_row, parent, false);
		holder= new ViewHolder(row);
		row.setTag(holder);	
		
		
	// The typeface is set only at inflation because a recycled row keeps it; text and size are set
	// on every bind, since a recycled row still shows its previous item.
	holder.tv1.setTypeface(type);		
	} else {
		
		holder=(ViewHolder)row.getTag();
	}

	holder.tv1.setText(list.get(position).getAudio());
	//display font size correctly
	holder.tv1.setTextSize(size);
	
	
	return row;
}


}
