/*
 * Generic wrapper that pairs a value of any type T with a selected flag, which is false until
 * setSelect is called.
 */
package cn.gartania.business.DTO.response;

public class SelectDTO<T> {
    private T mT;
    private boolean isSelect;

    public T getT() {
        return mT;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setT(T t) {
        mT = t;
    }
}
