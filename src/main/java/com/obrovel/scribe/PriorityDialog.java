package com.obrovel.scribe;

import android.app.Dialog;

final class PriorityDialog extends Dialog {
    PriorityDialog(DirContent list) {
        super(list);
    }
}
