/*
 * Inserts one entity: a subclass binds its values onto a borrowed statement, then the insert runs.
 */
package database;

import sqlite.SqlStatement;

public abstract class InsertionAdapter extends StatementHolder {
    protected InsertionAdapter(Database database) {
        super(database);
    }

    protected abstract void bind(SqlStatement statement, Object entity);

    public final void insert(Object entity) {
        SqlStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            // Release sits in finally, so a failed bind or insert still frees the shared statement
            // for the next caller.
            release(statement);
        }
    }
}
