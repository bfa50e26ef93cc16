/*
 * Page counter: getPage returns the current page and then advances it, so new Pager(1) hands out
 * 1, 2, 3; getCurrentPage shows the next value, and reset rewinds to the start.
 */
package com.client.mycommunity.activity.core.utils;

public class Pager {

    private int page;
    private int defaultPage;

    public Pager(int defaultPage) {
        this.defaultPage = defaultPage;
        this.page = this.defaultPage;
    }

    public int getPage() {
        return page++;
    }

    public int reset() {
        return page = defaultPage;
    }

    public int getCurrentPage() {
        return page;
    }

}
