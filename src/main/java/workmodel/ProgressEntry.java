/*
 * One WorkProgress row: a work spec id and its progress as bytes, fixed once built.
 */
package workmodel;

public final class ProgressEntry {
    public final String workSpecId;
    public final byte[] progress;

    public ProgressEntry(String workSpecId, byte[] progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
