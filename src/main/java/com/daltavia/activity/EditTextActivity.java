/*
 * Both exits, the send button and Back, go through finishWith. The caller therefore gets result
 * code 303 and the current text either way, and only the send flag differs.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.daltavia.R;

/** The full-screen editor of a chat message: returns 303 with the text (newMsg) and whether to send it. */
public class EditTextActivity extends Activity {
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        editText = findViewById(R.id.editText);
        String oldMsg = getIntent().getStringExtra("oldMsg");
        if (oldMsg != null) {
            editText.setText(oldMsg);
            // Puts the cursor after the prefilled text so typing continues at its end; for
            // example, an oldMsg of length 5 sets selection 5.
            editText.setSelection(oldMsg.length());
        }
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
    }

    /** Back keeps the text as the draft. */
    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    private void finishWith(boolean send) {
        Intent data = new Intent();
        data.putExtra("newMsg", editText.getText().toString());
        data.putExtra("send", send);
        // 303 is set on both paths, so the caller tells a send from a kept draft by the send
        // extra, not by the code.
        setResult(303, data);
        finish();
    }
}
