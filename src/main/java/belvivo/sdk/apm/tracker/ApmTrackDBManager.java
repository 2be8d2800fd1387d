/*
 * Stores tracking records in a local SQLite table named apm and hands them back in batches for
 * upload. Callers add rows with insertRecord, read the newest ones with queryRecords and remove
 * uploaded ids with deleteRecords. getCount reads the row count from the database at most every
 * two minutes and otherwise returns a static counter that inserts and deletes adjust. The first
 * database count taken by each manager also trims the table when it holds more than 4000 rows. All
 * methods synchronize on the manager and share one lazily opened writable database from a single
 * static helper.
 */
package belvivo.sdk.apm.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.Set;

final class ApmTrackDBManager {
    /**
     * Opened on first use by getDatabase and then reused for the manager's lifetime.
     */
    private SQLiteDatabase database;
    /**
     * Starts true so that only the first database count taken by this manager runs trimExcess.
     */
    private boolean needTrim = true;

    private synchronized SQLiteDatabase getDatabase() {
        if (this.database == null) {
            this.database = TrackSQLiteOpenHelper.getInstance(AppContextHolder.getContext()).getWritableDatabase();
        }
        return this.database;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws; only a successful insert
     * raises the cached count.
     */
    public synchronized long insertRecord(String kv, int type, int level) {
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues contentValues = new ContentValues(3);
            contentValues.put("TYPE", Integer.valueOf(type));
            contentValues.put("LEVEL", Integer.valueOf(level));
            contentValues.put("KV", kv);
            long insert = database.insert("apm", null, contentValues);
            if (insert >= 0) {
                cachedCount++;
            }
            return insert;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(e);
        }
        return -1;
    }

    public synchronized Map<Long, String> queryRecords(boolean smallBatch) {
        Cursor cursor = null;
        try {
            // Newest rows come first, so the 20 or 40 most recent records are returned.
            cursor = getDatabase().rawQuery("select * from apm ORDER BY _id DESC,LEVEL ASC LIMIT " + (smallBatch ? 20 : 40), null);
            if (cursor != null && cursor.getCount() != 0) {
                ArrayMap<Long, String> arrayMap = new ArrayMap<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    // Column 0 is _id and column 3 is KV, following the column order in
                    // createTable; a null id becomes key 0 and a null KV becomes an empty string.
                    arrayMap.put(Long.valueOf(cursor.isNull(0) ? 0 : cursor.getLong(0)), cursor.isNull(3) ? "" : cursor.getString(3));
                } while (cursor.moveToNext());
                return arrayMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null means either that the table is empty or that the query failed.
        return null;
    }

    private static volatile long lastCountTime = 0;
    private static volatile long cachedCount = 0;

    public synchronized long getCount() {
        long count = 0;
        // The cached count is reused for two minutes before querying the table again
        if (lastCountTime <= 0 || cachedCount < 0 || SystemClock.elapsedRealtime() - lastCountTime >= 120000) {
            // The timestamp is set before querying, so after a failed query the next two minutes
            // still return the old cached value, while this call returns 0.
            lastCountTime = SystemClock.elapsedRealtime();
            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery("SELECT COUNT(0) FROM apm", null);
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    cachedCount = (long) cursor.getInt(0);
                    if (needTrim) {
                        trimExcess(cachedCount);
                        needTrim = false;
                    }
                    count = cachedCount;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // A negative cachedCount, for example after deletes outrun it, skips this branch and
            // forces a fresh query.
            count = cachedCount;
        }
        return count;
    }

    private synchronized void trimExcess(long count) {
        if (ErrorReporter.isEnabled()) {
            // With 4150 rows, extraCount is 150 and up to 150 of the oldest LEVEL 3 rows are
            // deleted; rows with other levels are kept, so fewer may go.
            long extraCount = count - 4000;
            if (extraCount > 0) {
                ErrorReporter.reportException(new IllegalStateException("track sdk db has to much data to upload,the extra count is " + extraCount));
                try {
                    getDatabase().execSQL("DELETE FROM apm WHERE _id IN (SELECT _id FROM apm WHERE LEVEL = 3 ORDER BY _id ASC LIMIT " + extraCount + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.reportException(e);
                }
            }
        }
    }

    public synchronized void deleteRecords(Set<Long> set) {
        if (!ErrorReporter.isEmpty(set)) {
            try {
                SQLiteDatabase database = getDatabase();
                database.beginTransaction();
                try {
                    // The ids are joined into the clause, so {5, 7} gives "_id IN (5,7)".
                    database.delete("apm", "_id IN (" + TextUtils.join(",", set) + ")", null);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The counter drops by the number of ids given, not by the number of rows the
                // delete actually removed.
                cachedCount -= (long) set.size();
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportException(e);
            }
        }
    }

    static class TrackSQLiteOpenHelper extends SQLiteOpenHelper {
        private static volatile TrackSQLiteOpenHelper instance;

        /**
         * Double-checked locking on the volatile field makes sure only one helper is ever built.
         */
        public static TrackSQLiteOpenHelper getInstance(Context context) {
            if (instance == null) {
                synchronized (TrackSQLiteOpenHelper.class) {
                    if (instance == null) {
                        instance = new TrackSQLiteOpenHelper(context);
                    }
                }
            }
            return instance;
        }

        public TrackSQLiteOpenHelper(Context context) {
            super(context, "ux_apm_v2.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table and every stored record before it is created again.
            dropTable(db, true);
            onCreate(db);
        }

        private void createTable(SQLiteDatabase db, boolean ifNotExists) {
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'apm' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'TYPE' TEXT," + "'LEVEL' INTEGER," + "'KV' TEXT)");
        }

        private void dropTable(SQLiteDatabase db, boolean ifExists) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + "apm" + "'");
        }
    }
}
