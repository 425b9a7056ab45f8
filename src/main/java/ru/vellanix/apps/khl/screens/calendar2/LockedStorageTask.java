package ru.vellanix.apps.khl.screens.calendar2;

abstract class LockedStorageTask implements Runnable {

    private final EventStorage storage;

    public LockedStorageTask(EventStorage storage) {
        this.storage = storage;
    }

    /**
     * Apply action to {@code storage}. This method is called when {@code storage} lock is aquired.
     */
    protected abstract void applyToStorage(EventStorage storage);

    /**
     * Reads the interrupt flag without clearing it.
     */
    protected static boolean isInterrupted2() {
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Unlocking in finally means an exception from applyToStorage never leaves the storage locked.
     */
    @Override
    public final void run() {
        storage.lock();
        try {
            applyToStorage(storage);
        } finally {
            storage.unlock();
        }
    }
}
