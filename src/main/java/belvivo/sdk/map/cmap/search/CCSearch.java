/*
 * One shared factory for search: each call builds a new geography manager, search manager, query
 * or search bound, so callers share no state through it. A new query starts with a page size of
 * 20.
 */
package belvivo.sdk.map.cmap.search;

import belvivo.sdk.map.adapter.search.CaocaoGeographyManager;
import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;

/**
 * Where the search services and their queries come from.
 */
public class CCSearch {

    private static final CCSearch INSTANCE = new CCSearch();

    public static CCSearch getInstance() {
        return INSTANCE;
    }

    public CaocaoGeographyManager createGeographyManager() {
        return new CaocaoGeographyManager();
    }

    public CaocaoSearchManager createSearchManager() {
        return new CaocaoSearchManager();
    }

    public CaocaoSearchQuery createSearchQuery() {
        return new CaocaoSearchQuery();
    }

    public CaocaoSearchBound createSearchBound() {
        return new CaocaoSearchBound();
    }
}
