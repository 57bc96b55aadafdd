/** Remembers the thread that created it and tells whether the caller runs on that thread. */
public final class ThreadChecker {
    /**
     * Set during construction; a finished thread's id may later be reused.
     */
    private final long ownerThreadId = Thread.currentThread().getId();

    public final boolean isOwnerThread() {
        long ownerId = this.ownerThreadId;
        Thread currentThread = Thread.currentThread();
        if (ownerId == currentThread.getId()) {
            return true;
        }
        return false;
    }
}
