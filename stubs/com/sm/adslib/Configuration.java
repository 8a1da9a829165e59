// Small working replacement for the ad library's settings store (outside code, not available
// here): each key's value is kept in a MIDP record store of its own.
package com.sm.adslib;

import javax.microedition.rms.RecordStore;

public class Configuration {

	/**
	 * Answers the value stored under key, or "" while nothing is stored.
	 */
	public static String Get(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore("Configuration." + key, true);
			try {
				if (store.getNumRecords() > 0) {
					return new String(store.getRecord(1), "UTF-8");
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static void Set(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore("Configuration." + key, true);
			try {
				byte[] data = value.getBytes("UTF-8");
				if (store.getNumRecords() > 0) {
					store.setRecord(1, data, 0, data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
