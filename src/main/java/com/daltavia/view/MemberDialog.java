/*
 * Base for the member cards. A subclass calls loadMember with an id; it fetches the member, stores
 * it, shows the avatar and nickname, then calls the subclass's showButtons. Each button from
 * addButton is appended to the button layout and by default reports its ActionType, the member and
 * a number to the shared callback, then dismisses. Subclasses also call report directly for custom
 * results.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.tanliani.network.MiApi;
import com.tanliani.utils.ImageDownloader;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The member dialogs' frame: the member's avatar and nickname over one button per action. */
abstract class MemberDialog extends Dialog {
    protected final Room room;
    /**
     * Gets the action type, an object, the loaded member and a number on each report.
     */
    private final ButtonCallBack callBack;
    /**
     * Null until loadMember succeeds; showButtons runs only after it is set.
     */
    protected V2Member member;

    MemberDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);
        this.room = room;
        this.callBack = callBack;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_member);
    }

    /** Shows the member once loaded, then their buttons. */
    void loadMember(String id) {
        MiApi.getInstance().getMemberDetail(id).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // An error or empty body leaves member unset and adds no buttons.
                if (response.isSuccessful() && response.body() != null) {
                    member = response.body();
                    ImageDownloader.getInstance().load(getContext(), findViewById(R.id.imgAvatar), member.avatar_url, R.drawable.daltavia_placeholder);
                    ((TextView) findViewById(R.id.txtName)).setText(member.nickname);
                    showButtons();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }

    abstract void showButtons();

    /** A button (tagged with its type) that reports type with the member, then closes. */
    Button addButton(String text, final ActionType type, final int number) {
        Button button = new Button(getContext());
        button.setText(text);
        // The tag holds the ActionType so the button's action can be read back from the view.
        button.setTag(type);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default buttons report with a null object.
                report(type, null, number);
            }
        });
        ((LinearLayout) findViewById(R.id.layoutButtons)).addView(button);
        // Returned so a subclass can replace the click listener, as the admin button does.
        return button;
    }

    void report(ActionType type, Object object, int number) {
        callBack.onButton(type, object, member, number);
        // The callback runs before the dialog closes.
        dismiss();
    }
}
