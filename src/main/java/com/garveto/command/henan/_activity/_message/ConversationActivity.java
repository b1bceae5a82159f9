/*
 * Shows the IM conversation screen with a title taken from the launching intent's data Uri and a
 * back arrow that closes the activity.
 */
package com.garveto.command.henan._activity._message;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.rong.imkit.R;

public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.garveto.command.henan.R.layout.activity_conversation);

        TextView tvTitle = findViewById(R.id.tv_title);

        Uri uri = getIntent().getData();

        // The launching intent must carry a data Uri; a missing title parameter yields null, which
        // the TextView shows as empty text.
        String title = uri.getQueryParameter("title");

        tvTitle.setText(title);

        findViewById(com.garveto.command.henan.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
    }
}
