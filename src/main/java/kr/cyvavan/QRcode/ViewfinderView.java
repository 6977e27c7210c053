/*
 * Draws the scanner overlay. getFramingRect applies to this view's size the same centred
 * three-quarter square that CaptureActivity crops from each frame. setSource tells the view the
 * crop's side and whether the preview is turned, so decoder points in crop pixels can be scaled
 * and rotated onto the square. addResultPoint and onDraw share the point list and both lock on
 * this view, so points can arrive from another thread while drawing happens on the UI thread.
 */
package kr.cyvavan.QRcode;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * Drawn over the camera preview: dims all but the framing square, outlines it and marks the
 * possible result points the decoder reports.
 * @see ResultPointForwarder
 */
public final class ViewfinderView extends View {
	/** At most this many points are kept; the oldest goes first. */
	private static final int MAX_RESULT_POINTS = 20;

	/**
	 * A single Paint is reused, and its style and colour are set again before each drawing stage.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> resultPoints = new ArrayList<ResultPoint>();
	/** Side of the decoded crop in frame pixels, and whether the preview is turned 90 degrees. */
	private int sourceSize;
	/**
	 * Set from CaptureActivity's portrait check, the same case in which the camera display is
	 * turned 90 degrees.
	 */
	private boolean turned;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The square the code is read from: centred, three quarters of the shorter side, as
	 * CaptureActivity crops each frame.
	 */
	private Rect getFramingRect() {
		// A 1080x1920 view gives a side of 810, left (1080 - 810) / 2 = 135 and top (1920 - 810) /
		// 2 = 555.
		int size = Math.min(getWidth(), getHeight()) * 3 / 4;
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		return new Rect(left, top, left + size, top + size);
	}

	/**
	 * Tells how points map onto the framing square: they come in crop coordinates of a
	 * size-by-size crop, which is shown turned 90 degrees clockwise when turned is true.
	 */
	public final void setSource(int size, boolean turned) {
		this.sourceSize = size;
		this.turned = turned;
	}

	/**
	 * May be called from the decoding thread, so the list is guarded and the redraw posted.
	 */
	public final synchronized void addResultPoint(ResultPoint point) {
		if (resultPoints.size() >= MAX_RESULT_POINTS) {
			// With 20 points already kept, the 21st evicts the first.
			resultPoints.remove(0);
		}
		resultPoints.add(point);
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		int width = getWidth();
		int height = getHeight();

		// Dim the outside of the frame, then outline it.
		paint.setStyle(Paint.Style.FILL);
		// Black at alpha 0x99, about 60 percent opaque.
		paint.setColor(0x99000000);
		// Four bands cover the outside: the full-width top and bottom bands, and the left and
		// right pieces beside the frame, so no area is darkened twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4.0f);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(frame, paint);

		// Until setSource gives a positive size, only the dimming and the outline are drawn; this
		// also keeps the scale below from dividing by zero.
		if (sourceSize <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFD400);
		// An 810-pixel frame over a 360-pixel crop gives a scale of 2.25.
		float scale = frame.width() / (float) sourceSize;
		for (ResultPoint point : resultPoints) {
			// Turning the crop 90 degrees clockwise takes (x, y) to (size - y, x).
			float x = turned ? sourceSize - point.getY() : point.getX();
			float y = turned ? point.getX() : point.getY();
			// A turned point (100, 50) with size 360 becomes (310, 100) and is drawn at left +
			// 697.5, top + 225, with a radius of 6 pixels.
			canvas.drawCircle(frame.left + x * scale, frame.top + y * scale, 6.0f, paint);
		}
	}
}
