/*
 * Shows five tab buttons from the Hangul layout. Each tap vibrates, highlights the chosen tab and
 * starts the matching activity without a transition animation. setTabChange switches one button to
 * its "on" image, resets the other four to their plain images, and then scales all five through a
 * ScreenScaler built from the constructor's device size. The context must be an Activity, since it
 * is cast to Activity in the constructor and on each tap.
 */
package kr.cyvavan.Camino.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import kr.cyvavan.Camino.Camino;
import kr.cyvavan.Camino.CaminoActivity;
import kr.cyvavan.Camino.MyStampActivity;
import kr.cyvavan.Camino.R;
import kr.cyvavan.Camino.SettingActivity;
import kr.cyvavan.QRcode.CaptureActivity;
import kr.cyvavan.Util.ScreenScaler;

/**
 * Hangul tab bar view
 */
public final class HangulTabBar extends LinearLayout implements View.OnClickListener
{
	/**
	 * Created from the device width and height given to the constructor; every setTabChange call
	 * passes all five buttons through it.
	 */
	private ScreenScaler viewFormatter;
	private Vibrator vibrator;
	private Context context;
	private View tabView;
	private Button tab01Button, tab02Button, tab03Button, tab04Button, tab05Button;
	
	/**
	 * The context is cast to Activity both here and in onClick, so a non-Activity context throws
	 * ClassCastException.
	 */
	public HangulTabBar(Context context, double devicePixcelWidth, double devicePixcelHeight)
	{
		super(context);
		
		// 변수 할당
		this.context = context;
		// One params object is shared by this layout and the inflated child, so both fill their
		// parent.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParams);
		
		// inflate layout
		tabView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_bar_hangul, null);
		// The layout was inflated with a null root, so its XML root params are ignored and must be
		// set here.
		tabView.setLayoutParams(layoutParams);
		
		viewFormatter = new ScreenScaler(devicePixcelWidth, devicePixcelHeight);
		// Supplies the 50 ms vibration on each tap; this requires the VIBRATE permission.
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		
		// iniitialize buttons
		tab01Button = (Button) tabView.findViewById(R.id.tab01);
		tab01Button.setOnClickListener(this);
		
		tab02Button = (Button) tabView.findViewById(R.id.tab02);
		tab02Button.setOnClickListener(this);
		
		tab03Button = (Button) tabView.findViewById(R.id.tab03);
		tab03Button.setOnClickListener(this);
		
		tab04Button = (Button) tabView.findViewById(R.id.tab04);
		tab04Button.setOnClickListener(this);
		
		tab05Button = (Button) tabView.findViewById(R.id.tab05);
		tab05Button.setOnClickListener(this);
		
		// add child
		this.addView(tabView);
		((Activity) HangulTabBar.this.context).overridePendingTransition(0, 0);
	}
	
	@Override
	public final void onClick(View v)
	{
		// The vibration happens before the id is checked, so it occurs even when the id matches no
		// tab.
		vibrator.vibrate(50);
		
		switch (v.getId())
		{
		case R.id.tab01:
			{
				// The highlight changes before the launch, so this bar is already correct if the
				// same instance remains visible.
				setTabChange(1);
				
				Intent intent = new Intent(context, CaminoActivity.class);
				// SINGLE_TOP with CLEAR_TOP brings back an existing instance and finishes the
				// activities above it; NEW_TASK allows launching from any context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		                | Intent.FLAG_ACTIVITY_SINGLE_TOP
		                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(0, 0);
				
			}
			break;
			
		case R.id.tab02:
	
			setTabChange(2);
	
			// Tab 2 starts Camino, and tab 1 starts CaminoActivity; the two classes are different.
			Intent intent = new Intent(context, Camino.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(0, 0);
			
			break;
			
		case R.id.tab03:
			
			setTabChange(3);
			Intent intent_stamp = new Intent(context, MyStampActivity.class);
			intent_stamp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent_stamp);
			((Activity)context).overridePendingTransition(0, 0);
			
			break;
			
		case R.id.tab04:
		{
			setTabChange(4);
			// Tab 4 starts CaptureActivity from the QR code package.
			Intent intent_qr = new Intent(context, CaptureActivity.class);
			intent_qr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent_qr);
			((Activity)context).overridePendingTransition(0, 0);

		}
			break;
			
		case R.id.tab05:
		{
			setTabChange(5);
			Intent intent_setting = new Intent(context, SettingActivity.class);
			intent_setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent_setting);
			((Activity)context).overridePendingTransition(0, 0);
		}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 버튼 select 변경 
	 * @param tab - index
	 */
	public final void setTabChange(int tab)
	{
		// Images ending in "on" mark the chosen tab; for example, tab 2 sets m_t02on and the plain
		// images on the rest.
		switch (tab)
		{
		case 1:
			tab01Button.setBackgroundResource(R.drawable.m_t01on);
			tab02Button.setBackgroundResource(R.drawable.m_t02);
			tab03Button.setBackgroundResource(R.drawable.m_t03);
			tab04Button.setBackgroundResource(R.drawable.m_t04);			
			tab05Button.setBackgroundResource(R.drawable.m_t05);
			break;
			
		case 2:
			tab01Button.setBackgroundResource(R.drawable.m_t01);
			tab02Button.setBackgroundResource(R.drawable.m_t02on);
			tab03Button.setBackgroundResource(R.drawable.m_t03);
			tab04Button.setBackgroundResource(R.drawable.m_t04);
			tab05Button.setBackgroundResource(R.drawable.m_t05);
			
			break;
			
		case 3:
			tab01Button.setBackgroundResource(R.drawable.m_t01);
			tab02Button.setBackgroundResource(R.drawable.m_t02);
			tab03Button.setBackgroundResource(R.drawable.m_t03on);
			tab04Button.setBackgroundResource(R.drawable.m_t04);			
			tab05Button.setBackgroundResource(R.drawable.m_t05);
			break;
			
		case 4:
			tab01Button.setBackgroundResource(R.drawable.m_t01);
			tab02Button.setBackgroundResource(R.drawable.m_t02);
			tab03Button.setBackgroundResource(R.drawable.m_t03);
			tab04Button.setBackgroundResource(R.drawable.m_t04on);			
			tab05Button.setBackgroundResource(R.drawable.m_t05);
			break;
			
		case 5:
			tab01Button.setBackgroundResource(R.drawable.m_t01);
			tab02Button.setBackgroundResource(R.drawable.m_t02);
			tab03Button.setBackgroundResource(R.drawable.m_t03);
			tab04Button.setBackgroundResource(R.drawable.m_t04);			
			tab05Button.setBackgroundResource(R.drawable.m_t05on);
			break;
			
		// Any index other than 1 to 5 changes no background.
		default:
			break;
		}		
		// Scaling runs after the backgrounds change and also after an out-of-range index.
		viewFormatter.scaleButton(tab01Button);
		viewFormatter.scaleButton(tab02Button);
		viewFormatter.scaleButton(tab03Button);
		viewFormatter.scaleButton(tab04Button);
		viewFormatter.scaleButton(tab05Button);
	}
}
