/*
 * Runs a name search over the whole notes tree when OK is pressed. It sizes list.matchedFiles by
 * counting every entry under AppState.rootDir, resets matchCount and calls collectMatches from the
 * root, then copies the first matchCount slots into listedFiles and refreshes the list with the
 * typed term as title.
 */
package com.obrovel.scribe;

import android.widget.BaseAdapter;

import java.io.File;
import java.util.Arrays;

import android.view.View;

final class SearchOkClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    SearchOkClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	String term=list.searchInput.getText().toString();
    	// An empty term is refused before any field changes, so the current list stays.
    	if(term.length()==0){
    		AppState.showToast(list,list.getString(R.string.noterm));
    		return;
    	}
    	// The search uses the normalized term while the title shows the text as typed.
    	list.searchTerm=AppState.normalizeName(term);
    	// A root holding one folder with two files counts 4, the root included.
    	list.matchedFiles=new File[count(AppState.rootDir)];
    	list.matchCount=0;
    	list.collectMatches(AppState.rootDir);
    	// Keeps the first matchCount slots and drops the unused tail.
    	list.listedFiles=Arrays.copyOf(list.matchedFiles,list.matchCount);
    	((BaseAdapter)list.getListAdapter()).notifyDataSetChanged();
    	list.setTitle(term);
    	list.searchDialog.dismiss();
    }

    /** The number of entries collectMatches visits from this one. */
    private static int count(File file) {
    	// Counts this entry, then adds each child's count recursively.
    	int n=1;
    	if(file.isDirectory()){
    		for(File child:file.listFiles()){
    			n+=count(child);
    		}
    	}
    	return n;
    }
}
