/*
 * A mutable holder for the current fix and the three server lists; each list stays null until its
 * load finishes.
 */
package kr.cyvavan.Object;

import java.util.ArrayList;

import android.location.Location;

// CouseActivity 가 들고 있는 현재 위치와 서버에서 받은 목록들.
public class CourseData {
	public Location location;
	// 코스 포인트 (CourseItem)
	public ArrayList courses;
	// 주변 장소 (ContentItem)
	public ArrayList contents;
	// 코스 태그의 장소 (ContentItem)
	public ArrayList places;
}
