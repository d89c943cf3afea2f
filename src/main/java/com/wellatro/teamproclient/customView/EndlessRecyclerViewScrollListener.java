package com.wellatro.teamproclient.customView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the list has fewer than visibleThreshold rows left below the last
 * visible one, then waits until the list grows before asking again. When the list shrinks below
 * what it held after the ask (a failed load took its footer away), the next scroll asks again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first rows to arrive count as the first load rather than prompting an
     * ask.
     */
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // the list was cleared, or a load failed: start over at the next scroll
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An empty list keeps waiting until rows arrive; a non-empty one may ask again at the
            // next scroll.
            loading = totalItemCount == 0;
            return;
        }
        // The list grew since the ask, so that load ended and asking is allowed again.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // E.g. 20 rows with row 15 last visible: 15 + 5 = 20 is not above 20, so no ask; at 16 it
        // asks.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Read after onLoadMore, so a footer it adds at once counts toward the size that must
            // be exceeded.
            previousTotalItemCount = layoutManager.getItemCount();
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
