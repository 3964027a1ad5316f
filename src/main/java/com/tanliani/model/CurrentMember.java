package com.tanliani.model;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The signed-in member, kept in SharedPreferences by the sign-in. id and member_id carry the same
 * member id, as the API gives both.
 */
public class CurrentMember {
    private static final String PREFS = "current_member";

    public String id;
    public String member_id;
    public String nickname;
    public String avatar_url;
    public boolean is_room_admin;

    /** The signed-in member's id, which MiApi sends as the caller; mine and saveMemberToPref keep it. */
    public static volatile String signedInId;

    public static CurrentMember mine(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("member", null);
        CurrentMember member = json == null ? null : new Gson().fromJson(json, CurrentMember.class);
        if (member == null) {
            member = new CurrentMember();
        }
        signedInId = member.id;
        return member;
    }

    public static void saveMemberToPref(Context context, CurrentMember member) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("member", new Gson().toJson(member)).apply();
        signedInId = member.id;
    }
}
