/*
 * Checks SaveData against MicroEmulator's in-memory record stores. The record helper reads record
 * 1 back as raw ints, and each test compares that slot array with the defaults or with what the
 * save methods wrote. The emulator is started first so that the record-store calls have a running
 * MIDlet environment behind them.
 */
package com.cat.bgate.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

public class SaveDataTest {

	@BeforeClass
	public static void emulator() {
		Emulator.start();
	}

	/**
	 * The record is read between open and close. The bytes are split into four-byte big-endian
	 * ints, so a 44-byte record gives 11 slots.
	 */
	private static int[] record(SaveData save) throws Exception {
		save.open();
		byte[] data = save.getStore().getRecord(1);
		save.close();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int[] slots = new int[data.length / 4];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = in.readInt();
		}
		return slots;
	}

	@Test
	public void anEmptyStoreGetsRecordOneFromTheDefaults() throws Exception {
		SaveData save = new SaveData("empty");
		// A store name not used before: opening it writes record 1 with the 11 default slots
		// expected here.
		assertArrayEquals(new int[] { 0, 1, 1, 3, 45, 0, 1, 0, 0, 0, 0 }, record(save));
	}

	@Test
	public void eachSaveIsReadBackByAFreshOpen() throws Exception {
		SaveData save = new SaveData("saved");
		save.saveLevel(4, 2);
		save.saveLivesAndHealth(7, 30);
		save.saveLoadout(3, 2, 5, 1, 9);
		save.saveMode(0);

		// A second SaveData on the same name must see every earlier save. The mode slot reads 1
		// after saveMode(0), and the last slot stays 0.
		SaveData again = new SaveData("saved");
		again.open();
		again.close();
		assertEquals(1, again.mode);
		assertEquals(4, again.chapter);
		assertEquals(2, again.level);
		assertEquals(7, again.lives);
		assertEquals(30, again.health);
		assertArrayEquals(new int[] { 3, 2, 5, 1, 9 },
				new int[] { again.meleeWeapon, again.starType, again.stars, again.grenades, again.swordLevel });
		assertArrayEquals(new int[] { 1, 4, 2, 7, 30, 3, 2, 5, 1, 9, 0 }, record(again));
	}
}
