/*
 * Scales widgets from a 480x800 reference layout to the real screen. The constructor derives
 * separate X and Y factors, and scaleButton and scaleLayout multiply the background drawable's
 * minimum size by those factors. For example, on a 720x1280 screen scaleX is 1.5 and scaleY is
 * 1.6, so a 100x50 background becomes 150x80.
 */
package kr.cyvavan.Util;

import android.widget.Button;
import android.widget.LinearLayout;

// Android 기기 해상도에 대한 UI Scaling 비율을 구해오고 scaling을 수행하는 유틸클래스
public final class ScreenScaler {
	public double scaleX;
	public double scaleY;
	private double referenceWidth = 480.0;
	private double referenceHeight = 800.0;
	
	/*
	 * ScreenScaler란?
	 * UI 라이브러리의 Scaling 비율 조회 및 수행 기능을 담당 
	 */
	public ScreenScaler(double width, double height) {
		scaleX = width / referenceWidth;
		scaleY = height / referenceHeight;
	}
	
	public final void scaleButton(Button button) {
		// A view without a background drawable throws NullPointerException here.
		double minWidth = button.getBackground().getMinimumWidth();
		double minHeight = button.getBackground().getMinimumHeight();
		
		// The cast truncates, so 1.5 * 33 = 49.5 becomes 49.
		int toWidth = (int)(scaleX * minWidth);
		int toHeight = (int)(scaleY * minHeight);
		
		button.setWidth(toWidth);
		button.setHeight(toHeight);
	}
	
	public final void scaleLayout(LinearLayout layout) {
		double minWidth = layout.getBackground().getMinimumWidth();
		double minHeight = layout.getBackground().getMinimumHeight();
		
		int toWidth = (int)(scaleX * minWidth);
		int toHeight = (int)(scaleY * minHeight);
		
		// Replaces the layout's existing params entirely, so any earlier weight or margins are
		// lost.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toWidth, toHeight);
		
		layout.setLayoutParams(params);
	}
}
