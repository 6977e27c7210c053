/*
 * Plain public fields for one course row: display text, an image resource, ids and the course's
 * stamp group.
 */
package kr.cyvavan.Object;

// 코스 목록의 한 줄 (소개 화면과 스탬프 투어 화면).
public class CourseInfo {
	public String title;
	public int imageRes;
	public String distance;
	public String time;
	public String courseId;
	public String number;
	public StampGroup summary;
}
