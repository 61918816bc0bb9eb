package com.obrovel.scribe;

import java.io.File;

import android.view.View;

final class SaveRenameClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    SaveRenameClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	// An empty name is the folder itself, so it is refused as taken.
    	File target=new File(list.selectedFile.getParentFile(),list.renameInput.getText().toString());
    	if(target.exists()){
    		AppState.showToast(list,list.getString(R.string.othernote));
    	}else{
    		list.selectedFile.renameTo(target);
    		list.recordDb.open();
    		list.recordDb.renameRecord(list.selectedFile.getName(),list.selectedFile.getParent(),target.getName());
    		list.recordDb.updatePaths(list.selectedFile.getPath(),target.getPath());
    		list.recordDb.close();
    		list.renameDialog.dismiss();
    		list.showDirectory(AppState.currentDir);
    	}
    }
}
