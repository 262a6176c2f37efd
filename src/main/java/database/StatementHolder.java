/*
 * Lends out a compiled statement. The statement is built lazily from the subclass's query and
 * reused whenever no other caller holds it.
 */
package database;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

/**
 * One compiled statement is shared while it is free; an acquire while it is taken compiles a
 * new one.
 */
public abstract class StatementHolder {
    private final Database database;
    private final AtomicBoolean taken = new AtomicBoolean(false);
    private SqlStatement statement;

    protected StatementHolder(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SqlStatement acquire() {
        // compareAndSet claims the shared statement atomically; when it is already taken, the
        // caller gets a fresh unshared statement instead of waiting.
        if (!taken.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (statement == null) {
            statement = database.compileStatement(createQuery());
        }
        return statement;
    }

    public void release(SqlStatement released) {
        // Only handing back the shared statement frees it; a statement compiled for an overlapping
        // caller just leaves the flag as it is.
        if (released == statement) {
            taken.set(false);
        }
    }
}
