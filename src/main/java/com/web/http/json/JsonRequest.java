package com.web.http.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/* --------------------------------------------------------------------------------
 * JsonRequest : url 을 비동기로 GET 하고 응답 본문을 메인 스레드에서 handler.a(String) 에 넘긴다.
 * 실패한 요청은 핸들러를 부르지 않는다.
 * ------------------------------------------------------------------------------*/
public class JsonRequest {
	public void request(final String url, final com.a.a.a.f handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String content = get(url);
					main.post(new Runnable() {
						@Override
						public void run() {
							handler.a(content);
						}
					});
				} catch (IOException e) {
					Log.e("JsonRequest", url, e);
				}
			}
		}.start();
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
