/*
 * Tests MultiRoleHolder's writes to the WorkProgress table under Robolectric, on a database file
 * in a fresh temporary folder per test. open() stores that file's path, so each test calls it
 * before rows(). rows() reads through its own read-only connection to check what the holder left
 * in the file.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import database.Database;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import workmodel.ProgressEntry;

@RunWith(RobolectricTestRunner.class)
public class WorkProgressTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String path;

    private MultiRoleHolder open() throws Exception {
        // Kept in a field because rows() reopens the same file on its own connection.
        path = new File(folder.getRoot(), "work.db").getPath();
        return new MultiRoleHolder(new Database(path, true));
    }

    /** The table as another connection reads it: work spec id to hex progress. */
    private Map<String, String> rows() {
        Map<String, String> rows = new TreeMap<>();
        // hex() turns each blob into text, so the byte {2} reads as "02" and the maps compare by
        // value; the TreeMap orders rows by id.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = db.rawQuery("SELECT work_spec_id, hex(progress) FROM WorkProgress", null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void insertReplacesAndDeletesRemoveRows() throws Exception {
        MultiRoleHolder dao = open();
        dao.insertEntity(new ProgressEntry("a", new byte[] {1}));
        // A second insert for "a" replaces the first row, so "a" shows "02" and not "01".
        dao.insertEntity(new ProgressEntry("a", new byte[] {2}));
        dao.insertEntity(new ProgressEntry("b", new byte[] {3}));
        assertEquals(Map.of("a", "02", "b", "03"), rows());
        dao.deleteByKey("a");
        // A null key must neither throw nor remove "b".
        dao.deleteByKey(null);
        assertEquals(Map.of("b", "03"), rows());
        dao.deleteAll();
        assertEquals(Map.of(), rows());
    }

    @Test
    public void failedInsertEndsItsTransaction() throws Exception {
        MultiRoleHolder dao = open();
        // A null progress throws; the later insert of "b" still reaching the file shows that the
        // failed call left no transaction open.
        assertThrows(IllegalArgumentException.class, () -> dao.insertEntity(new ProgressEntry("a", null)));
        dao.insertEntity(new ProgressEntry("b", new byte[] {3}));
        assertEquals(Map.of("b", "03"), rows());
    }

    @Test
    public void checkAccessRefusesTheMainThreadUnlessAllowed() {
        // This holder has no path and false as the second argument; deleteAll must throw
        // IllegalStateException on the thread Robolectric runs the test on.
        MultiRoleHolder strict = new MultiRoleHolder(new Database(null, false));
        assertThrows(IllegalStateException.class, strict::deleteAll);
    }
}
