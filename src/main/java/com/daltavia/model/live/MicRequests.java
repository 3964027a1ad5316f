package com.daltavia.model.live;

import com.daltavia.model.V2Member;

import java.io.Serializable;

/** A member waiting to go on stage. */
public class MicRequests implements Serializable {
    public V2Member member;
}
