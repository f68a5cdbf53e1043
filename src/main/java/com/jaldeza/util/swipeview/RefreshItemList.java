package com.jaldeza.util.swipeview;

/**
 * One row of the content-update banner: a title and a summary line.
 */
public class RefreshItemList {

    private String movieTitle;
    private String movieSummary;

    public String getMovieTitle() {
        return movieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        this.movieTitle = movieTitle;
    }

    public String getMovieSummary() {
        return movieSummary;
    }

    public void setMovieSummary(String movieSummary) {
        this.movieSummary = movieSummary;
    }
}
