/*
 * Parses the server's JSON reply and hands the first non-null dataTitle in the first object's
 * results array to CaminoActivity.checkUpdate.
 */
package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* --------------------------------------------------------------------------------
 * DataTitleResponseHandler : 서버 응답에서 첫 dataTitle을 찾아 액티비티에 넘기는 클래스
 * ------------------------------------------------------------------------------*/
final class DataTitleResponseHandler extends AsyncHttpResponseHandler {
	final CaminoActivity activity;
	
	DataTitleResponseHandler(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final String content) {
		try {
			final JSONObject result = new JSONArray(content).getJSONObject(0);
			
			final JSONArray resultArr = result.getJSONArray("results");
			for (int i = 0; i < resultArr.length(); i++) {
				final JSONObject item = resultArr.getJSONObject(i);
				// Entries whose dataTitle is missing or JSON null are skipped; if none has one,
				// checkUpdate is not called.
				if (!item.isNull("dataTitle")) {
					activity.checkUpdate(item.getString("dataTitle"));
					return;
				}
			}
			return;
		} catch (JSONException e) {
			// Malformed JSON, an empty outer array or a missing results key all end here with a
			// printed stack trace and no call.
			e.printStackTrace();
		}
	}
}
