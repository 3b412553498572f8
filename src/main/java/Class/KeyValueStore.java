/*
 * Keeps string values by key in one MIDP record store, each record holding "#key#value". Every
 * call opens the store, scans all records and closes it again, and reassigns the shared
 * recordStore field each time. setValue overwrites matching records in place, or appends a new
 * record through addValue when none matched.
 */
package Class;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The Class KeyValueStore.
 */
public final class KeyValueStore {

    /**
     * Name of the record store.
     */
    private static String storeName = "loveSMS_11";

    /**
     * The record store.
     */
    private static RecordStore recordStore;

    /**
     * Instantiates a new key value store.
     */
    private KeyValueStore() {
    }

    // Records are stored as "#key#value"
    public static String getValue(String key) {
        // The last record containing "#key#" wins, and the value is the text after that marker.
        // The result is "" when no record matches and null on a store error; for example,
        // "#score#42" gives "42".
        String value = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String keyPrefix = "#" + key + "#";
                String str = new String(recordStore.getRecord(i));
                if (str.indexOf(keyPrefix) >= 0) {
                    value = str.substring(str.indexOf(keyPrefix) + keyPrefix.length());
                }
            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
            return null;
        }
        return value;
    }

    public static String setValue(String key, String newValue) {
        String value = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String keyPrefix = "#" + key + "#";
                String str = new String(recordStore.getRecord(i));
                if (str.indexOf(keyPrefix) >= 0) {
                    // Every matching record is rewritten, not only the first; value stays "" only
                    // when nothing matched, and that leads to the append below.
                    value = "#" + key + "#" + newValue;
                    recordStore.setRecord(i, value.getBytes(), 0, value.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            if (value == "") {
                return addValue(key, newValue);
            }
            // Returns "" on success or the exception message on a store error, the append's too.
            return "";
        } catch (RecordStoreException recordstoreexception) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
            return recordstoreexception.getMessage();
        }
    }

    /**
     * Appends a new "#key#value" record without checking for an existing key; setValue calls it
     * only after its scan found no match.
     */
    private static String addValue(String key, String value) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            value = "#" + key + "#" + value;
            recordStore.addRecord(
                    value.getBytes(), 0, value.getBytes().length);
            recordStore.closeRecordStore();
            return "";
        } catch (RecordStoreException recordstoreexception) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
            return recordstoreexception.getMessage();
        }
    }
}
