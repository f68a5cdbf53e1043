/*
 * Stores what a home-screen tile needs: its view, the RelativeLayout params that place it and the
 * name of the screen it opens. It only keeps and returns these values, so each is null until its
 * setter runs.
 */
package com.jaldeza.model;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * One home-screen tile: its view, the layout params that place it, and the screen it opens.
 */
public class TileViewModel {

    private View tileView;
    /**
     * Kept apart from tileView, and nothing here attaches these params to the view, so whoever
     * adds the view must pass them along.
     */
    private RelativeLayout.LayoutParams tileChildLayoutParam;
    private String linkedScreen;

    public View getTileView() {
        return tileView;
    }

    public void setTileView(View tileView) {
        this.tileView = tileView;
    }

    public RelativeLayout.LayoutParams getTileChildLayoutParam() {
        return tileChildLayoutParam;
    }

    public void setTileChildLayoutParam(RelativeLayout.LayoutParams tileChildLayoutParam) {
        this.tileChildLayoutParam = tileChildLayoutParam;
    }

    public String getLinkedScreen() {
        return linkedScreen;
    }

    public void setLinkedScreen(String linkedScreen) {
        this.linkedScreen = linkedScreen;
    }
}
