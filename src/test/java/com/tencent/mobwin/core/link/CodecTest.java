/*
 * Checks InstallCallback.parseResponse against answers built with the SDK's own codecs. An answer
 * is a zlib-compressed JSON envelope whose body is the Base64 of the inner JSON after compression
 * and AES encryption. parseResponse must undo each step and return the inner JSON, or null when
 * any step fails.
 */
package com.tencent.mobwin.core.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mobwin.utils.CompressUtil;
import com.tencent.mobwin.utils.CryptoUtil;
import com.tencent.mobwin.utils.EncodeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
	private static final String INNER = "{\"code\":0,\"uuid\":{\"uuid\":\"u-1\"}}";

	private static byte[] sealed() throws Exception {
		// Inner layer: compress, then encrypt. parseResponse undoes these in reverse.
		return CryptoUtil.encrypt(CompressUtil.compress(INNER.getBytes("utf-8"), 1));
	}

	private static byte[] answer(int code, byte[] body) throws Exception {
		JSONObject envelope = new JSONObject().put("code", code).put("body", EncodeUtil.encode(body));
		return CompressUtil.compress(envelope.toString().getBytes("utf-8"), 1);
	}

	@Test
	public void parseResponseReadsBackTheServersAnswer() throws Exception {
		assertEquals(INNER, new InstallCallback().parseResponse(answer(0, sealed())).toString());
	}

	@Test
	public void answersThatFailAStepGiveNull() throws Exception {
		InstallCallback link = new InstallCallback();
		// Text that is not zlib, a 15-byte body that is not a whole AES block, and a non-zero code
		// each give null.
		assertNull(link.parseResponse("not zlib".getBytes("utf-8")));
		assertNull(link.parseResponse(answer(0, new byte[15])));
		assertNull(link.parseResponse(answer(1, sealed())));
	}
}
