/*
 * Shows the dialog_task layout with the theme passed in; the content is set in the constructor and
 * onCreate adds nothing.
 */
package com.garveto.command.henan._activity._task;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.garveto.command.henan.R;

public class TaskDialog extends Dialog {

    public TaskDialog(Context context,int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
