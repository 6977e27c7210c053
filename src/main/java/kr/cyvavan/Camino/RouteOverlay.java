package kr.cyvavan.Camino;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;

import kr.cyvavan.course.CourseInfo;

/*******************************************************************************
 * 패스 오버레이
 * 경로를 안내하는 오버레이 입니다.
 ******************************************************************************/
public final class RouteOverlay extends Overlay {

	final CouseActivity activity;		/** CouseActivity */
	/**
	 * Each entry is a PointF with latitude in x and longitude in y, in degrees.
	 */
	ArrayList points;					/** 경로의 위치 정보 */

	public RouteOverlay(CouseActivity activity, ArrayList points) {
		this.activity = activity;
		this.points = points;
	}

	/**
	 * 사용자에게 표시할 오버레이 그리기
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, shadow);
		Paint paint = new Paint();							// 라인 설정하기 위한 Paint
		paint.setAntiAlias(true);
		paint.setDither(true);
		// The line color follows the activity's current course index.
		paint.setColor(Color.parseColor(CourseInfo.courseColors[activity.courseIndex]));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);		// 선을 채우기 위한 스타일 설정
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(5f); 							// 선 굵기

		// 선이 그려질 좌표 설정
		Point point1 = new Point();
		Point point2 = new Point();

		// 기본값이 XY 좌표가 아니므로 PointF 사용해서 경도 위도 XY값으로 변환
		for (int i = 0; i < points.size() - 1; i++) {
			PointF from = (PointF) points.get(i);
			PointF to = (PointF) points.get(i + 1);

			// A segment is drawn only when both ends have positive latitude and longitude, so zero
			// entries are never joined.
			if (from.x > 0.0f && from.y > 0.0f && to.x > 0.0f && to.y > 0.0f) {

				// 위도값 경도 값 GeoPoint 에 넣은 다음에 Projection 객체에 넣어 픽셀 좌표 가져옴
				activity.projection.toPixels(new GeoPoint((int) (from.x * 1e6), (int) (from.y * 1e6)), point1);
				activity.projection.toPixels(new GeoPoint((int) (to.x * 1e6), (int) (to.y * 1e6)), point2);

				// 선을 그릴 위치 설정
				Path path = new Path();
				path.reset();
				path.moveTo(point1.x, point1.y);
				path.lineTo(point2.x, point2.y);
				canvas.drawPath(path, paint);
			}
		}
	}
}

// end of file
