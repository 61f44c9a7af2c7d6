/*
 * Singleton with one shared baseline. trigger must follow init; otherwise growth is measured from
 * 0 and equals the whole use.
 */
package com.dtf.face.log;

/**
 * Watches the app's memory during a session: init takes the use at the start, trigger logs the
 * use at an event (an exit code) and the growth since init.
 */
public class MemoryService {
    private static final MemoryService INSTANCE = new MemoryService();
    public long startUsed;

    public static MemoryService getInstance() {
        return INSTANCE;
    }

    /**
     * Heap in use is allocated minus free; for example, 64 MB total with 24 MB free gives 40 MB.
     */
    public static long used() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public void init() {
        startUsed = used();
    }

    public void trigger(String code) {
        long now = used();
        RecordService.getInstance().recordEvent(2, "memory", "code", code,
                "usedKB", String.valueOf(now / 1024), "growthKB", String.valueOf((now - startUsed) / 1024));
    }
}
