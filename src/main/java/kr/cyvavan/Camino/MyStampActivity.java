/*
 * Stamp tour screen with three stacked panels: stampTab01 fades in on start, and the back button
 * and back key switch between stampTab02 and stampTab03. loadStampSummary requests per-course
 * stamp summaries. showStampList turns nine StampGroup entries into list rows built from the
 * CourseInfo arrays. applyStampSummary merges one group's stamps with the local stampList table
 * before showing them in the grid. Location updates run from onCreate or onResume until onPause,
 * and each new fix refreshes the grid adapter.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Camino.View.LoadingDialog;
import kr.cyvavan.Object.StampGroup;
import kr.cyvavan.Object.StampItem;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.course.CourseInfo;
import kr.cyvavan.database.StampDao;

public class MyStampActivity extends Activity implements LocationListener, OnClickListener{

	private Button backButton1;
	private Button backButton2;
	
	private TextView titleText;
	
	private ListView stampList;
	private GridView couseGrid;
	
	private HangulTabBar normalTabView;
	private EnglishTabBar englishTabView;
	
	TextView stampHeader;
	
	StampListAdapter stampAdapter;
	CourseStampAdapter gridAdapter;
	
	int language;
	
	private double screenWidth;
	private double screenHeight;
	
	private ScreenScaler screenLayout;
	private Animation fadeInAnimation;
	
	String locationService = Context.LOCATION_SERVICE;
    private LocationManager locationManager;
	/**
	 * Current fix; it stays null only if initLocation fails before reaching its fallback step.
	 */
	Location location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_stamp_view);
		
		// Always null on a fresh instance, so initLocation runs here on create; the onResume that
		// follows skips it because locationManager is already set.
		if(location == null) {
			initLocation();	
		}
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenLayout = new ScreenScaler(screenWidth, screenHeight);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		tabBar = (LinearLayout)findViewById(R.id.tabBar);
		stampTab01 = (LinearLayout)findViewById(R.id.stampTab01);
		stampTab02 = (LinearLayout)findViewById(R.id.stampTab02);
		stampTab03 = (LinearLayout)findViewById(R.id.stampTab03);

		
		backButton1 = (Button)findViewById(R.id.stamp_backBtn01);
		backButton1.setOnClickListener(this);
		backButton2 = (Button)findViewById(R.id.stamp_backBtn02);
		backButton2.setOnClickListener(this);

		stampHeader = (TextView)findViewById(R.id.c_stamp_tite);
		titleText = (TextView)findViewById(R.id.stampTitle_Text);

		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		// StampAnimationListener receives this activity; the same animation is replayed in
		// onResume.
		fadeInAnimation.setAnimationListener(new StampAnimationListener(this));
		stampTab01.startAnimation(fadeInAnimation);
		
		stampList = (ListView)findViewById(R.id.stamp_list);
		stampList.setDivider(null);
		stampList.setScrollingCacheEnabled(false);
		
		couseGrid = (GridView)findViewById(R.id.couse_grid);
	}
	
	Vibrator vibrator;
	
	private void initLocation() {
		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			locationManager = (LocationManager) getSystemService(locationService);
			
			// Updates come at most every 1000 ms and only after at least 1 m of movement, and are
			// delivered to onLocationChanged.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
	        		1000, // 1초
	                1, // 1M
	                MyStampActivity.this); // LocationListener
			
			String provider  = locationManager.getBestProvider(criteria, true);
			locationManager.isProviderEnabled(provider);
			
			// 마지막 위치를 얻지 못할 때 쓰는 기본 위치
			Location tempLocation = new Location("reverseGeocoded");
			// Lookup order is the GPS last fix, then the network last fix, then this default; any
			// exception during the lookup also falls back to the default.
			tempLocation.setLatitude(35.8237957);
			tempLocation.setLongitude(127.1537469);
			tempLocation.setAltitude(300);
			
			try {
				Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if(gpsLocation != null) {
					location = gpsLocation;
				}else if(networkLocation != null) {
					location = networkLocation;
				}else{
					location = tempLocation;
				}
			} catch(NullPointerException e) {
				location = tempLocation;
			} catch (SecurityException e) {
				location = tempLocation;
			} catch (IllegalArgumentException e) {
				location = tempLocation;
			} catch (Exception e) {
				location = tempLocation;
			}
		} catch (NullPointerException e) {
            System.out.println(e);
        } catch (SecurityException e) {
        	System.out.println(e);
        } catch (IllegalArgumentException e) {
            System.out.println(e);
        } catch (Exception e) {
        	System.out.println(e);
        }
	}
	
	ArrayList stamps;
	private LinearLayout tabBar;
	LinearLayout stampTab01;
	LinearLayout stampTab02;
	LinearLayout stampTab03;
	
	LoadingDialog loadingDialog;

	/**
	 * Initial value 10, restored whenever the back button or back key returns from the third
	 * panel.
	 */
	int selectedPosition = 10;
	
	final static String stampURL = "http://camino.example/api/stamp/json.do?mode=summary&lenguage=";
	/**
	 * Shows the loading dialog before the request. lang stays empty for every language except
	 * English (2), so only English requests end in "eng". The response goes to StampLoadCallback,
	 * which is given this activity.
	 */
	public final void loadStampSummary() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

		language = LanguagePrefs.getLanguage(this);
		String lang = "";
		if(language == 2) {
			lang = "eng";
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		Log.e("stampURL", stampURL+lang);
		client.get(stampURL+lang, new StampLoadCallback(this));
	}
	
	/**
	 * obj must hold at least nine StampGroup entries, since index i up to 8 is read for each
	 * course; a null obj leaves the current list unchanged. The local stamps list shadows the
	 * field of the same name, which this method does not change.
	 */
	public final void showStampList(ArrayList obj) {
		if (obj != null) {
			// The old adapter is dropped before the new one is set, so the list rebinds from the
			// new rows.
			if(stampList.getAdapter() != null) {
				stampList.setAdapter(null); 
			}
			
			ArrayList stamps = new ArrayList();
			
			for(int i=0; i<9; i++){
				kr.cyvavan.Object.CourseInfo courseItem = new kr.cyvavan.Object.CourseInfo();
				courseItem.title = language == 2 ? CourseInfo.placeNames[i] : CourseInfo.placeNamesKo[i];
				courseItem.imageRes = CourseInfo.courseImages[i];
				courseItem.distance = CourseInfo.distances[i];
				courseItem.time = language == 2 ? CourseInfo.durations[i] : CourseInfo.durationsKo[i];
				courseItem.courseId = CourseInfo.courseIds[i];
				
				courseItem.summary = (StampGroup)obj.get(i);
				
				// Label text for the completed-stamp count, chosen by language like the title and
				// duration above.
				courseItem.number = language == 2 ? "Complete Stamp :" : "완료스탬프(장) : ";
				
				stamps.add(courseItem);
			}
			stampAdapter = new StampListAdapter(this, this, stamps);
			stampList.setAdapter(stampAdapter);
		}
	}
	
	// 서버의 스탬프를 로컬 DB에 저장하고 그리드에 표시
	public final void applyStampSummary(StampGroup obj) {
		if (obj != null) {
			
			StampDao dao = new StampDao(getApplicationContext());
			
			// Copies each server stamp into the local table unless a row with the same stampUid
			// and contentUid already exists, so receiving the same summary twice adds no duplicate
			// rows.
			for(int i=0; i<obj.stamps.size(); i++) {
				
				StampItem item = (StampItem)obj.stamps.get(i);
				
				String stampUid = item.stampUid;
				String contentUid = item.contentUid;
				String stamped = String.valueOf(item.stamped);
				
				int selectCount = 0;
				SQLiteDatabase db = dao.helper.getReadableDatabase();
				
				// count(*) always returns one row, so selectCount is 0 when no matching row exists
				// and the count of matching rows otherwise.
				Cursor cursor = db.rawQuery("SELECT count(*) FROM stampList WHERE stampUid=? AND contentUid=?;",
						new String[] { String.valueOf(stampUid), String.valueOf(contentUid) });
				if(cursor != null && cursor.getCount() > 0){
					cursor.moveToNext();
					selectCount = cursor.getInt(0);
				}
				cursor.close();

				if(selectCount == 0){
					db = dao.helper.getWritableDatabase();
					// Column order: null lets SQLite assign the id, followed by stampUid,
					// contentUid and stamped as text.
					db.execSQL("INSERT INTO stampList VALUES(null, ?, ?, ?);",
							new Object[] { String.valueOf(stampUid), String.valueOf(contentUid), stamped });
				}
			}
			
			// obj.stamps must not be empty, because the first stamp's stampUid selects which saved
			// rows are read back.
			ArrayList stampList = dao.findByStampUid(((StampItem) obj.stamps.get(0)).stampUid);
			
			for(int i=0; i<obj.stamps.size(); i++) {
				StampItem stamp = (StampItem)obj.stamps.get(i);
				if(stampList != null && stampList.size() > 0) {
					for(int j=0; j<stampList.size(); j++) {
						StampItem saved = (StampItem)stampList.get(j);
						// The saved local value replaces the server value. For example, if the
						// table marks content X as stamped while the server reports it unstamped,
						// the grid shows it stamped. Removing and re-adding at i keeps the list
						// order.
						if(stamp.contentUid.equals(saved.contentUid)) {
							stamp.stamped = saved.stamped;
							obj.stamps.remove(i);
							obj.stamps.add(i, stamp);
						}
					}
				}
			}
			if(couseGrid.getAdapter() != null) {
				couseGrid.setAdapter(null);
			}
			gridAdapter = new CourseStampAdapter(this, this, obj.stamps);
			couseGrid.setAdapter(gridAdapter);	
			
			// The database helper is closed only after the grid has its new adapter.
			dao.helper.close();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		language = LanguagePrefs.getLanguage(this);
		if(language == 2) {
			tabBar.removeAllViews();
			backButton1.setBackgroundResource(R.drawable.prev_select_e);
			backButton2.setBackgroundResource(R.drawable.prev_select_e);
			
			englishTabView = new EnglishTabBar(this, screenWidth, screenHeight);
			englishTabView.setTabChange(3);
			tabBar.addView(englishTabView);
			
			titleText.setText("Stamp Tour");
			
			stampTab01.setBackgroundResource(R.drawable.estampmain);
		}else {
			tabBar.removeAllViews();
			backButton1.setBackgroundResource(R.drawable.prev_select);
			backButton2.setBackgroundResource(R.drawable.prev_select);
			
			normalTabView = new HangulTabBar(this, screenWidth, screenHeight);
			normalTabView.setTabChange(3);
			tabBar.addView(normalTabView);
			
			titleText.setText("스탬프 투어");
			
			stampTab01.setBackgroundResource(R.drawable.stampmain);
		}
		// onPause sets locationManager to null, so every resume after a pause registers for
		// updates again.
		if(locationManager == null) {
			initLocation();
		}

		// The panel reset and fade-in replay happen only when the stamps field is non-null.
		if(stamps != null)   {
			stampTab01.setVisibility(View.VISIBLE);
			stampTab02.setVisibility(View.INVISIBLE);
			stampTab03.setVisibility(View.INVISIBLE);
			stampTab01.startAnimation(fadeInAnimation);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the third panel returns to the second, clears the selection and refreshes
			// the list. It returns false without calling super, so this press only switches
			// panels.
			if(stampTab03.getVisibility() == View.VISIBLE) {
				selectedPosition = 10;
				if(stampAdapter != null) {
					stampAdapter.notifyDataSetChanged();
				}
				stampTab01.setVisibility(View.GONE);
				stampTab02.setVisibility(View.VISIBLE);
				stampTab03.setVisibility(View.GONE);
				return false;
			}else if(stampTab02.getVisibility() == View.VISIBLE) {
				return super.onKeyDown(keyCode, event);
			}
	  }
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View src) {
		if(src == backButton1) {
			finish();
		}else if(src == backButton2) {
			// Same panel switch as the back key on the third panel, but the other panels are made
			// INVISIBLE rather than GONE.
			selectedPosition = 10;
			if(stampAdapter != null) {
				stampAdapter.notifyDataSetChanged();
			}
			
			stampTab01.setVisibility(View.INVISIBLE);
			stampTab02.setVisibility(View.VISIBLE);
			stampTab03.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Stops GPS updates while paused. If locationManager is already null, the resulting
			// NullPointerException is caught by the last catch and printed.
			locationManager.removeUpdates(this);
			locationManager = null;
		} catch (SecurityException e) {
        	System.out.println(e);
        } catch (IllegalArgumentException e) {
            System.out.println(e);
        } catch (Exception e) {
        	System.out.println(e);
        }
	}

	@Override
	public void onLocationChanged(Location location) {
		// Null fixes are ignored; a non-null fix is stored and the grid adapter is notified so it
		// rebinds its views.
		if (location != null) {
			this.location = location;
			if(gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
}
