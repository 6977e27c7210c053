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
	public static ArrayList parseResults(String input, int what) {

		ArrayList results = null;
		
		try {
			// 가장 바깥에 있는 JSON 배열
			JSONArray outerArray = new JSONArray(input);
			
			// 1번째 원소는 각 Contents의 정보 배열("results")을 담고 있는 객체
			JSONObject jsonObj1 = outerArray.getJSONObject(0);
			
			// 2번째 원소 (조회만 하고 사용하지 않음)
			JSONObject jsonObj2 = outerArray.getJSONObject(1);
			
			// Contents 에 대한 상세한 정보들이 들어있는 것.
			JSONArray jsonArray = new JSONArray();
			jsonArray = jsonObj1.getJSONArray("results");
			
			if(what == 1) {				
				results = new ArrayList();
				
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObjects = jsonArray.getJSONObject(i);
					ContentItem iItem = new ContentItem();
					
					try {
						if(!jsonObjects.isNull("original")) {
							iItem.original = jsonObjects.getString("original");
						}
						
						if(!jsonObjects.isNull("preview")) {
							iItem.preview = jsonObjects.getString("preview");
						}
						
						if(!jsonObjects.isNull("contentOutline")) {
							iItem.contentOutline = jsonObjects.getString("contentOutline");
						}

						if(!jsonObjects.isNull("contentTitle")) {
							iItem.contentTitle = jsonObjects.getString("contentTitle");
						}

						if(!jsonObjects.isNull("thumbnail")) {
							iItem.thumbnail = jsonObjects.getString("thumbnail");
						}

						if(!jsonObjects.isNull("contentUid")) {
							iItem.contentUid = jsonObjects.getString("contentUid");
						}
						if(!jsonObjects.isNull("latitude")) {
							iItem.latitude = jsonObjects.getDouble("latitude");
						}

						if(!jsonObjects.isNull("longitude")) {
							iItem.longitude = jsonObjects.getDouble("longitude");
						}

						if(!jsonObjects.isNull("qookSize")) {
							iItem.qookSize = jsonObjects.getInt("qookSize");
						}

						if(!jsonObjects.isNull("pointSize")) {
							iItem.pointSize = jsonObjects.getString("pointSize");
						}
						
						if(!jsonObjects.isNull("tag")) {
							iItem.tag = jsonObjects.getString("tag");
						}
						
						if(!jsonObjects.isNull("tag")) {
							Log.e("tab", iItem.tag);
						}
						
						if(!jsonObjects.isNull("contentSubject")) {
							iItem.contentSubject = jsonObjects.getString("contentSubject");
						}
						
						if(!jsonObjects.isNull("contentSubject")) {
							Log.e("contentSubject", iItem.contentSubject);
						}
						
						results.add(iItem);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
					

				}
			} else if(what == 2) {
				results = new ArrayList();
				
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObjects2 = jsonArray.getJSONObject(i);
					CourseItem iItem2 = new CourseItem();
					
					try {
						if(!jsonObjects2.isNull("courseOriginal")) {
							iItem2.courseOriginal = jsonObjects2.getString("courseOriginal");
						}
						
						if(!jsonObjects2.isNull("coursePreview")) {
							iItem2.coursePreview = jsonObjects2.getString("coursePreview");
						}
						
						if(!jsonObjects2.isNull("courseThumbnail")) {
							iItem2.courseThumbnail = jsonObjects2.getString("courseThumbnail");
						}

						if(!jsonObjects2.isNull("contentOriginal")) {
							iItem2.contentOriginal = jsonObjects2.getString("contentOriginal");
						}

						if(!jsonObjects2.isNull("contentPreview")) {
							iItem2.contentPreview = jsonObjects2.getString("contentPreview");
						}

						if(!jsonObjects2.isNull("contentThumbnail")) {
							iItem2.contentThumbnail = jsonObjects2.getString("contentThumbnail");
						}
						if(!jsonObjects2.isNull("distance")) {
							iItem2.distance = jsonObjects2.getString("distance");
						}

						if(!jsonObjects2.isNull("contentUid")) {
							iItem2.contentUid = jsonObjects2.getString("contentUid");
						}

						if(!jsonObjects2.isNull("contentTitle")) {
							iItem2.contentTitle = jsonObjects2.getString("contentTitle");
							Log.e("", "");
						}

						if(!jsonObjects2.isNull("contentTelephone")) {
							iItem2.contentTelephone = jsonObjects2.getString("contentTelephone");
						}
						if(!jsonObjects2.isNull("contentOutline")) {
							iItem2.contentOutline = jsonObjects2.getString("contentOutline");
						}

						if(!jsonObjects2.isNull("contentLatitude")) {
							iItem2.contentLatitude = jsonObjects2.getDouble("contentLatitude");
						}

						if(!jsonObjects2.isNull("contentLongitude")) {
							iItem2.contentLongitude = jsonObjects2.getDouble("contentLongitude");
						}

						results.add(iItem2);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
							
				}
			} else if(what == 3) {
				results = new ArrayList();
				
				// JSONArray 안에 있는 JSONObject들을 차례대로 넣는다.
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObjects2 = jsonArray.getJSONObject(i);
					StampGroup iItem2 = new StampGroup();
					try {
						if(!jsonObjects2.isNull("stampTitle")) {
							iItem2.stampTitle = jsonObjects2.getString("stampTitle");
						}
						
						if(!jsonObjects2.isNull("stampUid")) {
							iItem2.stampUid = jsonObjects2.getString("stampUid");
						}
						
						if(!jsonObjects2.isNull("stampUid")) {
							Log.e("stampUid", iItem2.stampUid);
						}
						if(!jsonObjects2.isNull("stampList")) {
							JSONArray jsonArray2 = new JSONArray();
							jsonArray2 = jsonObjects2.getJSONArray("stampList");
							ArrayList<StampItem> list2 = new ArrayList<StampItem>();
							for(int j = 0; j < jsonArray2.length(); j++) {
								StampItem iItem = new StampItem();
								
								JSONObject jsonObjects = jsonArray2.getJSONObject(j);
								
								if(!jsonObjects.isNull("stampUid")) {
									iItem.stampUid = jsonObjects.getString("stampUid");
								}
								
								if(!jsonObjects.isNull("contentOriginal")) {
									iItem.contentOriginal = jsonObjects.getString("contentOriginal");
								}
								
								if(!jsonObjects.isNull("contentPreview")) {
									iItem.contentPreview = jsonObjects.getString("contentPreview");
								}

								if(!jsonObjects.isNull("contentThumbnail")) {
									iItem.contentThumbnail = jsonObjects.getString("contentThumbnail");
								}

								if(!jsonObjects.isNull("userImage")) {
									iItem.userImage = jsonObjects.getString("userImage");
								}

								if(!jsonObjects.isNull("userImageCount")) {
									iItem.userImageCount = jsonObjects.getString("userImageCount");
								}
								if(!jsonObjects.isNull("contentUid")) {
									iItem.contentUid = jsonObjects.getString("contentUid");
								}

								if(!jsonObjects.isNull("contentTitle")) {
									iItem.contentTitle = jsonObjects.getString("contentTitle");
								}

								if(!jsonObjects.isNull("telephone")) {
									iItem.telephone = jsonObjects.getString("telephone");
								}
								if(!jsonObjects.isNull("contentOutline")) {
									iItem.contentOutline = jsonObjects.getString("contentOutline");
								}

								if(!jsonObjects.isNull("latitude")) {
									iItem.latitude = jsonObjects.getDouble("latitude");
								}

								if(!jsonObjects.isNull("longitude")) {
									iItem.longitude = jsonObjects.getDouble("longitude");
								}
								list2.add(iItem);
							}
							
							iItem2.stamps = list2;
						}
						
						
						results.add(iItem2);
						
					} catch (JSONException e) {
						System.out.println(e);
					}
					

				}
				
			}
			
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
