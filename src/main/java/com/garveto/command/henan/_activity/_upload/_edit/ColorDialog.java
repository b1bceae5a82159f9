/*
 * Dialog that shows the dialog_color layout, set in the constructor so its buttons can be found
 * before show.
 */
package com.garveto.command.henan._activity._upload._edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ksyun.media.streamer.demo.R;

public class ColorDialog extends Dialog {
    public ColorDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Setting the content here lets a caller use findViewById right after construction, as
        // EditorActivity does.
        setContentView(R.layout.dialog_color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
