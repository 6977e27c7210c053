/*
 * Activity that only shows the test_zoom_layout layout and has no behaviour of its own.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.os.Bundle;

public class Text_Zoom extends Activity{
	
	
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.test_zoom_layout);
	  }

}
