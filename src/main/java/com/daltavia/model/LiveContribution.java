package com.daltavia.model;

import java.io.Serializable;
import java.util.List;

/** What a video tile shows about its member: roses received, top contributors, first frame seen. */
public class LiveContribution implements Serializable {
    public int rose_count;
    public List<V2Member> contributions;
    public boolean firstVideoFrameShowed;
}
