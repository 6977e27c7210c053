/*
 * Builds a background-music player panel that inflates the player layout, fills a playlist from
 * one of four track sets chosen by a stored preference, and drives a single MediaPlayer from tab,
 * play, stop and autoplay buttons. Tabs store the chosen set and reload it through loadTracks,
 * which rebuilds the PlaylistAdapter and may autoplay the first track. playTrack loads an asset
 * into the player and starts the ProgressUpdater loop on the handler. When a track finishes,
 * onCompletion plays the next one; the seek bar seeks when released, and a CallStateListener
 * pauses and resumes around phone calls through resumeAfterCall.
 */
package com.cyvavan.Camino.Player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import kr.cyvavan.Camino.R;
import kr.cyvavan.Util.AutoLoginPrefs;
import kr.cyvavan.Util.BgmPrefs;
import kr.cyvavan.Util.LanguagePrefs;

public class PlayerView extends LinearLayout implements MediaPlayer.OnCompletionListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Created on the constructing thread, so its posts run on that thread's looper; the progress
     * loop uses it to update views.
     */
    public Handler handler = new Handler();
    /**
     * Set by CallStateListener when a call pauses a playing track, and cleared when the call ends
     * and playback resumes.
     */
    boolean resumeAfterCall = false;
    /**
     * Set by playTrack once a track is prepared and cleared by the stop button: a player that was
     * stopped or never prepared can't start, so the play button plays the current track again.
     */
    boolean prepared = false;
    /**
     * One shared instance, so each removeCallbacks call below cancels every pending post of it.
     */
    public Runnable progressUpdater = new ProgressUpdater(this);
    
    /**
     * Three parallel rows indexed by track: 0 holds asset paths, 1 titles, 2 English titles. Sets
     * 1 and 2 hold two empty rows, so their playlist is empty; the field stays null until
     * loadTracks picks a set from 1 to 4.
     */
    String[][] tracks;
    /**
     * A single player reused for every track; playTrack resets it before each new source.
     */
    public MediaPlayer mediaPlayer;
    
    /**
     * Highlighted row in the playlist: loadTracks resets it to 0 and playTrack sets it to the
     * track it plays.
     */
    int currentTrack;
    Context context;
    PlaylistAdapter playlistAdapter;
    TimeFormatter timeFormatter;
    
    // Views
    private View rootView;
    private TextView titleText;
    private Button tab1Button;
    private Button tab2Button;
    private Button tab3Button;
    private Button tab4Button;
    Button playButton;
    private Button stopButton;
    TextView elapsedText;
    TextView durationText;
    SeekBar progressBar;
    private TextView autoPlayText;
    public Button autoPlayButton;
    private ListView playlistView;

    /**
     * Only the one-argument constructor inflates the layout and sets context and the views; this
     * one leaves them all unset.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context) {
        super(context);
        this.context = context;
    	
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.setLayoutParams(rootLayoutParams);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout params are not applied and are set
        // here by hand.
        rootView = inflater.inflate(R.layout.player_view, null);
        rootView.setLayoutParams(rootLayoutParams);
        
        titleText = (TextView)rootView.findViewById(R.id.bgmTitle);
        tab1Button = (Button)rootView.findViewById(R.id.pTab01);
        // Every tab and control button routes its clicks to onClick, which tells them apart by
        // identity.
        tab1Button.setOnClickListener(this);
        tab2Button = (Button)rootView.findViewById(R.id.pTab02);
        tab2Button.setOnClickListener(this);
        tab3Button = (Button)rootView.findViewById(R.id.pTab03);
        tab3Button.setOnClickListener(this);
        tab4Button = (Button)rootView.findViewById(R.id.pTab04);
        tab4Button.setOnClickListener(this);
        playButton = (Button)rootView.findViewById(R.id.playBtn);
        playButton.setOnClickListener(this);
        stopButton = (Button)rootView.findViewById(R.id.stopBtn);
        stopButton.setOnClickListener(this);
        elapsedText = (TextView)rootView.findViewById(R.id.prevText);
        durationText = (TextView)rootView.findViewById(R.id.nextText);
        progressBar = (SeekBar)rootView.findViewById(R.id.pSeekBar);
        progressBar.setOnSeekBarChangeListener(this);
        autoPlayText = (TextView)rootView.findViewById(R.id.autoText);
        autoPlayButton = (Button)rootView.findViewById(R.id.autoplayer);
        autoPlayButton.setOnClickListener(this);
        playlistView = (ListView)rootView.findViewById(R.id.playList);
        
        // The views above and the player must exist before loadTracks runs: it sets the list
        // adapter and, with autoplay on, calls playTrack, which uses the player, playButton and
        // progressBar.
        this.mediaPlayer = new MediaPlayer();
        
        this.loadTracks();
        
        // Once set, the end of any track, including an autoplayed first one, advances the list
        // through onCompletion.
        mediaPlayer.setOnCompletionListener(this);

        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers for call-state changes; the listener holds this view so it can pause and
        // resume the player.
        manager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        
        this.timeFormatter = new TimeFormatter();
        this.addView(rootView);
    }

    /**
     * Loads the track lists for the selected BGM type.
     */
    private void loadTracks() {
    	// Get the preference settings for BGM playlist.
    	int bgmType = BgmPrefs.getBgm(context);
    	// A newly loaded set starts with its first row highlighted, even when nothing plays.
    	currentTrack = 0;
    	
    	// The stored set number picks the arrays; any other value leaves tracks as it was, so a
    	// null on first load skips the adapter setup below.
    	if (bgmType == 1) {
    		// Playlist (0: asset path 1: title 2: English title)
            tracks = new String[][]{{}, {}};
            Log.e("aaaaaa", tracks[0].length + "");
    	} else if (bgmType == 2) {
    		// Playlist (0: asset path 1: title 2: English title)
            tracks = new String[][]{{}, {}};
            
    	} else if (bgmType == 3) {	// cheon
    		// Playlist (0: asset path 1: title 2: English title)
            tracks = new String[][]{{"Cheon/cheon01.mp3", "Cheon/cheon02.mp3", "Cheon/cheon03.mp3"}, 
    				{"\ub098\uc758 \uc0dd\uba85 \ub4dc\ub9ac\ub2c8", "\uc8fc\ub2d8\uacfc\ud568\uaed8-\uc8fc\ub2d8\uc0ac\ub791\ud574\uc694", "\uc8fc\uc5ec\ub2f9\uc2e0\uc885\uc774-\uc8fc\uc5ec\ub2f9\uc2e0\uc885\uc774"}, 
    				{"My life and we give", "With the Lord - God love", "Lord, your paper - Lord of paper"}};
    		
    	} else if (bgmType == 4) {	// won
    		// Playlist (0: asset path 1: title 2: English title)
            tracks = new String[][]{{"Won/won01.mp3", "Won/won02.mp3", "Won/won03.mp3", "Won/won04.mp3", "Won/won05.mp3"}, 
    				{"\ub465\uadfc\ub178\ub798-\ub3c4\ub7c9\uac00(\ub178\ub798)", "\ub465\uadfc\ub178\ub798-\ubaa8\ub450\uac00 \uc740\ud61c\uc785\ub2c8\ub2e4 (\ub300\uac01\uac1c\uad50\uc808 \ubd09\ucd95\uc8fc\uc81c\uac00)(\ubc18\uc8fc)", "\uc77c\ubc18\uc131\uac00-\uc11c\uc6d0\uc744 \uc774\ub8e8\uc5b4\uc8fc\uc18c\uc11c(\ubc18\uc8fc)", "\uc77c\ubc18\uc131\uac00-\uc6b0\ub9ac \uc77c\ucc0d \uc601\uc0b0 \ud68c\uc0c1(\ubc18\uc8fc)", "\uc77c\ubc18\uc131\uac00-\uc6d0\ud558\uc635\ub2c8\ub2e4(\ubc18\uc8fc)"}, 
    				{"(Song) round song - doryangga", "Round songs - all is grace (diagonal schools section plication topics) (accompaniment)", "Plain annoying - made \u200b\u200bme vow (accompaniment)", "Plain annoying - our early Youngsan recalls (accompaniment)", "Plain chant - something I (accompaniment)"}};
    		
    	}
        
        if (tracks != null) {
            // A fresh adapter is bound on each load so the list shows the new set.
            playlistAdapter = new PlaylistAdapter(this);
            playlistView.setAdapter(playlistAdapter);
            
            // Autoplay시 실행 코드
            boolean autoPlay = AutoLoginPrefs.getAutoLogin(context);
            // The autoplay flag comes from AutoLoginPrefs, the same preference the autoplay button
            // toggles.
            if (autoPlay) {
            	// For an empty set, playTrack starts nothing and only schedules the progress loop.
            	playTrack(0);
            }
        }
    }

    /**
     * Schedules a progress bar update request.
     */
    private void scheduleProgress() {
        // ProgressUpdater reposts itself every 100 ms, so one call starts a loop that runs until
        // removeCallbacks stops it.
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Refreshes state.
     */
    public final void refreshTabs() {
        // Refresh the playlist, if loaded.
        if (playlistAdapter != null) {
            // Rebinding makes the rows redraw, so the titles follow a language change.
            playlistAdapter.notifyDataSetChanged();
        }
        
    	// Get the preference settings for BGM playlist.
    	int bgmType = BgmPrefs.getBgm(context);
    	
    	// Get the preference settings for Language.
    	int language = LanguagePrefs.getLanguage(context);
    	
    	// Language 2 selects English labels and the e-prefixed tab images; any other value uses
    	// Korean.
    	if (language == 2){
	    	titleText.setText("BGM Settings");
	    	autoPlayText.setText("AutoPlay");
    	}else{
	    	titleText.setText("BGM 설정");
	    	autoPlayText.setText("자동 재생");
    	}
    	
    	
    	// Highlights the tab for the stored set, as setTabChange does for a tab number; a set
    	// outside 1 to 4 leaves the tab images unchanged.
    	if (bgmType == 1) {
        	if (language == 2){
        		tab1Button.setBackgroundResource(R.drawable.etap01on);
        		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
        	}else{
        		tab1Button.setBackgroundResource(R.drawable.tap01on);
        		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
        	}
    		
    	} else if (bgmType == 2) {

        	if (language == 2){
    			tab1Button.setBackgroundResource(R.drawable.etap01);
        		tab2Button.setBackgroundResource(R.drawable.etap02on);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
        	}else{
	    		tab1Button.setBackgroundResource(R.drawable.tap01);
	    		tab2Button.setBackgroundResource(R.drawable.tap02on);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
        	}
    		
    	} else if (bgmType == 3) {	// cheon
        	if (language == 2){
        		tab1Button.setBackgroundResource(R.drawable.etap01);
        		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03on);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
        	}else{
        		tab1Button.setBackgroundResource(R.drawable.tap01);
        		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03on);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
        	}
    		
    	} else if (bgmType == 4) {	// won
        	if (language == 2){
        		tab1Button.setBackgroundResource(R.drawable.etap01);
        		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04on);
        	}else{
	    		tab1Button.setBackgroundResource(R.drawable.tap01);
	    		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04on);
        	}
    		
    	}
    	
    }

    /**
     *  Starts playback of a track.
     *  
     * @param id the track id.
     */
    public final void playTrack(int id) {
        try {
        	if (this.tracks != null) {
        		// Only sets with asset paths play; id must be a valid index into row 0, because it
        		// is not range-checked.
        		if (this.tracks[0].length > 0) {
        			currentTrack = id;
        			// Read the file from the assets and play it.
            	    AssetFileDescriptor afd;
            	    Log.e("TITLE", tracks[0][id]);
                    // openFd works only on assets stored uncompressed in the package; a missing or
                    // compressed file throws IOException, which ends the call before the player is
                    // reset.
                    afd = context.getAssets().openFd(tracks[0][id]);
                    // reset returns the player to the idle state from any state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The player holds its own copy of the descriptor, so this one is closed here.
                    afd.close();
                    // prepare blocks until the track is ready, and only then can start run;
                    // prepared lets the play button resume instead of reloading.
                    mediaPlayer.prepare();
                    prepared = true;
                    mediaPlayer.start();

                    playButton.setBackgroundResource(R.drawable.stop01);
                    progressBar.setProgress(0);
                    // The bar runs from 0 to 100 so ProgressUpdater can set it as a percentage.
                    progressBar.setMax(100);

        		}
        	}
            // Runs whether or not a track was started above.
            scheduleProgress();
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Handles the tab, playback and autoplay buttons.
     * 
     * @param v the view.
     */
    @Override
    public void onClick(View v) {
    	// Each tab shows its highlight and stores its set before loadTracks reads it, then
    	// reloads. Tabs 1 and 2 then stop playback and clear the display, while tabs 3 and 4 start
    	// their first track.
    	if (v == tab1Button) {	// tab1Button
    		setTabChange(1);
            
            BgmPrefs.setBgm(context , 1);
            loadTracks();
            if (this.mediaPlayer != null) {
                // stop then reset leaves the player idle; since sets 1 and 2 are empty, the play
                // branch below ignores presses until a set with tracks is loaded.
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
                
            	playButton.setBackgroundResource(R.drawable.play);
            	// Ends the progress loop so it cannot overwrite the cleared times and bar.
            	handler.removeCallbacks(progressUpdater);
                durationText.setText("0:00");
                elapsedText.setText("0:00");
                progressBar.setProgress(0);
            }

    	} else if (v == tab2Button) {	// tab2Button
    		setTabChange(2);
            
            BgmPrefs.setBgm(context , 2);
            loadTracks();
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
                
            	playButton.setBackgroundResource(R.drawable.play);
            	handler.removeCallbacks(progressUpdater);
                durationText.setText("0:00");
                elapsedText.setText("0:00");
                progressBar.setProgress(0);
            }

    	} else if (v == tab3Button) {	// tab3Button
    		setTabChange(3);
            
            BgmPrefs.setBgm(context , 3);
            loadTracks();
            // Plays row 0 only if the new set has asset paths.
            if (this.tracks != null) {
        		if (this.tracks[0].length > 0) {
		        	playTrack(0);
        		}
        	}
            
    	} else if (v == tab4Button) {	// tab4Button
    		setTabChange(4);
    		
            BgmPrefs.setBgm(context , 4);
            loadTracks();
            if (this.tracks != null) {
        		if (this.tracks[0].length > 0) {
		        	playTrack(0);
        		}
        	}
            
    	} else if (v == playButton) {	// PlayButton
    		if (this.tracks != null) {
        		if (this.tracks[0].length > 0) {
		    		// A playing track pauses. An unprepared one, after stop or before any play,
		    		// reloads currentTrack from its start. A paused one resumes where it stopped.
		    		if (mediaPlayer.isPlaying()) {
			            if (this.mediaPlayer != null) {
			                this.mediaPlayer.pause();
			            	playButton.setBackgroundResource(R.drawable.play);
			            }
		    		} else if (!prepared) {
		    			playTrack(currentTrack);
		    		} else {
			            if (this.mediaPlayer != null) {
			                this.mediaPlayer.start();
			            	playButton.setBackgroundResource(R.drawable.stop01);
			            }
		    		}
        		}
        	}
    		
    	} else if (v == stopButton) {	// StopButton
	    	if (this.mediaPlayer != null) {
	            this.mediaPlayer.stop();
	            // A stopped player must be prepared again before start, so the next play press
	            // goes through playTrack.
	            prepared = false;
            	playButton.setBackgroundResource(R.drawable.play);
	    	}
    		
    	} else if (v == autoPlayButton) {
    		// Toggles the stored autoplay flag and shows its new state; the flag only matters the
    		// next time loadTracks runs.
    		if (AutoLoginPrefs.getAutoLogin(context)) {
    			AutoLoginPrefs.setAutoLogin(context, false);
	        	autoPlayButton.setBackgroundResource(R.drawable.o_off);
    		} else {
	        	AutoLoginPrefs.setAutoLogin(context, true);
	        	autoPlayButton.setBackgroundResource(R.drawable.o_on);
    		}
    	}
    }
    
    

    /**
     * Advances to the next track, wrapping to the first after the last.
     * 
     * @param mp the MediaPlayer that fired the event.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    	Log.e("END", "End...");
        if (this.tracks != null) {
    		if (this.tracks[0].length > 0) {
                // With three tracks, finishing index 2 wraps to playTrack(0), while finishing
                // index 1 plays index 2.
                if (currentTrack < this.tracks[0].length - 1) {
                	playTrack(currentTrack + 1);
                } else {
                	playTrack(0);
                }
                
                // Redraws the rows so the highlight follows currentTrack.
                playlistAdapter.notifyDataSetChanged();
    		}
    	}
    }

	/**
	 * Seeking happens only when the drag ends, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignore the default event handler.
	}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop during a drag so it does not pull the thumb back to the playing
        // position.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int duration = this.mediaPlayer.getDuration();
        // Maps the bar percent onto whole seconds. At 50 with a 185000 ms track, 0.5 * 185 = 92.5,
        // cast to 92, so the player seeks to 92000 ms.
        int amount = (int) ((seekBar.getProgress() / 100.0) * (duration / 1000)) * 1000;
        
        this.mediaPlayer.seekTo(amount);
        // Restarts the progress loop that was stopped when the drag began.
        scheduleProgress();
    }
    
    /**
     * Highlights tab tabNumber with its "on" image and resets the other three, using the
     * e-prefixed set for language 2; other numbers change nothing.
     */
    public void setTabChange(int tabNumber) {
    	// Get the preference settings for Language.
    	int language = LanguagePrefs.getLanguage(context);
        	
    	if (tabNumber == 1) {
    		if (language == 2){
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.etap01on);
	    		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
	    	}else{
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.tap01on);
	    		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
	    	}
    	} else if (tabNumber == 2) {
    		if (language == 2){
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.etap01);
	    		tab2Button.setBackgroundResource(R.drawable.etap02on);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
	    	}else{
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.tap01);
	    		tab2Button.setBackgroundResource(R.drawable.tap02on);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
	    	}
    	} else if (tabNumber == 3) {
    		if (language == 2){
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.etap01);
	    		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03on);
	    		tab4Button.setBackgroundResource(R.drawable.etap04);
	    	}else{
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.tap01);
	    		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03on);
	    		tab4Button.setBackgroundResource(R.drawable.tap04);
	    	}
    	} else if (tabNumber == 4) {
    		if (language == 2){
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.etap01);
	    		tab2Button.setBackgroundResource(R.drawable.etap02);
	    		tab3Button.setBackgroundResource(R.drawable.etap03);
	    		tab4Button.setBackgroundResource(R.drawable.etap04on);
	    	}else{
			    // change the button image.
	        	tab1Button.setBackgroundResource(R.drawable.tap01);
	    		tab2Button.setBackgroundResource(R.drawable.tap02);
	    		tab3Button.setBackgroundResource(R.drawable.tap03);
	    		tab4Button.setBackgroundResource(R.drawable.tap04on);
	    	}
    	}
    }
}
