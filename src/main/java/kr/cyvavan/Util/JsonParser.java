/*
 * Turns a REST response into a list of model objects chosen by what: 1 builds ContentItem, 2
 * builds CourseItem, and 3 builds StampGroup with nested StampItem lists. The input must be a JSON
 * array with at least two elements, the first an object holding a "results" array. Each object in
 * results becomes one item, and only keys that are present and non-null are copied, so other
 * fields keep the model's defaults. A malformed item is logged and skipped, while a broken outer
 * structure or an unknown what returns null.
 */
package kr.cyvavan.Util;

import android.util.Log;

import java.util.ArrayList;

import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Object.StampItem;
import kr.cyvavan.Object.StampGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// REST API 로 부터 Json 데이터를 파싱하고 리스트에 담는 클래스.
public final class JsonParser {
	/**
	 * Callers must handle three outcomes: null on failure or an unknown what, an empty list when
	 * results is empty, or the filled list.
	 */
	public static ArrayList parseResults(String input, int what) {

		ArrayList results = null;
		
		// The catches at the end include Exception, so a JSONException from a malformed outer
		// array, a missing second element or a missing "results" key returns null.
		try {
			// 가장 바깥에 있는 JSON 배열
			JSONArray outerArray = new JSONArray(input);
			
			// 1번째 원소는 각 Contents의 정보 배열("results")을 담고 있는 객체
			JSONObject firstObject = outerArray.getJSONObject(0);
			
			// 2번째 원소 (조회만 하고 사용하지 않음)
			JSONObject secondObject = outerArray.getJSONObject(1);
			
			// Contents 에 대한 상세한 정보들이 들어있는 것.
			JSONArray jsonArray = firstObject.getJSONArray("results");
			
			// Each branch creates its list before looping, so an empty results array yields an
			// empty list rather than null.
			if(what == 1) {				
				results = new ArrayList();
				
				for(int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject sits outside the per-item try, so a results element that is
					// not an object throws to the outer catch and the whole call returns null,
					// discarding items already parsed.
					JSONObject contentJson = jsonArray.getJSONObject(i);
					ContentItem item = new ContentItem();
					
					try {
						// isNull is true for both a missing key and an explicit JSON null, so
						// either leaves the field untouched. A present value of the wrong kind,
						// such as a non-numeric latitude, throws JSONException and drops this
						// item.
						if(!contentJson.isNull("original")) {
							item.original = contentJson.getString("original");
						}
						
						if(!contentJson.isNull("preview")) {
							item.preview = contentJson.getString("preview");
						}
						
						if(!contentJson.isNull("contentOutline")) {
							item.contentOutline = contentJson.getString("contentOutline");
						}

						if(!contentJson.isNull("contentTitle")) {
							item.contentTitle = contentJson.getString("contentTitle");
						}

						if(!contentJson.isNull("thumbnail")) {
							item.thumbnail = contentJson.getString("thumbnail");
						}

						if(!contentJson.isNull("contentUid")) {
							item.contentUid = contentJson.getString("contentUid");
						}
						if(!contentJson.isNull("latitude")) {
							item.latitude = contentJson.getDouble("latitude");
						}

						if(!contentJson.isNull("longitude")) {
							item.longitude = contentJson.getDouble("longitude");
						}

						if(!contentJson.isNull("qookSize")) {
							// getInt accepts a number or a numeric string; a fractional value is
							// truncated toward zero.
							item.qookSize = contentJson.getInt("qookSize");
						}

						if(!contentJson.isNull("pointSize")) {
							item.pointSize = contentJson.getString("pointSize");
						}
						
						if(!contentJson.isNull("tag")) {
							item.tag = contentJson.getString("tag");
						}
						
						// The same isNull check ensures item.tag was assigned before it is logged;
						// the contentSubject log below follows the same pattern.
						if(!contentJson.isNull("tag")) {
							Log.e("tab", item.tag);
						}
						
						if(!contentJson.isNull("contentSubject")) {
							item.contentSubject = contentJson.getString("contentSubject");
						}
						
						if(!contentJson.isNull("contentSubject")) {
							Log.e("contentSubject", item.contentSubject);
						}
						
						// An item is added only after all its fields have parsed, so a partly
						// parsed item never enters the list.
						results.add(item);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
					

				}
			} else if(what == 2) {
				results = new ArrayList();
				
				for(int i = 0; i < jsonArray.length(); i++) {
					// The same structural rule applies: a non-object element aborts the whole
					// call.
					JSONObject courseJson = jsonArray.getJSONObject(i);
					CourseItem item = new CourseItem();
					
					try {
						if(!courseJson.isNull("courseOriginal")) {
							item.courseOriginal = courseJson.getString("courseOriginal");
						}
						
						if(!courseJson.isNull("coursePreview")) {
							item.coursePreview = courseJson.getString("coursePreview");
						}
						
						if(!courseJson.isNull("courseThumbnail")) {
							item.courseThumbnail = courseJson.getString("courseThumbnail");
						}

						if(!courseJson.isNull("contentOriginal")) {
							item.contentOriginal = courseJson.getString("contentOriginal");
						}

						if(!courseJson.isNull("contentPreview")) {
							item.contentPreview = courseJson.getString("contentPreview");
						}

						if(!courseJson.isNull("contentThumbnail")) {
							item.contentThumbnail = courseJson.getString("contentThumbnail");
						}
						if(!courseJson.isNull("distance")) {
							// distance is copied as a string; getString also turns a numeric JSON
							// value into its text form.
							item.distance = courseJson.getString("distance");
						}

						if(!courseJson.isNull("contentUid")) {
							item.contentUid = courseJson.getString("contentUid");
						}

						if(!courseJson.isNull("contentTitle")) {
							item.contentTitle = courseJson.getString("contentTitle");
							Log.e("", "");
						}

						if(!courseJson.isNull("contentTelephone")) {
							item.contentTelephone = courseJson.getString("contentTelephone");
						}
						if(!courseJson.isNull("contentOutline")) {
							item.contentOutline = courseJson.getString("contentOutline");
						}

						if(!courseJson.isNull("contentLatitude")) {
							item.contentLatitude = courseJson.getDouble("contentLatitude");
						}

						if(!courseJson.isNull("contentLongitude")) {
							item.contentLongitude = courseJson.getDouble("contentLongitude");
						}

						// Reached only if every course field parsed; otherwise the catch below
						// logs the error and moves on to the next element.
						results.add(item);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
							
				}
			} else if(what == 3) {
				results = new ArrayList();
				
				// JSONArray 안에 있는 JSONObject들을 차례대로 넣는다.
				for(int i = 0; i < jsonArray.length(); i++) {
					// As in the other branches, a non-object group element ends the whole call
					// with null.
					JSONObject groupJson = jsonArray.getJSONObject(i);
					StampGroup group = new StampGroup();
					try {
						if(!groupJson.isNull("stampTitle")) {
							group.stampTitle = groupJson.getString("stampTitle");
						}
						
						if(!groupJson.isNull("stampUid")) {
							group.stampUid = groupJson.getString("stampUid");
						}
						
						if(!groupJson.isNull("stampUid")) {
							Log.e("stampUid", group.stampUid);
						}
						// Without stampList, the group's stamps field keeps its default value.
						if(!groupJson.isNull("stampList")) {
							JSONArray stampArray = groupJson.getJSONArray("stampList");
							ArrayList<StampItem> stamps = new ArrayList<StampItem>();
							for(int j = 0; j < stampArray.length(); j++) {
								StampItem stamp = new StampItem();
								
								// A failure inside any stamp throws out of this inner loop to the
								// group's catch, so the whole group is dropped, not just that
								// stamp.
								JSONObject stampJson = stampArray.getJSONObject(j);
								
								if(!stampJson.isNull("stampUid")) {
									stamp.stampUid = stampJson.getString("stampUid");
								}
								
								if(!stampJson.isNull("contentOriginal")) {
									stamp.contentOriginal = stampJson.getString("contentOriginal");
								}
								
								if(!stampJson.isNull("contentPreview")) {
									stamp.contentPreview = stampJson.getString("contentPreview");
								}

								if(!stampJson.isNull("contentThumbnail")) {
									stamp.contentThumbnail = stampJson.getString("contentThumbnail");
								}

								if(!stampJson.isNull("userImage")) {
									stamp.userImage = stampJson.getString("userImage");
								}

								if(!stampJson.isNull("userImageCount")) {
									stamp.userImageCount = stampJson.getString("userImageCount");
								}
								if(!stampJson.isNull("contentUid")) {
									stamp.contentUid = stampJson.getString("contentUid");
								}

								if(!stampJson.isNull("contentTitle")) {
									stamp.contentTitle = stampJson.getString("contentTitle");
								}

								if(!stampJson.isNull("telephone")) {
									stamp.telephone = stampJson.getString("telephone");
								}
								if(!stampJson.isNull("contentOutline")) {
									stamp.contentOutline = stampJson.getString("contentOutline");
								}

								if(!stampJson.isNull("latitude")) {
									stamp.latitude = stampJson.getDouble("latitude");
								}

								if(!stampJson.isNull("longitude")) {
									stamp.longitude = stampJson.getDouble("longitude");
								}
								stamps.add(stamp);
							}
							
							// The list is attached only after every stamp has parsed.
							group.stamps = stamps;
						}
						
						
						results.add(group);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
					

				}
				
			}
			
			// Returns the built list for what values 1 to 3, or the still-null results for any
			// other value.
			return results;
		} catch (NullPointerException e) {
			System.out.println(e);
		} catch(RuntimeException e) {
			System.out.println(e);
		} catch(Exception e) {
			System.out.println(e);
		} 
	
		return null;
	}
}
