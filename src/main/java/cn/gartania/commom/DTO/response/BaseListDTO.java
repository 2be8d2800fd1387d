/*
 * A generic page of a paged list: the items of one page together with the paging numbers that came
 * with it. StaffList extends it with Staff as T to hold one page of the staff search.
 */
package cn.gartania.commom.DTO.response;

import java.io.Serializable;
import java.util.List;

public class BaseListDTO<T> implements Serializable {
    /**
     * This is null until set. The setter keeps the given list itself, not a copy.
     */
    private List<T> list;
    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * The flag is stored as given and is never worked out from pageNo, pageSize and totalCount.
     */
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
