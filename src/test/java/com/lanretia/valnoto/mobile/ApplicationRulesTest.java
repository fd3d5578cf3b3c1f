/*
 * Robolectric checks on EmmApplication's static helpers: where settings and the session are
 * stored, how the request URL is built, how numbers and dates are formatted, and how ID numbers
 * are validated. No phone or server is started.
 */
package com.lanretia.valnoto.mobile;

import com.lanretia.valnoto.mobile.application.EmmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules EmmApplication holds that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationRulesTest {

	@Test
	public void settingsAndSessionAreStoredUnderTheNamesTheScreensRead() {
		// The first key is read before anything writes it, so it must still be empty here.
		assertNull(EmmApplication.getData("Project_LoginCode"));
		EmmApplication.setProjectCode("P002");
		assertEquals("P002", EmmApplication.getData(EmmApplication.ProjectCode));
		EmmApplication.setIsLoginUserId("U009");
		assertEquals("U009", EmmApplication.getUserId_2());
		EmmApplication.setTips("0");
		assertFalse(EmmApplication.isTips());
		EmmApplication.setTips("1");
		assertTrue(EmmApplication.isTips());
	}

	@Test
	public void aMethodIsCalledAtTheServerAddressSetting() {
		EmmApplication.urlString = "http://localhost:1234/app/";
		EmmApplication.updateUrl("getCustomerList");
		// updateUrl appends the method name to urlString and stores the result in urlStr.
		assertEquals("http://localhost:1234/app/getCustomerList", EmmApplication.urlStr);
	}

	@Test
	public void numbersAndDatesAreFormattedAsTheScreensShowThem() {
		// drop2 rounds to two places and drops zeros left without a fraction (90.00 to 90), while
		// drop3 pads to two places and drop4 rounds half up to an integer.
		assertEquals("12.35", EmmApplication.drop2("12.345"));
		assertEquals("90", EmmApplication.drop2("90.00"));
		assertEquals("5.00", EmmApplication.drop3("5"));
		assertEquals("13", EmmApplication.drop4("12.5"));
		assertEquals("abc", EmmApplication.drop2("abc"));
		assertEquals("2026-12-01", EmmApplication.replaceTime("2026年12月01日"));
		assertEquals("2026-12", EmmApplication.replaceTimeDay("2026年12月"));
		// isNull is true for real text and false for the string "null" and for blank input.
		assertTrue(EmmApplication.isNull("x"));
		assertFalse(EmmApplication.isNull("null"));
		assertFalse(EmmApplication.isNull(" "));
	}

	@Test
	public void anIdNumberNeedsItsCheckCharacterAndARealBirthDate() {
		// Both the 18-character form ending in the check character X and the 15-character form are
		// accepted.
		assertTrue(EmmApplication.isTrueCode("11010519491231002X"));
		assertTrue(EmmApplication.isTrueCode("110105491231002"));
		// The first is refused for its check character and the second for a birth date that does
		// not exist; 13 characters fits neither form.
		assertFalse(EmmApplication.isTrueCode("110105194912310021"));
		assertFalse(EmmApplication.isTrueCode("110105194902300020"));
		assertFalse(EmmApplication.isTrueCode("1101051949123"));
	}
}
