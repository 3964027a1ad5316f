/*
 * Asks the user for a report reason in a list dialog and sends the member id, the chosen reason
 * and the source to the API. The answer is a toast on success or MiApi's error text on a failed
 * response or network error. The dialog reuses the generic list layout with its title replaced.
 */
package com.daltavia.activity.module;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.tanliani.network.MiApi;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reports a member to the API for a reason. */
public class ReportModule {
    /**
     * The dialog rows, in order; a clicked position indexes straight into this array.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "人身攻击", "其他"};
    private final Context context;

    public ReportModule(Context context) {
        this.context = context;
    }

    /** The reason is asked for in a dialog, then the report goes to the API. */
    public void showReportDialog(final String memberId, String reason, final int source, ApiRequestCallBack<ApiResult> callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.daltavia_dialog_list);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("举报");
        ListView listView = dialog.findViewById(R.id.listView);
        // The built-in single-line row layout is enough, since each row is just one reason string.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, REASONS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the request starts; the request then runs on its own,
                // independent of the dialog.
                dialog.dismiss();
                report(memberId, REASONS[position], source);
            }
        });
        dialog.show();
    }

    /**
     * Asynchronous: the outcome only produces user feedback through the context and is not
     * returned to the caller.
     */
    private void report(String memberId, String reason, int source) {
        MiApi.getInstance().report(memberId, reason, source).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败：", t);
            }
        });
    }
}
