/*
 * Builds each row of a notes list from a cursor: getView reuses or inflates a notes_row view,
 * moves the stored cursor to the row's position and reads title, entrydate, type, priority and
 * encrypt from it. The type chooses the row's icon from its priority, its background color from
 * AppState, and whether the encryption icon may show; text colors also come from AppState. The row
 * fields are scratch state overwritten on every call, so getView relies on filling one row at a
 * time.
 */
package com.obrovel.scribe;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public final class NotesCursorAdapter extends SimpleCursorAdapter {

	private String title, entryDate, type, encrypted, priority;
	private boolean hasPriorityIcon = false;
    private Cursor cursor;
    private Context context;
    private TextView titleView;
    private ImageView encryptIcon;
    
	/**
	 * The cursor and context are kept so getView can read rows and inflate layouts itself instead
	 * of binding through the superclass.
	 */
	public NotesCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.notes_row, cursor, from, to);
        this.cursor = cursor;
        this.context = context;
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled convertView is refilled as it is; only when none is offered is a fresh
        // notes_row inflated.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.notes_row, null);
        }

        // Every getString below reads the current row, so the cursor must be positioned first.
        cursor.moveToPosition(position);
        title = cursor.getString(cursor.getColumnIndex("title"));
        titleView = (TextView) v.findViewById(R.id.title);
        title = AppState.formatTitle(title);
        titleView.setText(title);
        entryDate = cursor.getString(cursor.getColumnIndex("entrydate"));    
        // Swaps the first two slash-separated parts, so a stored "a/b/c" shows as "b/a/c"; the
        // stored value needs at least three parts here.
        if(AppState.dateFormat.equals("day/month/year")) {
        	String[] temp = entryDate.split("/");
        	entryDate = temp[1] + "/" + temp[0] + "/" + temp[2];
        }
        TextView dateView = (TextView) v.findViewById(R.id.ladate);   
        dateView.setText(entryDate);
        type = cursor.getString(cursor.getColumnIndex("type"));
        priority = cursor.getString(cursor.getColumnIndex("priority"));
        ImageView img = (ImageView) v.findViewById(R.id.icon_note);
        encrypted = cursor.getString(cursor.getColumnIndexOrThrow("encrypt"));
        encryptIcon = (ImageView) v.findViewById(R.id.icon_encrypt);
        // Cleared for each row, so a recycled view's earlier row does not decide the icon.
        hasPriorityIcon = false;
    
        	if(type.equals("text")) {
        		// Only "High", "Medium" and "xlow" map to an icon; any other priority sets no
        		// image in this branch.
        		if(priority.equals("High")) {
        			img.setImageResource(R.drawable.priowrith);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("Medium")) {
        			img.setImageResource(R.drawable.priowritm);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("xlow")) {
        			img.setImageResource(R.drawable.priowritl);
        			hasPriorityIcon = true;
        		}
        		v.setBackgroundColor(AppState.noteColor);
        		titleView.setTextColor(AppState.textColor);
        		dateView.setTextColor(AppState.textColor);
        		// Only text rows can show the encryption icon, and only when encrypt is exactly
        		// "yes".
        		if (encrypted.equals("yes")) encryptIcon.setImageResource(R.drawable.icon_encrypt);
        		else encryptIcon.setImageResource(R.drawable.empty);
        	}
        	if(type.equals("drawing")) {
        		if(priority.equals("High")) {
        			img.setImageResource(R.drawable.priopainh);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("Medium")) {
        			img.setImageResource(R.drawable.priopainm);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("xlow")) {
        			img.setImageResource(R.drawable.priopainl);
        			hasPriorityIcon = true;
        		}
        		encryptIcon.setImageResource(R.drawable.empty);
        		v.setBackgroundColor(AppState.drawingColor);
        		titleView.setTextColor(AppState.textColor);
        		dateView.setTextColor(AppState.textColor);
        	}
        	// Audio rows use one icon whatever their priority.
        	if(type.equals("audio")) {
       			img.setImageResource(R.drawable.audio);
       			encryptIcon.setImageResource(R.drawable.empty);
        	}
        	
        	// Folders with no matching priority fall back to icon_note.
        	if(type.equals("folder")) {
        		if(priority.equals("High")) {
        			img.setImageResource(R.drawable.priofoldh);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("Medium")) {
        			img.setImageResource(R.drawable.priofoldm);
        			hasPriorityIcon = true;
        		}
        		if(priority.equals("xlow")) {
        			img.setImageResource(R.drawable.priofoldl);
        			hasPriorityIcon = true;
        		}
        		encryptIcon.setImageResource(R.drawable.empty);
        		v.setBackgroundColor(AppState.folderColor);
        		titleView.setTextColor(AppState.textColor);
        		dateView.setTextColor(AppState.textColor);
        		if(!hasPriorityIcon) img.setImageResource(R.drawable.icon_note);
        	}

        // The same view, now filled in, is handed back to the list.
        return v;
    }
	
}
