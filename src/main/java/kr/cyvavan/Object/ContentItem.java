/*
 * A serializable record of one place; the public fields are filled directly, and the coordinates
 * are doubles while pointSize stays text.
 */
package kr.cyvavan.Object;

import java.io.Serializable;

// 장소 (JsonParser what=1). 목록째 Intent extra "item" 으로 넘어간다.
public class ContentItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String original;
	public String preview;
	public String contentOutline;
	public String contentTitle;
	public String thumbnail;
	public String contentUid;
	public double latitude;
	public double longitude;
	public int qookSize;
	public String pointSize;
	public String tag;
	public String contentSubject;
}
