/*
 * Keyword search result holding a count and a list of SearchKeywordsDTO. The count is its own int,
 * not derived from the list size, so the two can differ.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchKeywordsResult implements Serializable {

    private int count;
    private List<SearchKeywordsDTO> pois;

    public int getCount() {
        return count;
    }

    public List<SearchKeywordsDTO> getPois() {
        return pois;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPois(List<SearchKeywordsDTO> pois) {
        this.pois = pois;
    }
}
