/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: options of a list screen (refresh, load more, state layouts). */
package com.cos.frame.config;

public class ListConfig {
    public boolean refreshAble = true;
    public boolean loadmoreAble = true;
    public boolean noMoreAble = true;
    /** Layout resources for the list states; 0 means the framework's own view. */
    public int loadMoreRes;
    public int noMoreRes;
    public int containerEmptyRes;
    public int containerProgressRes;

    public ListConfig setRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
        return this;
    }

    public ListConfig setLoadmoreAble(boolean loadmoreAble) {
        this.loadmoreAble = loadmoreAble;
        return this;
    }

    public ListConfig setNoMoreAble(boolean noMoreAble) {
        this.noMoreAble = noMoreAble;
        return this;
    }

    public ListConfig setLoadMoreRes(int loadMoreRes) {
        this.loadMoreRes = loadMoreRes;
        return this;
    }

    public ListConfig setNoMoreRes(int noMoreRes) {
        this.noMoreRes = noMoreRes;
        return this;
    }

    public ListConfig setContainerEmptyRes(int containerEmptyRes) {
        this.containerEmptyRes = containerEmptyRes;
        return this;
    }

    public ListConfig setContainerProgressRes(int containerProgressRes) {
        this.containerProgressRes = containerProgressRes;
        return this;
    }
}
