/*
 * Feeds PlayerView's playlist ListView from its tracks arrays. Each row shows the title, or for
 * language 2 the English title, and the row at currentTrack is highlighted. Tapping a row plays
 * its track, then redraws the list so the highlight moves.
 */
package com.cyvavan.Camino.Player;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import kr.cyvavan.Camino.R;
import kr.cyvavan.Util.LanguagePrefs;

/**
 * Renders the playlists.
 *
 */
public final class PlaylistAdapter extends BaseAdapter {
    final PlayerView playerView;
    int itemLayoutId = R.layout.mp3_item;

    public PlaylistAdapter(PlayerView form) {
        this.playerView = form;
    }

    @Override
    public final int getCount() {
        // Counts the title row, so the English row must be at least as long for language 2 lookups
        // in getView.
        return this.playerView.tracks[1].length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the entry from the title row whatever the language setting.
        return this.playerView.tracks[1][position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so the text, background and click listener are all set again
        // on every bind below.
        View row = convertView;

        // Load the layout if required.
        if (row == null) {
            row = View.inflate(playerView.context, itemLayoutId, null);
        }
        
    	// Get the preference settings for Language.
    	int language = LanguagePrefs.getLanguage(playerView.context);
        
        TextView titleLabel = (TextView) row.findViewById(R.id.mp3Title);
        
        if (language == 2){
                titleLabel.setText(this.playerView.tracks[2][position]);
    	}else{
                titleLabel.setText(this.playerView.tracks[1][position]);
    	}
      
        
        // Highlight the track being played.
        if (position == playerView.currentTrack) {
          row.setBackgroundColor(Color.parseColor("#769823"));
        } else {
          row.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Add an onclick listener to play the track.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	playerView.playTrack(position);
            	notifyDataSetChanged();
            }
        });
        
        return row;
    }
}
