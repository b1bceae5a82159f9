/*
 * Dialog that shows the dialog_font_size layout, set in the constructor so its buttons can be
 * found before show.
 */
package com.garveto.command.henan._activity._upload._edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ksyun.media.streamer.demo.R;

public class FontSizeDialog extends Dialog {
    public FontSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Setting the content here lets EditorActivity look up the bigger, std and smaller buttons
        // right after construction.
        setContentView(R.layout.dialog_font_size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
