/*
 * Holds one RecyclerView row and caches its child views by id, so repeated binds skip
 * findViewById. Every setter resolves its view through findView and returns the holder, which lets
 * callers chain updates.
 */
package cn.gartania.main.moudle.main;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class HomeTopHolder extends RecyclerView.ViewHolder {
    public View rootView;
    SparseArray<View> views;

    public HomeTopHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
    }

    /**
     * The first lookup searches the row and caches the result. If the search finds nothing, it is
     * cached as null, which get treats as a miss, so the next call searches again. The cast is
     * unchecked, so asking for the wrong view type fails at the caller's assignment.
     */
    public <E extends View> E findView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        return (E) view;
    }

    public HomeTopHolder setText2(int resId, CharSequence text) {
        TextView textView = findView(resId);
        textView.setText(text);
        return this;
    }

    public HomeTopHolder setVisibility2(int resId, int visibility) {
        View view = findView(resId);
        view.setVisibility(visibility);
        return this;
    }

    public HomeTopHolder setBackgroundRes(int resId, int bgResId) {
        View view = findView(resId);
        view.setBackgroundResource(bgResId);
        return this;
    }

    public HomeTopHolder setTextColor2(int resId, int textColor) {
        TextView textView = findView(resId);
        textView.setTextColor(textColor);
        return this;
    }
}
