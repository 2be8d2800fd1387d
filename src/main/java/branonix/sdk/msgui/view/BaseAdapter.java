/*
 * Generic RecyclerView adapter that inflates one layout per row, wraps it in MyHolder and leaves
 * only bindItem to subclasses. The list passed in is read directly by getItemCount and bindHolder,
 * so changes to it appear once the adapter is notified. Item and child click listeners are wired
 * when a holder is created, so a listener set after holders exist does not reach them. Click
 * handlers report the holder's layout position as it is at click time.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import branonix.sdk.msgui.util.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected ArrayList<T> items;
    protected Context context;
    protected int layoutId;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseAdapter(Context context, ArrayList<T> datas, int layoutId) {
        this.context = new WeakReference<Context>(context).get();
        DebugLog.log("BaseAdapter", "构造函数 datas = " + describeList(datas));
        // The list is kept by reference. A null list makes getItemCount throw a
        // NullPointerException, because it calls size() directly.
        this.items = datas;
        this.layoutId = layoutId;
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        final MyHolder holder;
        // Inflating with attachToRoot false applies the parent's layout params to the row, while
        // RecyclerView adds the view itself.
        final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        holder = new MyHolder(itemView, context);
        // Both wirings depend on listeners that are already present at creation time. With neither
        // set, the row gets no click handler.
        attachChildClicks(itemView, holder);
        attachItemClick(itemView, holder);
        return holder;
    }

    protected void attachItemClick(final View itemView, final MyHolder holder) {
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the current
                    // layout rather than the position the holder was created for.
                    itemClickListener.onItemClick(itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    protected void attachChildClicks(final View itemView, final MyHolder holder) {
        if (childClickListeners != null) {
            // For each registered view id, the view is looked up through the holder's cache and
            // the cache is filled on a miss. Ids that the row layout does not contain are skipped.
            for (int i = 0; i < childClickListeners.size(); i++) {
                final int id = childClickListeners.keyAt(i);
                View view = holder.viewCache.get(id);
                if (view == null) {
                    view = itemView.findViewById(id);
                    holder.viewCache.put(id, view);
                }
                if (view == null) {
                    continue;
                }
                final View clickView = view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("BaseAdapter", "onClick:" + v.getId());
                        // The listener is fetched by id on every click, so it is whatever listener
                        // is stored under that id at click time.
                        childClickListeners.get(id).onChildClick(holder, clickView, holder.getLayoutPosition());
                    }
                });
            }

        }
    }

    public void bindHolder(MyHolder holder, int position) {
        // The position indexes items directly, so it must lie within the list's current size.
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(MyHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItermClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnChildClickListener {
        void onChildClick(MyHolder holder, View view, int pos);
    }

    /**
     * Keyed by view id. When this is null, no child view gets a click handler.
     */
    SparseArray<OnChildClickListener> childClickListeners;

    /**
     * Builds a log string that gives the list size, or the word null for a missing list.
     */
    public String describeList(ArrayList<T> list) {
        StringBuilder sb = new StringBuilder(" list info : ");
        if (list == null) {
            sb.append(" null ");
        } else {
            sb.append(" size=" + list.size());
        }
        return sb.toString();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        View rootView;
        Context context;
        SparseArray<View> viewCache;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.rootView = itemView;
            this.context = context;
            viewCache = new SparseArray<>();
        }

        /**
         * The first lookup of an id searches the row and caches the result. The cast to E is
         * unchecked, so a wrong type fails with a ClassCastException where the caller assigns it.
         */
        public <E extends View> E findView(int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return (E) view;
        }
    }


}
