/*
 * Tests for a named key-value record store that keeps strings, ints and byte arrays at numbered
 * record indexes. The tests check that data survives a reopen under the same name, that removing a
 * record shifts later records down, and that missing data gives defaults. setUp assigns a freshly
 * built activity to HotUpdate.g_actGameActvity. The store's files then land in that activity's
 * "rms_" directory.
 */
package com.sj.update.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RmsAdapterTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		HotUpdate.g_actGameActvity = activity;
	}

	@Test
	public void keepsStringsIntsAndBytesPerRecordAcrossReopen() {
		RmsAdapter rms = new RmsAdapter("game");
		rms.put("Version", "7", 0);
		rms.put("coins", 42, 1);
		rms.put("blob", new byte[] {1, 2, 3}, 2);
		// Writing "Version" again at index 0 replaces the value; the reopened store reads "8".
		rms.put("Version", "8", 0);

		RmsAdapter reopened = new RmsAdapter("game");
		assertEquals("8", reopened.getString("Version", 0));
		assertEquals(42, reopened.getInt("coins", 1));
		assertArrayEquals(new byte[] {1, 2, 3}, reopened.getByteArray("blob", 2));
		// The last argument is the record index, as in the call above. The middle two take offset
		// 1 and length 2 of {1, 2, 3}, giving {2, 3}.
		assertArrayEquals(new byte[] {2, 3}, reopened.getByteArray("blob", 1, 2, 2));
		assertEquals(3, reopened.getNumRecords());
		// Store "game" keeps its records in the app directory "rms_game", one file per index;
		// index 2 is "r2".
		assertTrue(new File(activity.getDir("rms_game", 0), "r2").exists());
	}

	@Test
	public void removeShiftsLaterRecordsDownAndRemoveAllEmptiesTheStore() {
		RmsAdapter rms = new RmsAdapter("shift");
		rms.put("a", "first", 0);
		rms.put("b", "second", 1);
		rms.put("c", "third", 2);

		rms.remove(1);
		// After remove(1), "third" moves from index 2 to index 1 and the count drops from 3 to 2.
		assertEquals("third", rms.getString("c", 1));
		assertEquals(2, rms.getNumRecords());
		assertEquals(20, rms.getUsedSize()); // "a"/"first" and "c"/"third", 10 bytes each

		rms.removeAll();
		assertNull(rms.getString("a", 0));
		assertEquals(0, rms.getNumRecords());
	}

	@Test
	public void emptyStoreAndMissingRecordGiveDefaults() {
		RmsAdapter rms = new RmsAdapter("empty");
		// A fresh store starts numbering at record ID 0.
		assertEquals(0, RecordStore.openRecordStore("empty", true).getNextRecordID());
		assertEquals(5, rms.getDefaultInt("x", 5, 0));
		assertNull(rms.getByteArray("x", 0));
		rms.put("a", 1, 0);
		// Index 3 is past the only record, so the string is null and getDefaultInt returns the
		// given default 9.
		assertNull(rms.getString("missing", 3));
		assertEquals(9, rms.getDefaultInt("missing", 9, 3));
	}
}
