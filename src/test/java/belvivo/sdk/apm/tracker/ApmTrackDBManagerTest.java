/*
 * Runs ApmTrackDBManager's record queue end to end: 25 inserts, two batch reads with deletes
 * between them, and a final read once the table is empty.
 */
package belvivo.sdk.apm.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApmTrackDBManagerTest {

    @Test
    public void queueGivesTheNewestRecordsInBatchesUntilTheyAreDeleted() {
        ApmTrackDBManager db = new ApmTrackDBManager();
        long first = db.insertRecord("{\"n\":0}", 1, 3);
        assertTrue("the row id of the insert", first > 0);
        for (int i = 1; i < 25; i++) {
            // Row ids are consecutive, so the i-th insert gets first + i.
            assertEquals(first + i, db.insertRecord("{\"n\":" + i + "}", 1, 3));
        }
        assertEquals(25, db.getCount());

        Map<Long, String> batch = db.queryRecords(true);
        // A batch holds at most 20 records. queryRecords(true) includes the newest, first + 24,
        // while the other 5, including the oldest, come from queryRecords(false).
        assertEquals(20, batch.size());
        assertEquals("{\"n\":24}", batch.get(first + 24));
        db.deleteRecords(new HashSet<>(batch.keySet()));

        Map<Long, String> rest = db.queryRecords(false);
        assertEquals(5, rest.size());
        assertTrue(rest.containsKey(first));
        db.deleteRecords(new HashSet<>(rest.keySet()));
        // An empty table gives null, not an empty map.
        assertNull(db.queryRecords(false));
    }
}
