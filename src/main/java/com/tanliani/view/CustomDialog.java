/*
 * Builds a title-less dialog from the mi_dialog_custom layout and sends taps on its two buttons to
 * a callback supplied by the caller. Each handler passes the dialog itself, so the callback can
 * read the text, change it or dismiss the dialog. A tap does nothing else on its own, so closing
 * the dialog is left to the callback.
 */
package com.tanliani.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A confirmation with a text and two buttons; the callback decides what each button does.
 */
public class CustomDialog extends Dialog {
    /**
     * These views are public so code outside the dialog can set the message and button labels and
     * trigger clicks after construction.
     */
    public Button btnPositive;
    public Button btnNegative;
    public TextView textContent;

    public CustomDialog(Context context, String title, DialogType dialogType, final CustomDialogCallback callback) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mi_dialog_custom);
        textContent = (TextView) findViewById(R.id.textContent);
        btnPositive = (Button) findViewById(R.id.btnPositive);
        btnNegative = (Button) findViewById(R.id.btnNegative);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPositiveBtnClick(CustomDialog.this);
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNegativeBtnClick(CustomDialog.this);
            }
        });
    }

    public enum DialogType {
        CONFIRM_NO_TITLE
    }

    public interface CustomDialogCallback {
        void onNegativeBtnClick(CustomDialog customDialog);

        void onPositiveBtnClick(CustomDialog customDialog);
    }
}
