/*
 * Supplies the SQL that deletes WorkProgress rows to the StatementHolder base.
 */
package workmodel;

import app.flutter.support.MultiRoleHolder;
import database.Database;
import database.StatementHolder;

/** Variant 0 deletes the row of one work spec id, bound as parameter 1; variant 1 deletes every row. */
public final class ProgressDeleteStatement extends StatementHolder {
    /**
     * Only 0 selects the single-row delete; every other value deletes all rows.
     */
    private final int variant;

    public ProgressDeleteStatement(MultiRoleHolder dao, Database database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    protected String createQuery() {
        return variant == 0 ? "DELETE FROM WorkProgress WHERE work_spec_id = ?" : "DELETE FROM WorkProgress";
    }
}
