/*
 * Shows fourteen help topics as an expandable list on a fixed grey background, each group with a
 * single child that holds its text. onCreate fills groupNames and childNames from string
 * resources, and buildGroupData and buildChildData turn them into the map lists that
 * SimpleExpandableListAdapter binds. Expanding the last group, clicking its child, or pressing
 * back each calls openPreviousScreen, which starts the screen named by the source extra, and then
 * finishes this one.
 */
package com.obrovel.scribe;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpPage extends ExpandableListActivity {
	
	/**
	 * Fourteen single-space placeholders, one per topic; their length sets the number of groups,
	 * and onCreate overwrites every slot before the adapter reads them.
	 */
	String[] groupNames={" "," "," "," "," "," "," "," "," "," "," "," "," "," "};
	String[] childNames={" "," "," "," "," "," "," "," "," "," "," "," "," "," "};
	private String source="";
	private Intent intent;
	private Bundle extras;
	
	/**
	 * One map per group, holding the title under "colorName"; the adapter also asks for "choice",
	 * which no map here holds.
	 */
	private List buildGroupData() {		
		
		ArrayList groups = new ArrayList();
		
		for (int i = 0; i < groupNames.length; i++) {
			
			Map curGroupMap = new HashMap();
			groups.add(curGroupMap);
			curGroupMap.put("colorName",groupNames[i]);

		}		
		return groups;		
	}
			
			/**
			 * A list of lists: each group gets exactly one child map, and the adapter reads its
			 * text under "shadeName".
			 */
			private List buildChildData() {
			
						
						ArrayList childs = new ArrayList();
						
						for (int i = 0; i < childNames.length; i++) {
							
							ArrayList children = new ArrayList();
							
							Map curChildMap = new HashMap();
							children.add(curChildMap);
							curChildMap.put( "shadeName",childNames[i] );	
							curChildMap.put( "check",childNames[i] );	
							
					
							childs.add(children);
							
						}
						
						return childs;
						
						
			}


			/**
			 * Returns to the activity named by source. An empty or unknown source falls back to
			 * DirContent; matched records whether any name matched.
			 */
			private void openPreviousScreen(){
				 
				 int matched = 0;
				 
				 		// Separate ifs rather than else-if; each match sets matched, and since
				 		// source holds a single value at most one branch starts an activity.
				 		if(source.equals("SafeContent")){
				 			// The flag in AppState is set before SafeContent starts.
				 			AppState.safeUnlocked=true;
					 		intent=new Intent(this, SafeContent.class);
					 		// Every branch uses request code 2, and every caller finishes this
					 		// activity right afterwards.
					 		startActivityForResult (intent,  2);	
					 		matched=1;
				 		}
				 		
				 		if(source.equals("DirContent")){
					 		intent=new Intent(this, DirContent.class);
					 		startActivityForResult (intent,  2);	
					 		matched=1;
				 		}
				 		
				 		if(source.equals("MailList")){
					 		intent=new Intent(this, MailList.class);
					 		startActivityForResult (intent,  2);	
					 		matched=1;
				 		}
				 		
				 		if(source.equals("PaintViewer")){
					 		intent=new Intent(this, PaintViewer.class);
					 		startActivityForResult (intent,  2);	
					 		matched=1;
				 		}

				 		if(source.equals("CheckList")){
					 		intent=new Intent(this, CheckList.class);
					 		startActivityForResult (intent,  2);	
					 		matched=1;
				 		}
				 		
				 		if(source.equals("NoteViewer")){
					 		intent=new Intent(this, NoteViewer.class);
					 		startActivityForResult (intent,  2);		
					 		matched=1;
				 		}
				 		
				 		if(source.equals("MailViewer")){
					 		intent=new Intent(this, MailViewer.class);
					 		startActivityForResult (intent,  2);			
					 		matched=1;
				 		}
				 		
				 		if(source.equals("PriorityList")){
					 		intent=new Intent(this, PriorityList.class);
					 		startActivityForResult (intent,  2);		
					 		matched=1;
				 		}
				 		
				 		if(source.equals("RecordPlay")){
					 		intent=new Intent(this, RecordPlay.class);
					 		startActivityForResult (intent,  2);		
					 		matched=1;
				 		}
				 		
				 		if(matched==0){
					 		intent=new Intent(this, DirContent.class);
					 		startActivityForResult (intent,  2);	
				 		}

			 }


			

			@Override
			protected void onPause() {
				
			      super.onPause();

			}
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
				extras = getIntent().getExtras();

				if (extras!= null) {
					// Without extras source stays "", so openPreviousScreen falls back to
					// DirContent.
					source=extras.getString("source");
				}
				
				// Topics load in display order, each title padded with two spaces. Index 13 must
				// stay the exit topic, because onGroupExpand and onChildClick treat group 13 as
				// going back.
				groupNames[0]=getString(R.string.update1) + "  ";
				childNames[0]=getString(R.string.update2);
				
				groupNames[1]=getString(R.string.help141) + "  ";
				childNames[1]=getString(R.string.help142);
						
				groupNames[2]=getString(R.string.help31) + "  ";
				childNames[2]=getString(R.string.help32);
				
				groupNames[3]=getString(R.string.help91) + "  ";
				childNames[3]=getString(R.string.help92);
				
				groupNames[4]=getString(R.string.help41) + "  ";
				childNames[4]=getString(R.string.help42);
				
				groupNames[5]=getString(R.string.help121) + "  ";
				childNames[5]=getString(R.string.help122);			
						
				groupNames[6]=getString(R.string.help131) + "  ";
				childNames[6]=getString(R.string.help132);
				
				groupNames[7]=getString(R.string.help81) + "  ";
				childNames[7]=getString(R.string.help82);
				
				groupNames[8]=getString(R.string.help51) + "  ";
				childNames[8]=getString(R.string.help52);
				
				groupNames[9]=getString(R.string.help61) + "  ";
				childNames[9]=getString(R.string.help62);	
				
				groupNames[10]=getString(R.string.help21) + "  ";
				childNames[10]=getString(R.string.help22);		
				
				groupNames[11]=getString(R.string.help101) + "  ";
				childNames[11]=getString(R.string.help102);
								
				groupNames[12]=getString(R.string.help111) + "  ";
				childNames[12]=getString(R.string.help112);
				
				groupNames[13]=getString(R.string.helpexit1) + "  ";
				childNames[13]=getString(R.string.helpexit2);
				
		        setContentView(R.layout.helppage);
		        
		        LinearLayout mainLayout=(LinearLayout)findViewById(R.id.mainlayout);
		        mainLayout.setBackgroundColor(0xff666666);
			    
				SimpleExpandableListAdapter adapter;
				
				adapter = new SimpleExpandableListAdapter(
				this,
				buildGroupData(), // groupData describes the first-level entries
				R.layout.help1_row, // Layout to use for the first-level entries
				new String[] {"colorName","choice" }, // Key in the groupData maps to display
				new int[] { R.id.childname , R.id.choice }, // Data under "colorName"
				buildChildData(), // childData describes second-level entries
				R.layout.help2_row,
				// Layout for each entry in the child rows
				new String[] { "shadeName","rgb" }, // Keys in childData maps to display
				new int[] { R.id.childname , R.id.rgb }); // Data under the keys above

				setListAdapter( adapter );
				
			}



			@Override
			public void onGroupExpand(int groupPosition) {

				   // Group 13, the exit topic, acts as a back button as soon as it opens;
				   // expanding any other group just shows its text.
				   switch(groupPosition){
				   
					   case 13: // go back
						   		 openPreviousScreen();	
						         finish();
						   
						   break;				   
				   
				   }
				 
			}



			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				   switch(groupPosition){
				   
					   case 13: // go back
						   		 openPreviousScreen();	
						         finish();
						   
						   break;				   
				   
				   }

				// Returning false reports the click as not handled.
				return false;
			}


			@Override
			public void onContentChanged() {

				super.onContentChanged();
			}

			 @Override
			public boolean onKeyDown(int keyCode, KeyEvent event){
			        // Only the first back event, not key repeats, leaves the help page, taking the
			        // same route as the exit topic.
			        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

							 openPreviousScreen();	
					         finish();			        	
			        	
			            return true;
			        }

			        return super.onKeyDown(keyCode, event );
			  }
			 
				@Override
				protected void onDestroy() {
					
					// Clears the references this activity holds before the base class tears it
					// down.
					if(extras != null){		
						extras=null;
					}
					
					if(intent != null){		
						intent=null;
					}
					
					if(groupNames != null){		
						groupNames=null;
					}
					
					if(childNames != null){		
						childNames=null;
					}
					
					super.onDestroy();
					
				}
			
}
