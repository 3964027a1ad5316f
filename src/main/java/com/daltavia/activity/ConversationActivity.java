package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A conversation, opened by its key: a conversation id or a member id. */
public class ConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("id"));
        setContentView(text);
    }
}
