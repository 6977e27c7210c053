/*
 * An ImageView that draws its image scaled about its own centre by a settable factor, with 1.0 as
 * the unscaled default.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImgView
  extends ImageView
{
  private float scale = 1.0F;
  
  public CustomImgView(Context context)
  {
    super(context);
  }
  
  public CustomImgView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public CustomImgView(Context context, AttributeSet attrs, int defStyle)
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
    // The scale goes into the canvas matrix before the ImageView draws, around the centre; 0.5 on
    // a 100 by 100 view shrinks the image toward (50, 50).
    matrix.preScale(scale, scale, pivotX, pivotY);
    canvas.setMatrix(matrix);
    super.onDraw(canvas);
  }
  
  /**
   * Only stores the factor; nothing here requests a redraw, so the new scale shows on the next
   * draw.
   */
  public void setScale(float scale)
  {
    this.scale = scale;
  }
}
