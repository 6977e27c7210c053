/*
 * Stand-in for the Google Maps v1 add-on class com.google.android.maps.MapView, which can't be had
 * here. Written for this app's calls only. It is no map renderer and loads no tiles: it fills a
 * plain background, draws its overlays on it, and lays its child views out at their points. A drag
 * pans the map; a tap is offered to the overlays from the top (last added first) until one takes it.
 */
package com.google.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	private static final int BACKGROUND = 0xFFEAE6DC;

	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final int touchSlop;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = MapController.MIN_ZOOM;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/* No tiles are shown, so there are no zoom buttons, street view or traffic layers to switch. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setStreetView(boolean on) {
	}

	public void setTraffic(boolean on) {
	}

	/* Nothing to load ahead without tiles. */
	public void preLoad() {
	}

	void moveTo(GeoPoint center, int zoomLevel) {
		this.center = center;
		this.zoomLevel = zoomLevel;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/* Each child's alignment says which of its edges or centres sits on its projected point. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point at = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			projection.toPixels(params.point, at);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int gravity = params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int x = at.x - (gravity == Gravity.CENTER_HORIZONTAL ? width / 2 : gravity == Gravity.RIGHT ? width : 0);
			gravity = params.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			int y = at.y - (gravity == Gravity.CENTER_VERTICAL ? height / 2 : gravity == Gravity.BOTTOM ? height : 0);
			child.layout(x, y, x + width, y + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		List<Overlay> layers = new ArrayList<Overlay>(overlays);
		for (Overlay overlay : layers) {
			overlay.draw(canvas, this, true);
		}
		for (Overlay overlay : layers) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getX() - lastX);
			int dy = (int) (event.getY() - lastY);
			if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				dragging = true;
				moveTo(projection.fromPixels(getWidth() / 2 - dx, getHeight() / 2 - dy), zoomLevel);
				lastX += dx;
				lastY += dy;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
				List<Overlay> layers = new ArrayList<Overlay>(overlays);
				for (int i = layers.size() - 1; i >= 0; i--) {
					if (layers.get(i).onTap(point, this)) {
						break;
					}
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** Pinned to a point of the map: follows it when the map pans. */
		public static final int MODE_MAP = 0;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public int mode = MODE_MAP;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
