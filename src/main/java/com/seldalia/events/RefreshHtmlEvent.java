package com.seldalia.events;

/**
 * Posted after a login. page 1 makes MainActivity refresh the Team tab. Every poster passes null
 * as url, and nothing reads it.
 */
public class RefreshHtmlEvent {

    public RefreshHtmlEvent(boolean isRefresh, String url, int page) {
        this.isRefresh = isRefresh;
        this.url = url;
        this.page = page;
    }

    private boolean isRefresh;
    private String url;
    private int page;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
