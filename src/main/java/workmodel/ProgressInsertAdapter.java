/*
 * Writes ProgressEntry objects into WorkProgress, binding each entity to one insert statement.
 */
package workmodel;

import app.flutter.support.MultiRoleHolder;
import database.Database;
import database.InsertionAdapter;
import sqlite.SqlStatement;

public final class ProgressInsertAdapter extends InsertionAdapter {
    public ProgressInsertAdapter(MultiRoleHolder dao, Database database, int unused) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique key replaces the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO WorkProgress (work_spec_id, progress) VALUES (?, ?)";
    }

    @Override
    protected void bind(SqlStatement statement, Object entity) {
        // Any entity that is not a ProgressEntry throws ClassCastException. Parameters 1 and 2
        // follow the column order in the query.
        ProgressEntry entry = (ProgressEntry) entity;
        statement.bindString(1, entry.workSpecId);
        statement.bindBlob(2, entry.progress);
    }
}
