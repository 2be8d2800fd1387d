/*
 * RecyclerView adapter over a caller-supplied list with an optional header and footer around the
 * data rows. Positions shift by one whenever a header is set, in view types, binding, insert,
 * delete and click callbacks alike. Child click and long-click listeners are stored per view id
 * and wired into each row holder when it is created. The holder caches child views by id and
 * offers chainable setters that subclasses call from convert.
 */
package cn.gartania.commom.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.commom.util.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {
    protected Context context;
    /**
     * The constructor stores the caller's list reference, so changes made through getDatas or by
     * the caller appear after the next notify call.
     */
    protected ArrayList<T> datas;
    protected int layoutId;
    /**
     * Keyed by child view id; one listener may serve several ids.
     */
    SparseArray<OnChildClickListener> childClickListeners;
    SparseArray<OnChildLongClickListener> childLongClickListeners;
    protected View headerView;
    protected View footerView;

    public BaseAdapter(Context context, ArrayList<T> datas, int layoutId) {
        this.context = new WeakReference<>(context).get();
        this.datas = datas;
        this.layoutId = layoutId;
    }

    protected abstract void convert(BaseHolder holder, T item, int position);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        this.notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.notifyDataSetChanged();
    }

    /**
     * Listeners are attached only when holders are created, so they must be registered before rows
     * are first built. A later call for an id already wired only changes which listener its clicks
     * reach, because the lookup happens at click time. A null id array is ignored.
     */
    public void setChildClickListener(BaseAdapter.OnChildClickListener listener, int... resId) {
        if (resId == null) {
            return;
        } else if (this.childClickListeners == null) {
            this.childClickListeners = new SparseArray();
        }

        for (int i : resId) {
            this.childClickListeners.put(i, listener);
        }

    }

    public void setChildLongClickListener(BaseAdapter.OnChildLongClickListener listener, int... resId) {
        if (resId == null) {
            return;
        } else if (this.childLongClickListeners == null) {
            this.childLongClickListeners = new SparseArray();
        }

        for (int i : resId) {
            this.childLongClickListeners.put(i, listener);
        }

    }

    /**
     * i is a data index; the removal is reported one row lower when a header occupies row 0.
     */
    public void delete(int i) {
        this.datas.remove(i);
        if (this.headerView == null) {
            this.notifyItemRemoved(i);
        } else {
            this.notifyItemRemoved(i + 1);
        }

    }

    /**
     * Same offset as delete: with a header, data index 2 is announced as adapter row 3.
     */
    public void insert(int i, T t) {
        if (this.headerView == null) {
            this.datas.add(i, t);
            this.notifyItemInserted(i);
        } else {
            this.datas.add(i, t);
            this.notifyItemRangeInserted(i + 1, 1);
        }

    }

    @NotNull
    public BaseAdapter.BaseHolder createItemHolder(@NonNull ViewGroup group, @LayoutRes int layoutId) {
        // Click wiring happens only here, so header and footer holders, which bypass this method,
        // never get child listeners.
        View root = LayoutInflater.from(this.context).inflate(layoutId, group, false);
        BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(root, this.context);
        this.setClickListeners(root, holder);
        this.setLongClickListeners(root, holder);
        return holder;
    }

    public ArrayList<T> getDatas() {
        return this.datas;
    }

    public int getItemCount() {
        // Example: a header, three items and a footer give 5 rows.
        int count = this.headerView != null ? 1 : 0;
        if (this.footerView != null) {
            ++count;
        }

        return this.datas.size() + count;
    }

    public int getItemViewType(int position) {
        // Header is type 1 at row 0 and footer type 2 at the row just past the data; all others
        // use RecyclerView's default type 0. With header, three items and footer, row 0 is the
        // header, rows 1 to 3 are items and row 4 (3 + 1) is the footer.
        if (this.headerView != null && position == 0) {
            return 1;
        } else {
            int count = this.headerView == null ? 0 : 1;
            return this.footerView != null && position == this.datas.size() + count ? 2 : super.getItemViewType(position);
        }
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public void onBindViewHolder(BaseAdapter.BaseHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        // Header and footer rows have nothing to bind; for data rows the header offset is removed
        // so convert receives the data index, e.g. row 1 becomes item 0.
        if (itemViewType != 1 && itemViewType != 2) {
            if (this.headerView != null) {
                --position;
            }

            T t = this.datas.get(position);
            this.convert(holder, t, position);
        }
    }

    @NonNull
    public BaseAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        // The header and footer views are wrapped as they are rather than inflated, so each is a
        // single view instance for its one row.
        if (viewType == 1) {
            return new BaseAdapter.BaseHolder(this.headerView, this.context);
        } else if (viewType == 2) {
            return new BaseAdapter.BaseHolder(this.footerView, this.context);
        } else {
            return this.createItemHolder(group, this.layoutId);
        }
    }

    /**
     * Same wiring as setClickListeners but for long clicks; the listener's boolean is returned to
     * the view and decides whether the long press is consumed.
     */
    protected void setLongClickListeners(View root, final BaseAdapter.BaseHolder holder) {
        if (this.childLongClickListeners != null) {
            for(int i = 0; i < this.childLongClickListeners.size(); ++i) {
                final int viewId = this.childLongClickListeners.keyAt(i);
                View childView = holder.views.get(viewId);
                if (childView == null) {
                    childView = root.findViewById(viewId);
                    holder.views.put(viewId, childView);
                }

                if (childView != null) {
                    final View finalChildView = childView;
                    childView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            return BaseAdapter.this.childLongClickListeners.get(viewId).onLongClick2(holder, finalChildView, holder.getLayoutPosition() - (BaseAdapter.this.headerView == null ? 0 : 1));
                        }
                    });
                }
            }
        }

    }

    /**
     * For each registered id the child is found once and cached in the holder; ids missing from
     * the row layout are skipped. The listener gets the current layout position minus one when a
     * header is set, i.e. the data index.
     */
    protected void setClickListeners(View root, final BaseAdapter.BaseHolder holder) {
        if (this.childClickListeners != null) {
            for(int i = 0; i < this.childClickListeners.size(); ++i) {
                final int viewId = this.childClickListeners.keyAt(i);
                View childView = holder.views.get(viewId);
                if (childView == null) {
                    childView = root.findViewById(viewId);
                    holder.views.put(viewId, childView);
                }

                if (childView != null) {
                    final View finalChildView = childView;
                    childView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseAdapter.this.childClickListeners.get(viewId).onClick2(holder, finalChildView, holder.getLayoutPosition() - (BaseAdapter.this.headerView == null ? 0 : 1));
                        }
                    });
                }
            }
        }

    }

    public interface OnChildClickListener {
        void onClick2(BaseAdapter.BaseHolder holder, View view, int position);
    }

    public interface OnChildLongClickListener {
        boolean onLongClick2(BaseAdapter.BaseHolder holder, View view, int position);
    }

    /**
     * Holds the row view and a per-holder cache of child views keyed by id, filled lazily by
     * creatView and by the adapter's listener wiring.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        public View view;
        Context context;
        SparseArray<View> views;

        public BaseHolder(View itemView, Context context) {
            super(itemView);
            this.view = itemView;
            this.context = context;
            this.views = new SparseArray();
        }

        public BaseAdapter.BaseHolder setBackgroundColor2(int viewId, String color) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
            this.creatView(viewId).setBackgroundColor(Color.parseColor(color));
            return this;
        }

        public BaseAdapter.BaseHolder setBackgroundRes(int viewId, int resId) {
            this.creatView(viewId).setBackgroundResource(resId);
            return this;
        }

        public BaseAdapter.BaseHolder loadImage(int viewId, String url, int errorId) {
            ImageView ivIcon = this.creatView(viewId);
            ImageLoader.loadImageWithPlaceholder(this.context, ivIcon, url, errorId);
            return this;
        }

        /**
         * Looks a child up once and caches it; the unchecked cast means a view of the wrong type
         * fails with ClassCastException where the result is assigned.
         */
        public <E extends View> E creatView(int viewId) {
            Object childView = this.views.get(viewId);
            if (childView == null) {
                childView = this.view.findViewById(viewId);
                this.views.put(viewId, (View) childView);
            }

            return (E) childView;
        }

        public BaseAdapter.BaseHolder loadImageOption(int viewId, String url, int errorId) {
            ImageView ivIcon = this.creatView(viewId);
            ImageLoader.loadImageFitCenter(this.context, ivIcon, url, errorId);
            return this;
        }

        public BaseAdapter.BaseHolder setImageResource2(int viewId, int resId) {
            ImageView ivIcon = this.creatView(viewId);
            ivIcon.setImageResource(resId);
            return this;
        }

        public BaseAdapter.BaseHolder setRotation2(int viewId, float rotation) {
            this.creatView(viewId).setRotation(rotation);
            return this;
        }

        public BaseAdapter.BaseHolder setSelected2(int viewId, boolean selected) {
            this.creatView(viewId).setSelected(selected);
            return this;
        }

        public BaseAdapter.BaseHolder setTextColorRes(int viewId, int res) {
            TextView tv = this.creatView(viewId);
            tv.setTextColor(res);
            return this;
        }

        public BaseAdapter.BaseHolder setTextColor2(int viewId, String color) {
            TextView tv = this.creatView(viewId);
            tv.setTextColor(Color.parseColor(color));
            return this;
        }

        public BaseAdapter.BaseHolder setTextSize2(int viewId, int sizeSp) {
            TextView tv = this.creatView(viewId);
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            tv.setTextSize(sizeSp);
            return this;
        }

        public BaseAdapter.BaseHolder setText2(int viewId, CharSequence text) {
            TextView tv = this.creatView(viewId);
            tv.setText(text);
            return this;
        }

        public BaseAdapter.BaseHolder setTextStyle(int viewId, int textStyle) {
            TextView tv = this.creatView(viewId);
            // textStyle takes Typeface style constants such as Typeface.BOLD.
            tv.setTypeface(Typeface.defaultFromStyle(textStyle));
            return this;
        }

        public BaseAdapter.BaseHolder setVisibility2(int viewId, int visibility) {
            this.creatView(viewId).setVisibility(visibility);
            return this;
        }
    }
}
