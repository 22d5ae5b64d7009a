/*
 * Immutable request carrying a home page index, fixed at construction and read through
 * getPageIndex.
 */
package com.dalvivan.sunshinefarm.entity.event;

/**
 * 打开首页的某一页
 */
public class OpenHomeEvent {
    private int pageIndex;

    public OpenHomeEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
