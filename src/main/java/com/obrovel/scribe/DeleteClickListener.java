package com.obrovel.scribe;

import java.io.File;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    /**
     * The activity this listener acts on.
     */
    final DirContent list;

    /**
     * @param arg the owning activity
     */
    DeleteClickListener(final DirContent arg) {
        this.list = arg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
    	delete(list.selectedFile);
    	list.recordDb.open();
    	list.recordDb.deleteRecords(list.selectedFile.getName(),list.selectedFile.getParent());
    	list.recordDb.close();
    	list.deleteDialog.dismiss();
    	list.showDirectory(AppState.currentDir);
    }

    /** Deletes a file, or a folder with all it holds. */
    private static void delete(File file) {
    	File[] children=file.listFiles();
    	if(children!=null){
    		for(File child:children){
    			delete(child);
    		}
    	}
    	file.delete();
    }
}
