/*
 * Shows five tab buttons from the English layout. Each tap vibrates, highlights the chosen tab and
 * starts its activity without a transition animation. setTabChange swaps every button's background
 * between "on" and "off" images and then passes each button to the ScreenScaler built from the
 * device size given to the constructor. The context must be an Activity, because it is cast to
 * Activity in the constructor and on every tap.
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
 * English tab bar view
 */
public final class EnglishTabBar extends LinearLayout implements View.OnClickListener
{
	/**
	 * Built from the device pixel size passed to the constructor; setTabChange uses it on every
	 * button.
	 */
	private ScreenScaler viewFormatter;
	private Vibrator vibrator;
	private Context context;
	private View tabView;
	private Button tab01Button, tab02Button, tab03Button, tab04Button, tab05Button;
	
	/**
	 * The context is cast to Activity in this constructor and in onClick, so any other context
	 * type throws ClassCastException.
	 */
	public EnglishTabBar(Context context, double devicePixcelWidth, double devicePixcelHeight)
	{
		super(context);
		
		// 변수 할당
		this.context = context;
		// The same params object is used both for this layout and for the inflated child, so both
		// fill their parent.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParams);
		
		// inflate layout
		tabView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_bar_english, null);
		// The child was inflated without a parent, so the XML root's own layout params are
		// dropped; this sets them explicitly.
		tabView.setLayoutParams(layoutParams);
		
		viewFormatter = new ScreenScaler(devicePixcelWidth, devicePixcelHeight);
		// Used for the 50 ms buzz on each tap; vibrating requires the VIBRATE permission.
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
		((Activity) EnglishTabBar.this.context).overridePendingTransition(0, 0);
	}
	
	@Override
	public final void onClick(View v)
	{
		// Vibrates before the switch, so a click on any view routed here buzzes even if its id
		// matches no tab.
		vibrator.vibrate(50);
		
		switch (v.getId())
		{
		case R.id.tab01:
			{
				// The highlight is changed before the activity starts, so this bar already shows
				// the chosen tab if the same instance stays on screen.
				setTabChange(1);
				
				Intent intent = new Intent(context, CaminoActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and finishes
				// the activities above it; NEW_TASK permits starting from any context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		                | Intent.FLAG_ACTIVITY_SINGLE_TOP
		                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(0, 0);
				
			}
			break;
			
		case R.id.tab02:
	
			setTabChange(2);
	
			// Tab 2 opens Camino, and tab 1 opens CaminoActivity; these are two different classes.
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
			// Tab 4 opens CaptureActivity from the QR code package.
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
		// Exactly one button gets its "on" image and the other four get "off"; for example, tab 3
		// lights only tab03Button.
		switch (tab)
		{
		case 1:
			tab01Button.setBackgroundResource(R.drawable.bom_icon01on);
			tab02Button.setBackgroundResource(R.drawable.bom_icon02off);
			tab03Button.setBackgroundResource(R.drawable.bom_icon03off);
			tab04Button.setBackgroundResource(R.drawable.bom_icon04off);			
			tab05Button.setBackgroundResource(R.drawable.bom_icon05off);
			break;
			
		case 2:
			tab01Button.setBackgroundResource(R.drawable.bom_icon01off);
			tab02Button.setBackgroundResource(R.drawable.bom_icon02on);
			tab03Button.setBackgroundResource(R.drawable.bom_icon03off);
			tab04Button.setBackgroundResource(R.drawable.bom_icon04off);
			tab05Button.setBackgroundResource(R.drawable.bom_icon05off);
			
			break;
			
		case 3:
			tab01Button.setBackgroundResource(R.drawable.bom_icon01off);
			tab02Button.setBackgroundResource(R.drawable.bom_icon02off);
			tab03Button.setBackgroundResource(R.drawable.bom_icon03on);
			tab04Button.setBackgroundResource(R.drawable.bom_icon04off);			
			tab05Button.setBackgroundResource(R.drawable.bom_icon05off);
			break;
			
		case 4:
			tab01Button.setBackgroundResource(R.drawable.bom_icon01off);
			tab02Button.setBackgroundResource(R.drawable.bom_icon02off);
			tab03Button.setBackgroundResource(R.drawable.bom_icon03off);
			tab04Button.setBackgroundResource(R.drawable.bom_icon04on);			
			tab05Button.setBackgroundResource(R.drawable.bom_icon05off);
			break;
			
		case 5:
			tab01Button.setBackgroundResource(R.drawable.bom_icon01off);
			tab02Button.setBackgroundResource(R.drawable.bom_icon02off);
			tab03Button.setBackgroundResource(R.drawable.bom_icon03off);
			tab04Button.setBackgroundResource(R.drawable.bom_icon04off);			
			tab05Button.setBackgroundResource(R.drawable.bom_icon05on);
			break;
			
		// An index outside 1 to 5 leaves all the backgrounds unchanged.
		default:
			break;
		}		
		// Runs after the backgrounds are set, and it also runs for an out-of-range index, so all
		// five buttons are always passed to the scaler.
		viewFormatter.scaleButton(tab01Button);
		viewFormatter.scaleButton(tab02Button);
		viewFormatter.scaleButton(tab03Button);
		viewFormatter.scaleButton(tab04Button);
		viewFormatter.scaleButton(tab05Button);
	}
}
