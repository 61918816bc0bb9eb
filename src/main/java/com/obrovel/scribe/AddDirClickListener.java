/*
 * Makes a subfolder of AppState.currentDir named by the owning screen's folder input, refusing an
 * empty or already used name with a toast; on success it closes the folder dialog and redraws the
 * current folder.
 */
package com.obrovel.scribe;

import java.io.File;

import android.view.View;

final class AddDirClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    AddDirClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	String name=list.folderInput.getText().toString();
    	File folder=new File(AppState.currentDir,name);
    	// Checked first, since an empty name would name the current folder itself and be reported
    	// as taken.
    	if(name.length()==0){
    		AppState.showToast(list,list.getString(R.string.noname));
    	}else if(folder.exists()){
    		AppState.showToast(list,list.getString(R.string.othernote));
    	}else{
    		folder.mkdir();
    		list.folderDialog.dismiss();
    		list.showDirectory(AppState.currentDir);
    	}
    }
}
