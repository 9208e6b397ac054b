package com.calvara.app.poseidon.db.model;

/**
 * One row of the "action" table: a serialized TrackingEvent waiting for upload. id is -1 until the
 * row is read back from the database.
 */
public class EventRecord {
    public int id = -1;
    public byte[] data;
    public long time;

    public EventRecord() {
    }

    public EventRecord(byte[] data) {
        this.data = data;
        this.time = System.currentTimeMillis();
    }
}
