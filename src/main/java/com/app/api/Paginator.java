package com.app.api;

/**
 * Paging of a list response, read from data.paginator.
 */
public class Paginator {

    /**
     * Number of items in the whole list, over all pages.
     */
    public int totalCount;
}
