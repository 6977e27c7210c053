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
  
  public CustomImgView(Context paramContext)
  {
    super(paramContext);
  }
  
  public CustomImgView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public CustomImgView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public float getScale()
  {
    return scale;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    // Takes the current canvas matrix, scales it, and writes it back before drawing.
    Matrix localMatrix = paramCanvas.getMatrix();
    float f1 = scale;
    float f2 = scale;
    int i = getWidth() / 2;
    int j = getHeight() / 2;
    // Scales about the view centre, so the image shrinks in place: a 100x40 view pivots at (50,
    // 20).
    localMatrix.preScale(f1, f2, i, j);
    paramCanvas.setMatrix(localMatrix);
    super.onDraw(paramCanvas);
  }
  
  public void setScale(float paramFloat)
  {
    scale = paramFloat;
  }
}
