package com.taldeza.irecyclerview.universaladapter.recyclerview;

/**
 * Paging state of a list: whether the next load replaces the list (refresh) or appends to it, and
 * the page number last requested.
 */
public class PageBean {
    private boolean refresh = true;
    private int page = 1;
    private boolean noMore;

    public boolean isRefresh() {
        return refresh;
    }

    /** true also puts the page back to 1. */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
        if (refresh) {
            page = 1;
            noMore = false;
        }
    }

    /** The page to request now: 1 while refreshing, otherwise the next page. */
    public int getLoadPage() {
        if (refresh) {
            page = 1;
            return page;
        }
        return ++page;
    }

    public void setLoadPage(int page) {
        this.page = page;
    }

    /** Undoes the last step of getLoadPage after a load-more failed or came back empty. */
    public void rollbackPage() {
        if (page > 1) {
            page--;
        }
    }

    public void setNoMore() {
        noMore = true;
    }
}
