package com.elnonex.baselib.api.bean;

import com.google.gson.JsonArray;

/**
 * One page of a paged list: its rows and whether another page follows.
 */
public class BasePageBean {
    private JsonArray list;
    private boolean hasNextPage;

    public JsonArray getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
