/*
 * Persists behavior events in SQLite and packs them into hash-chained blocks for upload. The
 * public asynchronous methods post their work to one HandlerThread, so inserts, block loads and
 * deletions posted through them run one at a time in posting order, each inside a transaction.
 * Single events go to action_log. When ten are pending, or when loadBlocks is called, they are
 * bundled into one EventBatch and written to data_blocks with its MD5 hash and the previous
 * block's hash, and action_log is cleared. deleteBlockByHash removes acknowledged blocks by row
 * order.
 */
package app.behavior.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;

import app.action.DeviceInfo;
import app.action.EventBatch;
import app.action.EventLog;
import app.action.HashedPackage;
import app.tools.PrefStore;

import com.calvara.app.framework.GVApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BehaviorStore {
    private final static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * volatile lets the double-checked creation in getInstance hand a fully built store to other
     * threads.
     */
    private static volatile BehaviorStore instance;
    private BehaviorDbHelper dbHelper;
    private SQLiteDatabase database;
    private Handler handler;
    private HandlerThread handlerThread;

    public static BehaviorStore getInstance() {
        if (null == instance) {
            synchronized (BehaviorStore.class) {
                if (null == instance) {
                    instance = new BehaviorStore();
                }
            }
        }
        return instance;
    }

    private BehaviorStore() {
        // getWritableDatabase runs on whichever thread first calls getInstance, and it creates the
        // tables through BehaviorDbHelper.onCreate on first use.
        this.dbHelper = new BehaviorDbHelper(GVApplication.getAppContext());
        this.database = dbHelper.getWritableDatabase();

        // A single looper thread serializes all database work posted by saveRecord, loadBlocks and
        // removeBlockAsync.
        this.handlerThread = new HandlerThread("BEHAVIOR_DB_THREAD");
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    private static void appendHexByte(byte value, StringBuffer buffer) {
        byte current = value;
        // Masking before shifting keeps the sign bits of the promoted int out of the index.
        // Example: byte 0xA7 is -89; -89 & 240 is 160, and shifting right by 4 gives 10, which is
        // 'a'; -89 & 15 is 7, which is '7'.
        char high = HEX_DIGITS[(current & 240) >> 4];
        char low = HEX_DIGITS[current & 15];
        buffer.append(high);
        buffer.append(low);
    }

    private static String toHex(byte[] src){
        return toHexRange(src, 0, src.length);
    }

    private static String toHexRange(byte[] src, int offset, int length) {
        // Each byte becomes two characters, so the buffer is sized length * 2; a 16-byte MD5
        // digest becomes 32 hex characters.
        StringBuffer buffer = new StringBuffer(length * 2);
        int end = length + offset;
        for (int index = offset; index < end; ++index) {
            appendHexByte(src[index], buffer);
        }
        return buffer.toString();
    }

    private void closeCursor(Cursor cursor){
        // Close failures are swallowed so that cleanup in finally blocks cannot replace the
        // outcome of the work before it.
        if(cursor != null && !cursor.isClosed()){
            try{
                cursor.close();
            }catch(Throwable e) {
            }
        }
    }

    private ContentValues toContentValues(EventLog eventLog){
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", eventLog.toByteArray());
        return contentValues;
    }

    // each block keeps the hash of the previous block; the first one uses the muid
    private ContentValues blockToContentValues(EventBatch eventBatch){
        // The hash is taken over exactly the bytes written to the data column.
        byte[] data = eventBatch.toByteArray();
        String hash_code = md5Hash(data);
        ContentValues contentValues = new ContentValues();
        // Chain example: the first block gets prev_hash equal to the muid and hash H1; H1 is then
        // saved, so the next block gets prev_hash H1. This preference is written before the
        // surrounding transaction commits.
        String prevHash = PrefStore.getInstance().getString("data_blocks_prev_hash", DeviceInfo.getMuid());
        contentValues.put("prev_hash", prevHash);
        contentValues.put("data", data);
        contentValues.put("hash", hash_code);
        PrefStore.getInstance().putString("data_blocks_prev_hash", hash_code);
        return contentValues;
    }

    private String md5Hash(byte[] data){
        try{
            // MD5 is requested by name on each call; if no provider offers it, the method returns
            // null.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hashed = digest.digest();
            return toHex(hashed);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 데이터베이스에 저장
     */
    private void insertRecord(EventLog eventLog) {
        // One transaction covers the insert and any bundling, so an exception anywhere rolls back
        // both, including the event just inserted.
        database.beginTransaction();
        Cursor cursor = null;
        try {
            //1 저장
            database.insert("action_log", null, toContentValues(eventLog));

            //2 총갯수 조회후 10개 이상이면 블록형태로 저장
            cursor = database.query("action_log", new String[] {"data"},
            null, null, null, null, null);

            // 数量达到10条转存
            if(cursor != null && cursor.getCount() >= 10){
                // Example: nine events were pending and this call inserts the tenth, so the count
                // reaches 10 and all ten become one batch. Every row in action_log is read, not
                // just the first ten.
                EventBatch.Builder builder = EventBatch.newBuilder();
                // Header fields take the device and app values at bundling time, not at the time
                // each event was recorded.
                builder.setSource(DeviceInfo.getMuid());
                builder.setTarget(GVApplication.getAppContext().getPackageName());
                builder.setMethod("android");
                builder.setLevel(DeviceInfo.getAppVersionCode());
                builder.setReason(Locale.getDefault().getCountry());
                builder.setScore(DeviceInfo.getTimeZoneOffset());
                builder.setNote(DeviceInfo.getUserType());

                // set events
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    // Column 0 is data, the only column requested.
                    byte[] eventData = cursor.getBlob(0);
                    EventLog singleEventLog = EventLog.parseFrom(eventData);
                    builder.addEvents(singleEventLog);
                    cursor.moveToNext();
                }

                // insert - DB 이벤트로그 저장
                database.insert("data_blocks", null, blockToContentValues(builder.build()));
                // Because the clear happens in the same transaction as the block insert, after a
                // commit the bundled events exist only inside the block.
                database.delete("action_log", null, null);
            }

            // commit - 데이터베이스 저장
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeCursor(cursor);
        }
    }

    /**
     * Bundles pending events into a block, then reads all stored blocks (on the DB thread).
     */
    public void loadBlocks(final LoadCallback callback){
        // Returns immediately; the callback is invoked later on the database thread, not on the
        // caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                queryAll(callback);
            }
        });
    }

    /**
     * Unlike insertRecord, this bundles any nonzero number of pending events, so a load returns
     * everything recorded so far.
     */
    private void queryAll(LoadCallback callback){
        List<HashedPackage> list = new ArrayList<>();
        database.beginTransaction();
        Cursor cursor = null;
        try {
            //! 1 새로 추가된 데이터가 있는 경우, 블록으로 변환하여 저장
            cursor = database.query("action_log", new String[]{"data"}, null, null, null, null, null);
            // The transaction is marked successful only when something was bundled; the reading
            // step that follows changes nothing.
            if(cursor != null && cursor.getCount() > 0){
                EventBatch.Builder builder = EventBatch.newBuilder();
                builder.setSource(DeviceInfo.getMuid());
                builder.setTarget(GVApplication.getAppContext().getPackageName());
                builder.setMethod("android");
                builder.setLevel(DeviceInfo.getAppVersionCode());
                builder.setReason(Locale.getDefault().getCountry());
                builder.setScore(DeviceInfo.getTimeZoneOffset());
                builder.setNote(DeviceInfo.getUserType());

                // set events
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    byte[] eventData = cursor.getBlob(0);
                    EventLog singleEventLog = EventLog.parseFrom(eventData);
                    builder.addEvents(singleEventLog);
                    cursor.moveToNext();
                }

                closeCursor(cursor);
                // insert - DB 이벤트로그 저장
                database.insert("data_blocks", null, blockToContentValues(builder.build()));
                database.delete("action_log", null, null);
                // commit - 데이터베이스 저장
                database.setTransactionSuccessful();
            }

            //! 2 새로 쌓여있는 패키지 데이터를 모두 읽어서 돌려줌.
            cursor = database.query("data_blocks", new String[]{"prev_hash", "data", "hash"}, null, null, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    String prevHash = cursor.getString(0);
                    // A parse failure here stops the loop, but the blocks read before it stay in
                    // the list.
                    EventBatch block = EventBatch.parseFrom(cursor.getBlob(1));
                    String hash = cursor.getString(2);
                    HashedPackage dataPack = new HashedPackage(prevHash, block, hash);
                    list.add(dataPack);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            database.endTransaction();
            closeCursor(cursor);
        }

        // The callback is still invoked after an exception, with whatever list was built, which
        // may be empty or partial.
        if(callback != null){
            callback.onBlocksLoaded(list);
        }
    }

    /**
     * 이벤트로그 저장
     */
    public void saveRecord(final EventLog eventLog){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // This outer catch keeps a failure from escaping into the looper thread.
                    insertRecord(eventLog);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes, on the DB thread, the block with the given hash and all blocks stored before it.
     */
    public void removeBlockAsync(final String hash_code){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    deleteBlockByHash(hash_code);
                }catch(SQLiteException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Public and synchronous, so a direct call runs on the caller's thread rather than on the
     * database thread.
     */
    public void deleteBlockByHash(String hash_code){
        database.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = database.query("data_blocks", new String[]{"_id"},
                    "hash=?", new String[]{hash_code}, null, null, null);
            // Only the first row with this hash is used. AUTOINCREMENT ids grow with each insert,
            // so deleting _id <= id removes that block and every older one. Example: with ids 3, 4
            // and 5 and the hash on 4, rows 3 and 4 are deleted and 5 is kept. An unknown hash
            // deletes nothing and commits nothing.
            if(cursor.moveToNext()){
                int id = cursor.getInt(0);
                database.delete("data_blocks", "_id<=?", new String[]{String.valueOf(id)});
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeCursor(cursor);
        }
    }

    public interface LoadCallback {
        void onBlocksLoaded(List<HashedPackage> list);
    }
}
