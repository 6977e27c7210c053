/*
 * A SurfaceView meant for a camera preview, whose holder reports surface events to a
 * CameraSurfaceCallback created with this view.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CustomCameraView
  extends SurfaceView
{
  Camera camera;
  SurfaceHolder holder;
  /**
   * Created during field initialisation, before the constructors call initSurface, so it exists by
   * the time it is added to the holder.
   */
  SurfaceHolder.Callback holderCallback = new CameraSurfaceCallback(this);
  
  public CustomCameraView(Context context)
  {
    super(context);
    initSurface();
  }
  
  public CustomCameraView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initSurface();
  }
  
  private void initSurface()
  {
    holder = getHolder();
    // Type 3 is SURFACE_TYPE_PUSH_BUFFERS.
    holder.setType(3);
    holder.addCallback(holderCallback);
    // Color 0 makes the view's own background fully transparent.
    setBackgroundColor(0);
  }
  
  public void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }
}
