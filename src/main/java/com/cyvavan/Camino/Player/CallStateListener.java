/*
 * Pauses the PlayerView's track when a call rings or is answered, and resumes it when the phone is
 * idle again. The view's resumeAfterCall flag records that the call, not the user, paused the
 * track.
 */
package com.cyvavan.Camino.Player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import kr.cyvavan.Camino.R;

final class CallStateListener extends PhoneStateListener {
    final PlayerView playerView;

    CallStateListener(PlayerView form) {
        this.playerView = form;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
          case TelephonyManager.CALL_STATE_IDLE:
              // 다시 재생이 되어야 하는 상태라면
              Log.e("", "다시재생");
              // Resumes only a track that this listener paused; a track the user paused stays
              // paused.
              if (playerView.resumeAfterCall && this.playerView.mediaPlayer != null) {
            	  this.playerView.mediaPlayer.start();
                  playerView.playButton.setBackgroundResource(R.drawable.stop01);
                  playerView.resumeAfterCall = false;
              }
            break;
          case TelephonyManager.CALL_STATE_RINGING:
          case TelephonyManager.CALL_STATE_OFFHOOK:
        	  Log.e("", "음악중지");
              // call started, if the track is playing, pause it and make sure it's unpaused later
              if (this.playerView.mediaPlayer != null && this.playerView.mediaPlayer.isPlaying()) {
            	  this.playerView.mediaPlayer.pause();
                  playerView.playButton.setBackgroundResource(R.drawable.play);
                  // Marks the pause for the idle branch; if no track was playing when the call
                  // began, nothing is set.
                  playerView.resumeAfterCall = true;
              }
            break;
          default:
            break;
        }
    }
}
