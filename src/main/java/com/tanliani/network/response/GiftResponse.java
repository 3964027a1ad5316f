package com.tanliani.network.response;

import com.daltavia.model.live.Gift;

import java.io.Serializable;
import java.util.List;

/** The gift catalogue: the rose (the single-rose button) and the panel's gifts. */
public class GiftResponse implements Serializable {
    public Gift rose;
    public List<Gift> gifts;
}
