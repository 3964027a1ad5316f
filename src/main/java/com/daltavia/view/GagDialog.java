/*
 * Shows a titled list of three gag durations, gives the chosen one to the callback in minutes,
 * then dismisses itself.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.daltavia.R;

/** Asks how many minutes a gag lasts. */
public class GagDialog extends Dialog {
    /**
     * Values are looked up by list position, so they must stay in step with the labels below:
     * tapping the second row gives 15.
     */
    private static final int[] MINUTES = {5, 15, 60};

    public GagDialog(Context context, final ClickGagCallBack callBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_list);
        ((TextView) findViewById(R.id.txtTitle)).setText("禁言时长");
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"5分钟", "15分钟", "60分钟"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before dismiss, and position is always 0 to 2 because the
                // adapter has three rows.
                callBack.clickGag(MINUTES[position]);
                dismiss();
            }
        });
    }

    public interface ClickGagCallBack {
        void clickGag(int gagTime);
    }
}
