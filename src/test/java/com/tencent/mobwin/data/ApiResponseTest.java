/*
 * Checks ApiResponse.parse on JSON where keys are present, missing or null. The check helper turns
 * a null string into a null object and reads the uuid from the nested uuid object.
 */
package com.tencent.mobwin.data;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {
	private static void check(String json, int code, int errorCode, String uuid) throws Exception {
		ApiResponse r = ApiResponse.parse(json == null ? null : new JSONObject(json));
		assertEquals(code, r.code);
		assertEquals(errorCode, r.errorCode);
		assertEquals(uuid, r.uuidInfo == null ? null : r.uuidInfo.uuid);
	}

	@Test
	public void parseReadsPresentKeysAndKeepsDefaultsForTheRest() throws Exception {
		check("{'code':3,'error_code':4,'uuid':{'uuid':'u'}}", 3, 4, "u");
		// An explicit JSON null counts as absent, leaving code 0, error code 0 and no uuid info; a
		// wholly null input gives all three defaults.
		check("{'code':null,'error_code':4}", 0, 4, null);
		check("{'code':3,'error_code':null,'uuid':null}", 3, 0, null);
		check(null, 0, 0, null);
	}
}
