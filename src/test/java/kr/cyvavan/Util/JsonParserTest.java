package kr.cyvavan.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Object.StampGroup;
import kr.cyvavan.Object.StampItem;

/** The three shapes of parseResults, each with an item whose number is not a number (it is left out). */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	private static String reply(String items) {
		return "[{\"results\":[" + items + "]},{\"totalCount\":2}]";
	}

	@Test
	public void placesKeepTitleUidTagAndPosition() {
		ArrayList results = JsonParser.parseResults(reply("{\"contentTitle\":\"바람\",\"latitude\":\"x\"},"
				+ "{\"contentUid\":\"u2\",\"contentTitle\":\"전동성당\",\"tag\":\"관광지\",\"latitude\":35.81,\"longitude\":127.14,\"thumbnail\":\"upload/c1.png\"}"), 1);

		assertEquals(1, results.size());
		ContentItem item = (ContentItem) results.get(0);
		assertEquals("u2", item.contentUid);
		assertEquals("전동성당", item.contentTitle);
		assertEquals("관광지", item.tag);
		assertEquals(35.81, item.latitude, 0);
		assertEquals(127.14, item.longitude, 0);
		assertEquals("upload/c1.png", item.thumbnail);
	}

	@Test
	public void coursePointsKeepTitleUidPositionAndOutline() {
		ArrayList results = JsonParser.parseResults(reply("{\"contentUid\":\"p1\",\"contentTitle\":\"풍남문\",\"contentLatitude\":35.8128,"
				+ "\"contentLongitude\":127.1478,\"contentOutline\":\"남문\",\"contentThumbnail\":\"upload/c1.png\"},"
				+ "{\"contentUid\":\"p2\",\"contentLongitude\":\"east\"}"), 2);

		assertEquals(1, results.size());
		CourseItem item = (CourseItem) results.get(0);
		assertEquals("p1", item.contentUid);
		assertEquals("풍남문", item.contentTitle);
		assertEquals(35.8128, item.contentLatitude, 0);
		assertEquals(127.1478, item.contentLongitude, 0);
		assertEquals("남문", item.contentOutline);
		assertEquals("upload/c1.png", item.contentThumbnail);
	}

	/** A stamp with a bad number leaves out its whole group. */
	@Test
	public void stampGroupsKeepTheirStampsNotYetStamped() {
		ArrayList results = JsonParser.parseResults(reply("{\"stampTitle\":\"1코스\",\"stampUid\":\"g1\",\"stampList\":[{\"stampUid\":\"g1\","
				+ "\"contentUid\":\"c1\",\"contentTitle\":\"전동성당\",\"contentThumbnail\":\"upload/c1.png\",\"latitude\":35.8132,\"longitude\":127.1493}]},"
				+ "{\"stampUid\":\"g2\",\"stampList\":[{\"contentUid\":\"c2\",\"latitude\":\"north\"}]}"), 3);

		assertEquals(1, results.size());
		StampGroup group = (StampGroup) results.get(0);
		assertEquals("1코스", group.stampTitle);
		assertEquals("g1", group.stampUid);
		assertEquals(1, group.stamps.size());
		StampItem stamp = (StampItem) group.stamps.get(0);
		assertEquals("g1", stamp.stampUid);
		assertEquals("c1", stamp.contentUid);
		assertEquals("전동성당", stamp.contentTitle);
		assertEquals("upload/c1.png", stamp.contentThumbnail);
		assertEquals(35.8132, stamp.latitude, 0);
		assertEquals(127.1493, stamp.longitude, 0);
		assertFalse(stamp.stamped);
	}

	@Test
	public void aReplyWithoutItsSecondObjectGivesNull() {
		assertNull(JsonParser.parseResults("[{\"results\":[{\"contentTitle\":\"풍남문\"}]}]", 1));
	}
}
