/*
 * A TextView drawn scaled about its centre by a settable factor, as the image view does, that also
 * gains a text shadow once a scale is set.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView
  extends TextView
{
  private float scale = 1.0F;
  
  public CustomTextView(Context context)
  {
    super(context);
  }
  
  public CustomTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public CustomTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public float getScale()
  {
    return scale;
  }
  
  protected void onDraw(Canvas canvas)
  {
    Matrix matrix = canvas.getMatrix();
    int pivotX = getWidth() / 2;
    int pivotY = getHeight() / 2;
    // Pre-scaling around the centre keeps the text centred as it shrinks or grows; 1.0 leaves the
    // drawing unchanged.
    matrix.preScale(scale, scale, pivotX, pivotY);
    canvas.setMatrix(matrix);
    super.onDraw(canvas);
  }
  
  /**
   * Besides storing the factor, each call sets a shadow of radius 1, offset one pixel to the
   * right; no redraw is requested here.
   */
  public void setScale(float scale)
  {
    this.scale = scale;
    setShadowLayer(1.0F, 1.0F, 0.0F, Color.parseColor("#E8E6E3"));
  }
}
