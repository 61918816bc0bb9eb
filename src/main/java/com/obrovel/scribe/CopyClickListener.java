package com.obrovel.scribe;

import java.io.File;

import android.view.View;

final class CopyClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    CopyClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	// An empty name is the current folder itself, so it is refused as taken.
    	File target=new File(AppState.currentDir,list.copyInput.getText().toString());
    	if(target.exists()){
    		AppState.showToast(list,list.getString(R.string.othernote));
    	}else{
    		list.copyRecursive(list.selectedFile,target);
    		list.copyDialog.dismiss();
    		list.showDirectory(AppState.currentDir);
    	}
    }
}
