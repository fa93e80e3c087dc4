/*
 * Compares resource ids between the library's R class and the app's R. For each nested type such
 * as id or layout, every int field with the same name in both must hold the same value. Types or
 * fields that only the library has are skipped, and more than 100 comparisons are required, so the
 * test cannot pass by comparing nothing.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

/** Every resource name in both R classes has the same number in each. */
public class RNumbersTest {

	@Test
	public void bothRClassesAgree() throws Exception {
		int compared = 0;
		for (Class<?> type : zsz.com.comonlib.R.class.getClasses()) {
			Class<?> appType;
			try {
				appType = Class.forName(R.class.getName() + "$" + type.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : type.getFields()) {
				// Fields that are not a plain int, such as int[] styleable arrays, are skipped.
				if (field.getType() != int.class) {
					continue;
				}
				try {
					assertEquals(type.getSimpleName() + "." + field.getName(),
							appType.getField(field.getName()).getInt(null), field.getInt(null));
					compared++;
				} catch (NoSuchFieldException e) {
					// a resource of the library's only
				}
			}
		}
		assertTrue(compared > 100);
	}
}
