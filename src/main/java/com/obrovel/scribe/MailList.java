/*
 * Keeps a list of mail addresses in the private preferences file "mail", stored as one
 * newline-joined string under "addresses", and shows that list. onCreate loads the string into the
 * in-memory list. The add button and the long-press delete item change the list, and saveAddresses
 * then writes it back and rebuilds the adapter. Tapping an address does one of two things. When
 * paintMode is set it opens a chooser with the selected picture attached. Otherwise it hands the
 * address to MailViewer through that class's static field and closes this screen.
 */
package com.obrovel.scribe;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The mail addresses the app keeps. In paint mode a tap sends the chosen picture to one. */
public class MailList extends ListActivity {
	/** Kept when HelpPage restarts this screen without extras. */
	static boolean paintMode=false;
	SharedPreferences prefs;
	ArrayList<String> addresses=new ArrayList<String>();
	EditText addressInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_list);
		Bundle extras=getIntent().getExtras();
		// With no extras, paintMode keeps its value from the last launch; with extras, it is true
		// only when "type" is exactly "paint".
		if(extras!=null){
			paintMode="paint".equals(extras.getString("type"));
		}
		prefs=getSharedPreferences("mail",MODE_PRIVATE);
		String kept=prefs.getString("addresses","");
		// An empty stored string means no addresses, and splitting it would yield one empty entry;
		// a stored "one\ntwo" becomes two rows.
		if(kept.length()>0){
			addresses.addAll(Arrays.asList(kept.split("\n")));
		}
		addressInput=(EditText)findViewById(R.id.txt);
		findViewById(R.id.btnadd).setOnClickListener(new MailAddClickListener(this));
		registerForContextMenu(getListView());
		// Nothing else sets the list adapter before the first change, so saving here both shows
		// the loaded list and rewrites it.
		saveAddresses();
	}

	final void addAddress(){
		String address=addressInput.getText().toString().trim();
		// Input that is only whitespace trims to empty and is rejected with a message; a duplicate
		// address is still added.
		if(address.length()==0){
			AppState.showToast(this,getString(R.string.mailempty));
			return;
		}
		addresses.add(address);
		addressInput.setText("");
		saveAddresses();
	}

	/** Stores the list and shows it. */
	private void saveAddresses(){
		// commit writes synchronously, so the stored list matches the shown one before the screen
		// can leave; a new adapter is built on every change.
		prefs.edit().putString("addresses",TextUtils.join("\n",addresses)).commit();
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,addresses));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
		// Item 5 is the only context item, so onContextItemSelected does not check which item was
		// chosen.
		menu.add(0,5,0,R.string.delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item){
		// The menu position indexes addresses directly, because the adapter shows that same list
		// in the same order.
		addresses.remove(((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position);
		saveAddresses();
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String address=addresses.get(position);
		if(paintMode){
			// The path comes from the shared current folder and selected file name, which
			// MailOkClickListener sets before opening this list.
			Intent send=pictureIntent(AppState.currentDir.getPath()+"/"+AppState.selectedFileName);
			send.putExtra(Intent.EXTRA_EMAIL,new String[]{address});
			startActivity(Intent.createChooser(send,getString(R.string.send)));
		}else{
			// MailViewer reads the address from this static field in its onCreate, so it must be
			// set before the start.
			MailViewer.address=address;
			startActivityForResult(new Intent(this,MailViewer.class),1);
			finish();
		}
	}

	/** A picture file handed to the mail app, its name as the subject. */
	static Intent pictureIntent(String path){
		Intent send=new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT,new File(path).getName());
		// The path goes through AppState.encodePath before it becomes a file URI; the subject is
		// only the file name, so /x/cat.jpg gives cat.jpg.
		send.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+AppState.encodePath(path)));
		send.setType("image/*");
		return send;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item){
		// Only item 1, help, is handled here.
		if(item.getItemId()!=1){
			return super.onMenuItemSelected(featureId,item);
		}
		return HelpSourceClickListener.open(this,"MailList");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode,event);
		}
		// Back opens the folder list and finishes this screen, instead of returning to whatever
		// came before.
		startActivityForResult(new Intent(this,DirContent.class),1);
		finish();
		return true;
	}
}
