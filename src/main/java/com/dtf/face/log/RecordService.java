/*
 * Singleton event log. recordEvent builds an ordered JSON line, queues it in pending and may
 * append it to a file. flush moves pending lines into records, and getRecords hands out a copy.
 * Every list access is synchronized on the instance, so lines keep the order in which callers take
 * the lock.
 */
package com.dtf.face.log;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import face.loading.AppContextHolder;

/**
 * The SDK's event log. Each event is one JSON line. Events wait in memory until a flush hands them
 * to the records the app reads (getRecords); a flush that is not forced waits for a full batch.
 * With file logging on (NEED_FILE_LOG, then initLogEnv), each event is also appended to a file.
 */
public class RecordService {
    public static boolean NEED_FILE_LOG = false;
    public static final int BATCH = 10;
    private static final RecordService INSTANCE = new RecordService();
    private final List<String> pending = new ArrayList<>();
    private final List<String> records = new ArrayList<>();
    private File logFile;

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * params are key, value pairs.
     */
    public synchronized void recordEvent(int level, String event, String... params) {
        // The true argument keeps insertion order, so level and event always come first in each
        // line.
        JSONObject record = new JSONObject(true);
        record.put("level", level);
        record.put("event", event);
        // Pairs are read two at a time, so an odd trailing key is dropped; ("a", "1", "b") writes
        // only a:1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            record.put(params[i], params[i + 1]);
        }
        String line = record.toJSONString();
        pending.add(line);
        if (NEED_FILE_LOG && logFile != null) {
            // The file is reopened in append mode for each event, and write failures are
            // swallowed, so logging never throws to the caller.
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(line + "\n");
            } catch (Exception ignored) {}
        }
    }

    public void recordException(Throwable t) {
        recordEvent(4, "exception", "errMsg", getStackTraceString(t));
    }

    public synchronized void flush(boolean force) {
        // Without force, 9 pending lines stay queued, and the 10th moves all of them at once.
        if (force || pending.size() >= BATCH) {
            records.addAll(pending);
            pending.clear();
        }
    }

    public synchronized List<String> getRecords() {
        // Returns a copy, so callers can iterate it while new lines are added.
        return new ArrayList<>(records);
    }

    /**
     * Opens the log file in the app's files folder when file logging is on.
     */
    public synchronized void initLogEnv() {
        Context context = AppContextHolder.getInstance().getContext();
        // Must run after NEED_FILE_LOG is set. With file logging off or no context, logFile
        // becomes null and file writes stop.
        logFile = NEED_FILE_LOG && context != null ? new File(context.getFilesDir(), "dtf_record.log") : null;
    }
}
