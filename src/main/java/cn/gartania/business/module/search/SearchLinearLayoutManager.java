package cn.gartania.business.module.search;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the search result list.
 */
public class SearchLinearLayoutManager extends LinearLayoutManager {

    public SearchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
