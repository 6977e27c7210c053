/*
 * A serializable record of one course point: image URLs at three sizes for both course and
 * content, contact and outline text, a distance kept as a string, and double coordinates.
 */
package kr.cyvavan.Object;

import java.io.Serializable;

// 코스 포인트 (JsonParser what=2). 목록째 Intent extra "item" 으로 넘어간다.
public class CourseItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String courseOriginal;
	public String coursePreview;
	public String courseThumbnail;
	public String contentOriginal;
	public String contentPreview;
	public String contentThumbnail;
	public String distance;
	public String contentUid;
	public String contentTitle;
	public String contentTelephone;
	public String contentOutline;
	public double contentLatitude;
	public double contentLongitude;
}
