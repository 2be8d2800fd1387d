/*
 * Backs the debug panel's list with two lists: a master list of log entries capped at 200, and a
 * filtered list that the view actually shows. New entries go into both lists when they contain the
 * current filter text. setFilter runs an Android Filter that rebuilds the shown list from a
 * snapshot of the master list. Each row is a TextView; a tap toggles an entry between its short
 * label and pretty-printed JSON, and a long press copies the shown text to the clipboard.
 */
package belvivo.sdk.track.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DebugLogAdapter extends BaseAdapter {
    /**
     * Master list of every entry, kept in arrival order. It also serves as the lock object, so
     * appends and filter snapshots never interleave.
     */
    private List<TrackDebugger.LogEntry> allEntries = new ArrayList<>();
    private List<TrackDebugger.LogEntry> filteredEntries = new ArrayList<>();
    /**
     * Null or empty means no filtering; otherwise an entry matches when its raw text contains this
     * string, compared case-sensitively.
     */
    private String filterText;
    private Context context;

    public DebugLogAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged; TrackDebugger.appendEntry does that after calling here,
     * on the main thread.
     */
    public void addEntry(TrackDebugger.LogEntry entry) {
        synchronized (allEntries) {
            allEntries.add(entry);
            // Drops the oldest entry once the cap is passed, e.g. the 201st add removes index 0,
            // so at most 200 entries remain.
            if (allEntries.size() > 200) {
                allEntries.remove(0);
            }
        }
        // Applies the same match rule as performFiltering, so a new entry shows up without running
        // the filter again.
        if (TextUtils.isEmpty(filterText)) {
            filteredEntries.add(entry);
        } else if (entry.getRaw().contains(filterText)) {
            filteredEntries.add(entry);
        }
        // The shown list is capped on its own, because under a filter it can differ from the
        // master list.
        if (filteredEntries.size() > 200) {
            filteredEntries.remove(0);
        }
    }

    public void clearEntries() {
        synchronized (allEntries) {
            allEntries.clear();
        }
        filteredEntries.clear();
        notifyDataSetChanged();
    }

    /**
     * Each call returns a fresh Filter, and setFilter is its only caller here.
     */
    public Filter createFilter() {
        return new Filter() {
            @Override protected FilterResults performFiltering(CharSequence constraint) {
                // Android runs performFiltering on a worker thread, so the master list is copied
                // under its lock before being scanned.
                String filterText = constraint.toString();
                ArrayList<TrackDebugger.LogEntry> snapshot;
                synchronized (allEntries) {
                    snapshot = new ArrayList<>(allEntries);
                }
                ArrayList<TrackDebugger.LogEntry> result;
                if (TextUtils.isEmpty(constraint)) {
                    // 使用副本，避免与全部列表共用同一个对象
                    result = snapshot;
                } else {
                    ArrayList<TrackDebugger.LogEntry> filtered = new ArrayList<>();
                    for(TrackDebugger.LogEntry entry: snapshot) {
                        if (entry.getRaw().contains(filterText)) {
                            filtered.add(entry);
                        }
                    }
                    result = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread and swaps the whole shown list for the new
                // one in one assignment.
                filteredEntries = (ArrayList<TrackDebugger.LogEntry>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override public int getCount() {
        return filteredEntries.size();
    }

    @Override public Object getItem(int i) {
        return filteredEntries.get(i);
    }

    /**
     * The id is just the position, so it changes whenever filtering or trimming shifts the rows.
     */
    @Override public long getItemId(int i) {
        return i;
    }

    @NonNull @Override public View getView(final int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        // Reuses the recycled row when there is one; rows are always plain TextViews, so the cast
        // holds.
        final TextView textView = (view != null) ? (TextView)view : new TextView(viewGroup.getContext());
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(14);
        textView.setPadding(4, 4 ,4, 4);
        TrackDebugger.LogEntry entry = filteredEntries.get(position);
        // Label choice: pretty JSON when expanded and already formatted; otherwise the event id,
        // or the raw text when there is no event id.
        if (entry.isExpanded() && !TextUtils.isEmpty(entry.getFormatted())) {
            textView.setText(entry.getFormatted());
        } else if (TextUtils.isEmpty(entry.getEventId())) {
            textView.setText(entry.getRaw());
        } else {
            textView.setText(entry.getEventId());
        }
        // Both listeners are set again on every bind, so they capture this row's current position.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", textView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Toggles first, then formats. The formatted text is cached, so the JSON is parsed
                // only on the first expand. If parsing fails, the exception is printed, the entry
                // stays expanded without formatted text, and the refresh is skipped.
                boolean isExpanded = !filteredEntries.get(position).isExpanded();
                filteredEntries.get(position).setExpanded(isExpanded);
                try {
                    if (filteredEntries.get(position).isExpanded() && TextUtils.isEmpty(filteredEntries.get(position).getFormatted())) {
                        JsonParser parser = new JsonParser();
                        // getAsJsonObject throws unless the raw text is a JSON object, for example
                        // plain text sent through logText.
                        JsonObject newJson = parser.parse(filteredEntries.get(position).getRaw().toString()).getAsJsonObject();
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        String json = gson.toJson(newJson);
                        filteredEntries.get(position).setFormatted(json);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return textView;
    }

    /**
     * The text is stored before filtering starts, so entries added while the filter runs are
     * already matched against the new text.
     */
    public void setFilter(String filterText) {
        this.filterText = filterText;
        createFilter().filter(filterText);
    }
}
