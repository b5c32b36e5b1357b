/*
 * Keeps the player's progress in eleven int fields and stores them as one 44-byte record, record
 * 1, in the RecordStore. Each save method calls open(), which reloads record 1 over every field,
 * then assigns its arguments, rewrites record 1 with saveRecord and closes, so assigning before
 * open() would lose the new values. loadFromStore, createRecord and saveRecord must keep the same
 * field order.
 */
package com.cat.bgate.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SaveData extends RmsStore {

	/**
	 * The default values below are what createRecord writes into a new, empty store.
	 */
	public int mode = 0;
	
	public int chapter = 1;
	public int level = 1;
	
	public int lives = 3;
	public int health = 45;
	
	public int meleeWeapon = 0;
	public int starType = 1;
	public int stars = 0;
	public int grenades = 0;
	public int swordLevel = 0;
	
	/**
	 * Persisted with the other fields but set in this class only by loadFromStore.
	 */
	private int flags = 0;
	
	public SaveData(String storeName) {
		super(storeName);
	}
	
	public final void saveMode(int mode) {
		try {
			open();
			this.mode = 1;
			saveRecord();
			if (getStore() != null) { 
				close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void saveLevel(int chapter, int level) {
		try {
			open();
			this.chapter = chapter;
			this.level = level;
			saveRecord();
			if (getStore() != null) { 
				close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void saveLivesAndHealth(int lives, int health) {
		try {
			open();
			this.lives = lives;
			this.health = health;
			saveRecord();
			if (getStore() != null) { 
				close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void saveLoadout(int meleeWeapon, int starType, int stars, int grenades, int swordLevel) {
		try {
			open();
			this.meleeWeapon = meleeWeapon;
			this.starType = starType;
			this.stars = stars;
			this.grenades = grenades;
			this.swordLevel = swordLevel;
			saveRecord();
			if (getStore() != null) { 
				close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	final void loadFromStore() {
		try {
			// A record shorter than 44 bytes throws EOFException partway through, leaving the
			// remaining fields at their previous values.
			byte[] data = getStore().getRecord(1);
			DataInputStream ds = new DataInputStream(
					new ByteArrayInputStream(data, 0, data.length));
			mode = ds.readInt();
			chapter = ds.readInt();
			level = ds.readInt();
			lives = ds.readInt();
			health = ds.readInt();
			meleeWeapon = ds.readInt();
			starType = ds.readInt();
			stars = ds.readInt();
			grenades = ds.readInt();
			swordLevel = ds.readInt();
			flags = ds.readInt();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void createRecord() {
		try {
			// The 28-byte initial size is below the 44 bytes written, and ByteArrayOutputStream
			// grows as needed.
			ByteArrayOutputStream bo = new ByteArrayOutputStream(28);
			DataOutputStream dos = new DataOutputStream(bo);
			dos.writeInt(mode);
			dos.writeInt(chapter);
			dos.writeInt(level);
			dos.writeInt(lives);
			dos.writeInt(health);
			dos.writeInt(meleeWeapon);
			dos.writeInt(starType);
			dos.writeInt(stars);
			dos.writeInt(grenades);
			dos.writeInt(swordLevel);
			dos.writeInt(flags);
			dos.flush();
			dos.close();
			byte[] data = bo.toByteArray();
			// The first record added to a RecordStore gets id 1, which getRecord(1) and
			// setRecord(1) rely on.
			getStore().addRecord(data, 0, data.length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void saveRecord() {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream(28);
			DataOutputStream dos = new DataOutputStream(bo);
			dos.writeInt(mode);
			dos.writeInt(chapter);
			dos.writeInt(level);
			dos.writeInt(lives);
			dos.writeInt(health);
			dos.writeInt(meleeWeapon);
			dos.writeInt(starType);
			dos.writeInt(stars);
			dos.writeInt(grenades);
			dos.writeInt(swordLevel);
			dos.writeInt(flags);
			dos.flush();
			dos.close();
			byte[] data = bo.toByteArray();
			// Replaces record 1 in place; if the store never opened, getStore() is null and the
			// resulting exception is caught and printed.
			getStore().setRecord(1, data, 0, data.length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
