/*
 * Base for a persistent store kept in a named RecordStore: open() opens or creates it, then calls
 * the subclass hook loadFromStore if records exist or createRecord if it is empty, and close()
 * releases it.
 */
package com.cat.bgate.game;

import javax.microedition.rms.RecordStore;

public abstract class RmsStore {

	private String storeName;
	private RecordStore store;

	RmsStore(String storeName) {
		this.storeName = storeName;
	}

	public final void open() {
		try {
			store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				loadFromStore();
			} else {
				createRecord();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void close() {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final RecordStore getStore() {
		return store;
	}

	abstract void loadFromStore();

	abstract void createRecord();
}
