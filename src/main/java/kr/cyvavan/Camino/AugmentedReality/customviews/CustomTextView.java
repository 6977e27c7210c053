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
  
  public CustomTextView(Context paramContext)
  {
    super(paramContext);
  }
  
  public CustomTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public CustomTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public float getScale()
  {
    return scale;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    Matrix localMatrix = paramCanvas.getMatrix();
    float f1 = scale;
    float f2 = scale;
    int i = getWidth() / 2;
    int j = getHeight() / 2;
    // Scales about the view centre, so the text shrinks in place rather than toward its top left.
    localMatrix.preScale(f1, f2, i, j);
    paramCanvas.setMatrix(localMatrix);
    super.onDraw(paramCanvas);
  }
  
  public void setScale(float paramFloat)
  {
    scale = paramFloat;
    // Every scale change also reapplies a light shadow of radius 1, shifted 1 px right.
    int i = Color.parseColor("#E8E6E3");
    setShadowLayer(1.0F, 1.0F, 0.0F, i);
  }
}
