/*
 * Public fields for one stamp: the place's images, text and coordinates, plus the user's image
 * fields; stamped is false until something sets it.
 */
package kr.cyvavan.Object;

// 스탬프 한 장 (JsonParser what=3 의 stampList, 로컬 DB stampList 테이블).
public class StampItem {
	public String stampUid;
	public String contentOriginal;
	public String contentPreview;
	public String contentThumbnail;
	public String userImage;
	public String userImageCount;
	public String contentUid;
	public String contentTitle;
	public String telephone;
	public String contentOutline;
	public double latitude;
	public double longitude;
	// 스탬프를 찍었는지 여부
	public boolean stamped;
}
