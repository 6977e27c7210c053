/*
 * Shows a map image in an ImageView that can be panned with one finger and pinch-zoomed with two.
 * It also draws pins, extra markers and a label bubble, each placed from image-space coordinates.
 * Touch events update imageMatrix; after each event, clampMatrix keeps the image within bounds and
 * recomputes the screen positions of the list tap boxes, pins and markers from the resulting scale
 * and translation, which onDraw then paints. initMatrix runs on first layout and whenever a new
 * image is set, fitting the image to the view width and decoding the pin and label bitmaps. A tap
 * on a pin shows its title from the content list and a tap on the label opens a details screen,
 * while in list mode a tap on a box opens the course screen instead.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import kr.cyvavan.Camino.CouseActivity;
import kr.cyvavan.Camino.CouseDetailsActivity;
import kr.cyvavan.Camino.R;
import kr.cyvavan.Object.CourseItem;

public class ZoomInController extends ImageView implements
		View.OnTouchListener {

	/**
	 * Touch modes: DRAG follows one finger, ZOOM follows a two-finger pinch, and NONE ignores
	 * moves until the next touch-down.
	 */
	private final static int NONE = 0;
	private final static int DRAG = 1;
	private final static int ZOOM = 2;
	Context context;
	/**
	 * CourseItem entries, matched against keys by contentUid to find a pin's title and, in
	 * openDetails, its position.
	 */
	private ArrayList contentList;
	private Bitmap markBitmap;
	private Bitmap baseLabelBitmap;
	Paint paint;
	Bitmap labelBitmap;
	/**
	 * Pin positions in image pixels, parallel to keys; the layout methods map them to screen
	 * coordinates.
	 */
	int[] pointXs;
	int[] pointYs;
	int tabNumber;
	int titleIndex;
	boolean listMode;
	String[] keys;
	int mapType;
	int[] markerXs;
	int[] markerYs;
	Location location;
	Bitmap markerBitmap;
	int imageWidth;
	int imageHeight;
	/**
	 * Last scale and translation passed to a layout method; onTouch reuses them to place the label
	 * when a pin is tapped.
	 */
	float scaleX;
	float transX;
	float scaleY;
	float transY;
	// These matrices will be used to move and zoom image
	private Matrix imageMatrix;
	private Matrix savedMatrix;

	// Current touch state: NONE, DRAG or ZOOM
	private int touchMode = NONE;
	
	/**
	 * Matrix stored by the last clampMatrix run; a zoom past scale 1 snaps back to its values.
	 */
	private Matrix baseMatrix;
	// Remember some things for dragging and zooming
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDistance = 1f;
	private boolean initialized = false;

	float downX = 0;
	float downY = 0;

	float panX = 0;
	float panY = 0;
	float defaultWidth = 210;
	float defaultHeight = 220;
	float markX = 0;
	float markY = 0;
	float pivotX = 0;
	float pivotY = 0;

	/**
	 * Screen-space top-left corners of the 200 by 100 px tap boxes used in list mode, one per pin.
	 */
	private ArrayList listPoints;

	/**
	 * Screen-space top-left corners used both to draw each pin bitmap and to hit-test taps on it.
	 */
	private ArrayList markPoints;

	/**
	 * Holds at most one point, the top-left corner of the label bubble for selectedIndex.
	 */
	private ArrayList labelPoints;

	/**
	 * Screen positions of the extra markers; this stays null until setMarkers creates it.
	 */
	private ArrayList markerPoints;
	/**
	 * Index into pointXs, pointYs and keys of the pin whose label is shown; it must be in range
	 * whenever layoutPins runs.
	 */
	int selectedIndex = 0;
	private boolean labelVisible = false;
	private String labelText = "";
	boolean hasMarkers;

	public ZoomInController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomInController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor sets the context, points and keys and creates the point lists; the two
	 * XML constructors leave them null.
	 */
	public ZoomInController(Context context, int[] pointXs, int[] pointYs,
			String[] keys, boolean listMode, int mapType) {
		super(context);
		this.context = context;
		this.pointXs = pointXs;
		this.pointYs = pointYs;
		this.listMode = listMode;
		this.keys = keys;
		this.mapType = mapType;
		this.hasMarkers = false;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
			this.setOnTouchListener(this);
			// The MATRIX scale type makes the view draw the drawable through the image matrix,
			// which pan and zoom modify.
			this.setScaleType(ImageView.ScaleType.MATRIX);
		
		markPoints = new ArrayList(); 
		labelPoints = new ArrayList();
		listPoints = new ArrayList();
	}

	/** Determine the space between the first two fingers */
	private static float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1; pointers 30 px apart in x and 40 px apart
		// in y give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private String findLabel(int index) {
		// Returns the title of the first item whose contentUid equals keys[index]. It returns an
		// empty string when the list is empty, the key is null or nothing matches.
		String result = "";
		if (contentList != null && contentList.size() > 0) {
			for (int i = 0; i < contentList.size(); i++) {
				CourseItem item = (CourseItem) contentList.get(i);
				if (keys[index] != null) {
					if (item.contentUid.equals(keys[index])) {
						result = item.contentTitle;
						break;
					}
				}
			}
		}

		return result;
	}
			

	/**
	 * Resets all three matrices, fits the drawable to the view and lays out the overlays; it needs
	 * the view's size, which is zero before layout.
	 */
	private void initMatrix() {
		imageMatrix = new Matrix();
		savedMatrix = new Matrix();
		baseMatrix = new Matrix();
		// Clamping here also records the clamped matrix as baseMatrix.
		clampMatrix(imageMatrix, this);
		setImageMatrix(imageMatrix);
		float values[] = new float[9];
		imageMatrix.getValues(values);
		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();
		Drawable drawable = getDrawable();
		
		if (drawable != null) {
			int bitmapWidth = drawable.getIntrinsicWidth();
			int bitmapHeight = drawable.getIntrinsicHeight();
			
			
			Log.e("ImageInfo", "w : " + String.valueOf(bitmapWidth) + " h : "
					+ String.valueOf(bitmapHeight));
			values[Matrix.MTRANS_X] = 0;
			values[Matrix.MTRANS_Y] = 0;
			// Only images wider than the view are shrunk, to exactly the view width, and narrower
			// ones keep scale 1; a 1000 px bitmap in a 500 px view gets scale 0.5 on both axes.
			if (bitmapWidth > viewWidth) {
				values[Matrix.MSCALE_X] = (float) viewWidth / (float) bitmapWidth;
				values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X];
				if ((int) (bitmapWidth * values[Matrix.MSCALE_X]) > viewWidth) {
					values[Matrix.MSCALE_X] = (float) viewWidth
							/ (float) bitmapWidth;
					values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X];
				}
			}
			int fittedWidth = (int) (bitmapWidth * values[Matrix.MSCALE_X]);
			int fittedHeight = (int) (bitmapHeight * values[Matrix.MSCALE_Y]);

			// Centres the image on any axis where it is smaller than the view; a fitted height of
			// 400 in a 700 px view gives a y offset of 350 - 200 = 150.
			if (fittedWidth < viewWidth) {
				values[Matrix.MTRANS_X] = viewWidth / 2.0F - fittedWidth / 2.0F;
			}
			if (fittedHeight < viewHeight) {
				values[Matrix.MTRANS_Y] = viewHeight / 2.0F - fittedHeight / 2.0F;
			}
			// For these map types the y offset is doubled to viewHeight - fittedHeight, which puts
			// the image's bottom on the view's bottom; heights of 700 and 400 give 300.
			if (this.mapType == 2 || this.mapType == 6 || this.mapType == 7 || this.mapType == 8) {
				values[Matrix.MTRANS_Y] = (viewHeight / 2.0F - fittedHeight / 2.0F) * 2.0F;
			}
			Log.e("ImageSize1", imageWidth + "*" + imageHeight);
			Log.e("ImageSize2", bitmapWidth + "*" + bitmapHeight);

			layoutListPoints(values[Matrix.MSCALE_X], values[Matrix.MTRANS_X],
					values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]);
			
			// The pin and label bitmaps are decoded only at the end of this method, so on the
			// first run pins are not laid out here.
			if (markBitmap != null && baseLabelBitmap != null) {
				layoutPins(values[Matrix.MSCALE_X], values[Matrix.MTRANS_X],
						values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]);
			}
			if (hasMarkers && markerBitmap != null) {
				layoutMarkers(values[Matrix.MSCALE_X], values[Matrix.MTRANS_X],
						values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]);
			}
			imageMatrix.setValues(values);
			this.setImageMatrix(imageMatrix);

		}

		this.labelVisible = false;
		// Decoded after layout, so these bitmaps are ready for the next run of this method and for
		// clampMatrix.
		markBitmap = BitmapFactory.decodeResource(this.getContext()
				.getResources(), R.drawable.mk);
		baseLabelBitmap = BitmapFactory.decodeResource(this.getContext()
				.getResources(), R.drawable.con_bg25);
		labelBitmap = baseLabelBitmap;
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// Text size in pixels for the label title; onDraw and the label-width check in onTouch
		// both measure text with this paint.
		paint.setTextSize(23);
		paint.setAntiAlias(true);
	}

	/**
	 * Maps each marker from image pixels to screen pixels with the same offset formula as
	 * layoutPins, using the marker bitmap's size, and records the transform in the shared scale
	 * and translation fields.
	 */
	private void layoutMarkers(float scale, float tX, float sY, float tY) {
		this.scaleX = scale;
		this.transX = tX;
		this.scaleY = sY;
		this.transY = tY;

		if (markerXs == null || markerXs.length <= 0 || markerYs == null
				|| markerYs.length <= 0) {
			return;
		}
		this.markerPoints.clear();
		for (int i = 0; i < markerXs.length; i++) {
			PointF point = new PointF();
			point.set((markerXs[i] - (markerBitmap.getWidth() - markerBitmap
					.getWidth() * this.scaleX)) * scale + tX,
					(markerYs[i] - markerBitmap.getHeight() - (markerBitmap
							.getHeight() - markerBitmap.getHeight() * sY) * 2)
							* sY + tY);
			this.markerPoints.add(point);
		}

	}
	/**
	 * Brings the matrix back into range after a gesture and rescales or recentres it. It then lays
	 * out the overlays again and stores the result in both the matrix and baseMatrix.
	 */
	private void clampMatrix(Matrix matrix, ImageView imageView) {

		float currentValues[] = new float[9];
		matrix.getValues(currentValues);
		
		float defaultValues[] = new float[9];
		this.baseMatrix.getValues(defaultValues);
		
		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();

		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			int bitmapWidth = drawable.getIntrinsicWidth();
			int bitmapHeight = drawable.getIntrinsicHeight();
			
		
			
			int fittedWidth = (int) (bitmapWidth * currentValues[Matrix.MSCALE_X]);
			int fittedHeight = (int) (bitmapHeight * currentValues[Matrix.MSCALE_Y]);

			// Keeps the translation between viewWidth - fittedWidth and 0, so a larger image
			// cannot be dragged past its edges; with a fitted width of 800 in a 500 px view, x
			// stays in [-300, 0].
			if (currentValues[Matrix.MTRANS_X] < viewWidth - fittedWidth) {
				currentValues[Matrix.MTRANS_X] = viewWidth - fittedWidth;
			}
			if (currentValues[Matrix.MTRANS_Y] < viewHeight - fittedHeight) {
				currentValues[Matrix.MTRANS_Y] = viewHeight - fittedHeight;
			}
			if (currentValues[Matrix.MTRANS_X] > 0) {
				currentValues[Matrix.MTRANS_X] = 0;
			}
			if (currentValues[Matrix.MTRANS_Y] > 0) {
				currentValues[Matrix.MTRANS_Y] = 0;
			}
			
			// A scale above 1 on either axis discards this gesture's scale and translation and
			// restores the values of the stored base matrix.
			if(currentValues[Matrix.MSCALE_X] > 1 || currentValues[Matrix.MSCALE_Y] > 1) {
				currentValues[Matrix.MSCALE_X] = defaultValues[Matrix.MSCALE_X];
				currentValues[Matrix.MSCALE_Y] = defaultValues[Matrix.MSCALE_Y];
				currentValues[Matrix.MTRANS_X] = defaultValues[Matrix.MTRANS_X];
				currentValues[Matrix.MTRANS_Y] = defaultValues[Matrix.MTRANS_Y];
			}
			
			// An image wider than the view cannot shrink below the fit-to-width scale; pinching a
			// 1000 px bitmap in a 500 px view to 0.3 gives a width of 300, so the scale returns to
			// 0.5. Images no wider than the view are held at scale 1 or more.
			if (bitmapWidth > viewWidth) {
				if (fittedWidth < viewWidth) {
					currentValues[Matrix.MSCALE_X] = (float) viewWidth
							/ (float) bitmapWidth;
					currentValues[Matrix.MSCALE_Y] = currentValues[Matrix.MSCALE_X];
					if ((int) (bitmapWidth * currentValues[Matrix.MSCALE_X]) > viewWidth) {
						currentValues[Matrix.MSCALE_X] = (float) viewWidth
								/ (float) bitmapWidth;
						currentValues[Matrix.MSCALE_Y] = currentValues[Matrix.MSCALE_X];
					}
				}

			} else {
				if(currentValues[Matrix.MSCALE_X] < 1) {
					currentValues[Matrix.MSCALE_X] = 1;
				}
				if(currentValues[Matrix.MSCALE_Y] < 1) {
					currentValues[Matrix.MSCALE_Y] = 1;
				}
				
			}

			fittedWidth = (int) (bitmapWidth * currentValues[Matrix.MSCALE_X]);
			fittedHeight = (int) (bitmapHeight * currentValues[Matrix.MSCALE_Y]);

			// Recentres after rescaling, on each axis where the image is still smaller than the
			// view.
			if (fittedWidth < viewWidth) {
				currentValues[Matrix.MTRANS_X] = viewWidth / 2.0F - fittedWidth / 2.0F;
			}
			if (fittedHeight < viewHeight) {
				currentValues[Matrix.MTRANS_Y] = viewHeight / 2.0F
						- fittedHeight / 2.0F;
			}
			// Laid out with the translation that the matrix gets. Before the first layout the view
			// has no size and the overlays are not placed.
			if (viewWidth > 0 && viewHeight > 0) {
				layoutListPoints(currentValues[Matrix.MSCALE_X],
						currentValues[Matrix.MTRANS_X],
						currentValues[Matrix.MSCALE_Y],
						currentValues[Matrix.MTRANS_Y]);
				layoutPins(currentValues[Matrix.MSCALE_X],
						currentValues[Matrix.MTRANS_X],
						currentValues[Matrix.MSCALE_Y],
						currentValues[Matrix.MTRANS_Y]);
				if (hasMarkers && markerBitmap != null) {
					layoutMarkers(currentValues[Matrix.MSCALE_X],
							currentValues[Matrix.MTRANS_X],
							currentValues[Matrix.MSCALE_Y],
							currentValues[Matrix.MTRANS_Y]);
				}
			}

			matrix.setValues(currentValues);
			// The clamped result becomes the new base, so the next zoom above 1 snaps back to this
			// state.
			this.baseMatrix.set(matrix);
		}

	}

	/**
	 * Starts the details screen for the item whose contentUid matches the selected pin's key,
	 * passing the whole list and that item's position. Each matching item starts its own activity,
	 * and the coordinates are added only when a location has been set.
	 */
	private void openDetails() {
		if (contentList != null && contentList.size() > 0) {
			for (int i = 0; i < contentList.size(); i++) {
				CourseItem item = (CourseItem) contentList.get(i);
				if (item.contentUid.equals(keys[selectedIndex])) {
					Intent intent = new Intent(context,
							CouseDetailsActivity.class);
					intent.putExtra("title", titleIndex);
					intent.putExtra("position", i);
					intent.putExtra("tabNumber", tabNumber);
					intent.putExtra("item", contentList);
					if (location != null) {
						intent.putExtra("lat", location.getLatitude());
						intent.putExtra("lon", location.getLongitude());
					}
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Maps each point from image pixels to the top-left corner of its 200 by 100 px list-mode tap
	 * box, and stores the transform in scaleX, transX, scaleY and transY.
	 */
	private void layoutListPoints(float scale, float tX, float sY, float tY) {
		this.scaleX = scale;
		this.transX = tX;
		this.scaleY = sY;
		this.transY = tY;

		if (pointXs == null || pointXs.length <= 0 || pointYs == null
				|| pointYs.length <= 0) {
			return;
		}
		this.listPoints.clear();
		for (int i = 0; i < pointXs.length; i++) {
			PointF point = new PointF();
			// With scale 0.5 and no translation, a point at (400, 400) gives x = (400 - 100) * 0.5
			// = 150 and y = (400 - 100 - 100) * 0.5 = 100.
			point.set((pointXs[i] - (200 - 200 * this.scaleX)) * scale + tX,
					(pointYs[i] - 100 - (100 - 100 * sY) * 2) * sY + tY);
			this.listPoints.add(point);
		}

	}

	/**
	 * Positions every pin from image pixels using the mark bitmap's size, then places the label
	 * for selectedIndex and requests a redraw; markBitmap and labelBitmap must be decoded first.
	 */
	private void layoutPins(float scale, float tX, float sY, float tY) {
		this.scaleX = scale;
		this.transX = tX;
		this.scaleY = sY;
		this.transY = tY;

		if (pointXs == null || pointXs.length <= 0 || pointYs == null
				|| pointYs.length <= 0) {
			return;
		}
		this.markPoints.clear();
		for (int i = 0; i < pointXs.length; i++) {
			PointF point = new PointF();
			markX = (pointXs[i] - (markBitmap.getWidth() - markBitmap
					.getWidth() * this.scaleX))
					* scale + tX;
			markY = (pointYs[i] - markBitmap.getHeight() - (markBitmap
					.getHeight() - markBitmap.getHeight() * sY) * 2)
					* sY + tY;
			point.set(markX, markY);
			this.markPoints.add(point);
		}
		this.labelPoints.clear();
		PointF point = new PointF();

		// The label starts at the selected pin's position, computed with the same formula as the
		// pins.
		this.labelX = (this.pointXs[this.selectedIndex] - (markBitmap
				.getWidth() - markBitmap.getWidth() * this.scaleX))
				* this.scaleX + this.transX;
		this.labelY = (this.pointYs[this.selectedIndex] - markBitmap.getHeight() - (markBitmap
				.getHeight() - markBitmap.getHeight() * this.scaleY) * 2)
				* this.scaleY + this.transY;
		
		// Shifts the label left by half its width plus 42 px, and by half the extra width a
		// widened label has over the base one. It is then raised so its bottom edge overlaps the
		// top half of the pin.
		this.labelX = labelX
				- (labelBitmap.getWidth() / 2) - 42 - ((labelBitmap.getWidth() - baseLabelBitmap.getWidth())/2);
		point.set(this.labelX, this.labelY - (labelBitmap.getHeight() - markBitmap.getHeight()/2));
		
		this.labelPoints.add(point);
		
		this.invalidate();

	}

	/**
	 * Screen position of the label's top-left corner, recomputed whenever the pins are laid out or
	 * a pin is tapped.
	 */
	float labelX;
	float labelY;

	/**
	 * Stores the values that openDetails passes on as extras; the location may be null, in which
	 * case the coordinates are left out.
	 */
	public final void setCourseInfo(int titleIndex, int tabNumber,
			Location location) {
		this.titleIndex = titleIndex;
		this.tabNumber = tabNumber;
		this.location = location;

	}

	/**
	 * Turns on the extra markers; their screen positions are computed only on the next run of
	 * initMatrix or clampMatrix.
	 */
	public final void setMarkers(int[] markerXs, int[] markerYs) {
		this.markerBitmap = BitmapFactory
				.decodeResource(this.getContext().getResources(),
						R.drawable.markerp01);

		this.markerXs = markerXs;
		this.markerYs = markerYs;
		this.hasMarkers = true;
		this.markerPoints = new ArrayList();
	}

	/**
	 * In list mode only the image is drawn; otherwise markers, then pins, then the label are
	 * drawn, so later layers cover earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!listMode) {

			if (hasMarkers && markerPoints != null && markerPoints.size() > 0) {
				for (int i = 0; i < this.markerPoints.size(); i++) {
					PointF point = (PointF) this.markerPoints.get(i);
					if (markerBitmap != null) {
						canvas.drawBitmap(this.markerBitmap, point.x, point.y,
								null);
					}
				}
			}
			if (markBitmap != null && markPoints != null
					&& markPoints.size() > 0) {
				for (int i = 0; i < this.markPoints.size(); i++) {
					PointF point = (PointF) this.markPoints.get(i);
					canvas.drawBitmap(this.markBitmap, point.x, point.y, null);
				}
			}

			if (this.labelBitmap != null && this.labelVisible && this.labelPoints != null
					&& this.labelPoints.size() > 0) {
				PointF point = (PointF) this.labelPoints.get(0);
				canvas.drawBitmap(this.labelBitmap, point.x, point.y, null);
				float textWidth = paint.measureText(this.labelText, 0,
						this.labelText.length());

				
				// Centres the title horizontally in the label and places its baseline a third of
				// the label height plus 5 px below the label's top.
				canvas.drawText(this.labelText, point.x
						+ ((labelBitmap.getWidth() - textWidth) / 2),
						point.y + (labelBitmap.getHeight() / 3) + 5, paint);

			}
		}
	}

	/**
	 * The first layout is the first time the view has a size, so the matrix is set up here once;
	 * setting a new image clears the flag.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!this.initialized) {
			this.initMatrix();
			this.initialized = true;
		}

	}

	/**
	 * Turns touch events into a pan, a pinch zoom or a tap. Events that do not end in a tap finish
	 * with the matrix clamped and applied, and every event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.e("aaaa", "" + event.getX());
			downX = event.getX();
			downY = event.getY();

			// Saving the matrix at touch-down lets each move apply the total offset since then,
			// instead of adding up per-move steps.
			savedMatrix.set(imageMatrix);

			startPoint.set(event.getX(), event.getY());

			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
			Log.e("터치", "X : " + event.getX() + " Y : " + event.getY());
			// After a second finger lifts the mode is NONE, so the release that ends a pinch is
			// not taken as a tap; nor is a release more than 10 px from the touch-down, which ends
			// a pan.
			if (touchMode != NONE && Math.abs(event.getX() - downX) <= 10
					&& Math.abs(event.getY() - downY) <= 10) {
				if (this.listMode) {
					if (listPoints != null && listPoints.size() > 0) {
						for (int i = 0; i < listPoints.size(); i++) {
							PointF point = (PointF) listPoints.get(i);

							if (point.x <= event.getX()
									&& event.getX() <= point.x + 200
									&& point.y <= event.getY()
									&& event.getY() <= point.y + 100) {

								this.openCourse(i);
								return true;
							}

						}
					}
				} else {

					// Pins are tested before the label and the first pin whose bitmap box contains
					// the tap wins, so a tap on a pin under the label selects that pin.
					if (markPoints != null && markPoints.size() > 0) {

						for (int i = 0; i < markPoints.size(); i++) {
							PointF point = (PointF) markPoints.get(i);

							if (point.x <= event.getX()
									&& event.getX() <= point.x
											+ markBitmap.getWidth()
									&& point.y <= event.getY()
									&& event.getY() <= point.y
											+ markBitmap.getHeight()) {
								this.selectedIndex = i;
								labelPoints.clear();
								this.labelVisible = true;
								PointF newPoint = new PointF();

								this.labelText = findLabel(i);

								float textWidth = paint.measureText(
										this.labelText, 0, this.labelText.length());
								// A title wider than the base label gets a stretched copy 30 px
								// wider than the text; text measuring 200 px on a 150 px label
								// gives a 230 px label.
								if (baseLabelBitmap.getWidth() < textWidth) {
									this.labelBitmap = Bitmap
											.createScaledBitmap(
													baseLabelBitmap,
													(int) (textWidth + 30),
													baseLabelBitmap.getHeight(),
													false);
								} else {

									this.labelBitmap = baseLabelBitmap;
								}
								// Uses the transform last stored by a layout method, so the label
								// lines up with the pins as they are drawn.
								this.labelX = (this.pointXs[this.selectedIndex] - (markBitmap
										.getWidth() - markBitmap.getWidth() * this.scaleX))
										* this.scaleX + this.transX;
								this.labelY = (this.pointYs[this.selectedIndex] - markBitmap.getHeight() - (markBitmap
										.getHeight() - markBitmap.getHeight() * this.scaleY) * 2)
										* this.scaleY + this.transY;
								
								this.labelX = labelX
										- (labelBitmap.getWidth() / 2) - 42 - ((labelBitmap.getWidth() - baseLabelBitmap.getWidth())/2);
								
								newPoint.set(this.labelX, this.labelY - (labelBitmap.getHeight() - markBitmap.getHeight()/2));
								this.labelPoints.add(newPoint);

								Log.e("CLICK", "" + i);

								this.invalidate();
								return true;
							}

						}
					}

					// The label's tap box uses the current label width but the base label height.
					if (labelVisible && labelPoints != null && labelPoints.size() > 0) {

						
							PointF point = (PointF) labelPoints.get(0);

							if (point.x <= event.getX()
									&& event.getX() <= point.x
											+ labelBitmap.getWidth()
									&& point.y <= event.getY()
									&& event.getY() <= point.y
											+ baseLabelBitmap.getHeight()) {
								this.openDetails();
								return true;
							}

						
					}

				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				imageMatrix.set(savedMatrix);
				// create the translation in the matrix
				imageMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (touchMode == ZOOM) {
				// pinch zooming
				float newDist = spacing(event);
				// Fingers 10 px apart or closer are ignored, which keeps the scale ratio from
				// being driven by a tiny distance.
				if (newDist > 10f) {

					imageMatrix.set(savedMatrix);

					// The scale is relative to the finger spacing at the second touch-down and is
					// applied to the saved matrix; spacing that grows from 100 px to 150 px zooms
					// by 1.5 around the midpoint.
					float scale = (newDist / oldDistance);
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

				}

			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After any extra finger lifts, moves are ignored until a new touch-down, so the
			// remaining finger does not pan.
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDistance = spacing(event);
			// Zoom starts only when the two fingers are more than 10 px apart; otherwise the touch
			// mode stays as it was.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);

				touchMode = ZOOM;
			}
			break;
		}

		clampMatrix(imageMatrix, view);
		view.setImageMatrix(imageMatrix); // display the transformation on screen

		return true; // indicate event was handled
	}

	public void setContentList(ArrayList contentList) {
		this.contentList = contentList;
	}

	/**
	 * Records the bitmap's size and fits the new image at once instead of waiting for the next
	 * layout.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {

			this.imageWidth = bm.getWidth();

			this.imageHeight = bm.getHeight();
		}
		this.initialized = false;
		this.initMatrix();
	}

	/**
	 * Fits a new drawable at once, the same way as setImageBitmap, without recording its size.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.initialized = false;
		this.initMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		this.initialized = false;
		this.initMatrix();
	}

	/* 현재페이지 > 메인으로 이동시키기 */
	public void openCourse(int position) {
		// The flags reuse an existing course screen and clear the activities above it, and
		// NEW_TASK allows starting from a non-activity Context; the tab number is always 1.
		Intent intent = new Intent(context, CouseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("position", position);
		intent.putExtra("tabNumber", 1);
		context.startActivity(intent);
		
	}
}
