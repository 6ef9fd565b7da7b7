package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * Read-only Serializable item with a title, content and a long addtime that reads 0 when absent.
 */
public class SysNoticeData implements Serializable {
    private long addtime;
    private String title;
    private String content;

    public long getAddtime() {
        return addtime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
