/*
 * Shows the gifts received by the member named in the member_id extra. It asks the API for them
 * asynchronously and, on a successful response, fills the list with an adapter that renders each
 * gift through DialogRecyclerAdapter.bindRow. A failed response or a network failure is reported
 * through MiApi's text helpers, and no adapter is set, so the list stays empty.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.model.live.Gift;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.tanliani.network.MiApi;

import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The gifts a member received: icon and name of each. */
public class GiftListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_dialog_list);
        ((TextView) findViewById(R.id.txtTitle)).setText("收到的礼物");
        final ListView listView = findViewById(R.id.listView);
        MiApi.getInstance().getReceivedGifts(getIntent().getStringExtra("member_id")).enqueue(new Callback<List<Gift>>() {
            @Override
            public void onResponse(Call<List<Gift>> call, Response<List<Gift>> response) {
                if (response.isSuccessful()) {
                    // Layout resource 0 is passed because getView builds every row itself through
                    // bindRow and never lets ArrayAdapter inflate one.
                    listView.setAdapter(new ArrayAdapter<Gift>(GiftListActivity.this, 0, response.body()) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            Gift gift = getItem(position);
                            // Each row needs only the gift's icon url and name; convertView and
                            // parent are handed on as given.
                            return DialogRecyclerAdapter.bindRow(getContext(), convertView, parent, gift.icon_url, gift.name);
                        }
                    });
                } else {
                    // A non-success status: the body is not read, only the error text is shown.
                    MiApi.makeErrorText(GiftListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<Gift>> call, Throwable t) {
                MiApi.makeExceptionText(GiftListActivity.this, "请求失败：", t);
            }
        });
    }
}
