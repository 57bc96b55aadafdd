/** Remembers the thread that created it and tells whether the caller runs on that thread. */
public final class ThreadChecker {
    /**
     * Set during construction; a finished thread's id may later be reused.
     */
    private final long ownerThreadId = Thread.currentThread().getId();

    public final boolean isOwnerThread() {
        if (this.ownerThreadId == Thread.currentThread().getId()) {
            return true;
        }
        return false;
    }
}
