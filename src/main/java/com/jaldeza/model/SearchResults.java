package com.jaldeza.model;

/**
 * A search reply of the Twitter API; its tweets are under "statuses".
 */
public class SearchResults {

    private Twitter statuses;

    public Twitter getStatuses() {
        return statuses;
    }
}
