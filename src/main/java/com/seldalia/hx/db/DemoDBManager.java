package com.seldalia.hx.db;

/**
 * The previous chat user's local data, closed before another account logs in. The app keeps its
 * chat peers in DBManager's t_person table (hx.db, shared by all accounts), so there is no per-user
 * chat database open and closeDB has nothing to release.
 */
public class DemoDBManager {
    private static DemoDBManager dbMgr;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new DemoDBManager();
        }
        return dbMgr;
    }

    public synchronized void closeDB() {
    }
}
