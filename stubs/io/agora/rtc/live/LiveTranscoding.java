// Stands in for the RTC engine SDK's CDN push layout: the canvas and where each user sits on it.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public float alpha;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    private int backgroundColor;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void addUser(TranscodingUser user) {
        users.add(user);
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
