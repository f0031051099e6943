/*
 * Checks that MyDatabase keeps duplicate ids as separate rows, counts rows per id and in all, and
 * deletes by id.
 */
package com.velvoria.craft.bags;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

	@Test
	public void countsAndDeletesEveryRowOfAnId() {
		MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
		db.addfav(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		// The same id saved twice gives two rows, which checkrecipefav counts as 2.
		db.addfav(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		db.addfav(TestApp.craft("8", "Clutch purse", "10 min", "25 min"));

		assertEquals(2, db.checkrecipefav("7"));
		assertEquals(0, db.checkrecipefav("9"));
		assertEquals(3, db.totalfav());

		// Deleting by id removes both rows for "7" and leaves only the craft with id "8".
		db.deletefav("7");
		assertEquals(0, db.checkrecipefav("7"));
		assertEquals(1, db.totalfav());
		assertEquals("Clutch purse", db.getAll().get(0).getRecipename());
	}
}
