/*
 * Every 100 ms shows the player's duration and elapsed time and sets the seek bar to the percent
 * played. It reposts itself on PlayerView's handler until removeCallbacks stops it.
 */
package com.cyvavan.Camino.Player;

final class ProgressUpdater implements Runnable {
    final PlayerView playerView;

    ProgressUpdater(PlayerView form) {
        this.playerView = form;
    }

    @Override
    public final void run() {
        long duration = playerView.mediaPlayer.getDuration();
        long elapsedTime = playerView.mediaPlayer.getCurrentPosition();
        
        playerView.durationText.setText("" + TimeFormatter.formatTime(duration));
        playerView.elapsedText.setText("" + TimeFormatter.formatTime(elapsedTime));

        // Uses whole seconds only: 30500 ms of a 120000 ms track gives 30 / 120 * 100 = 25.
        double amount = (double) (int) (elapsedTime / 1000) / (int) (duration / 1000) * 100.0;
        Double percentageDone = amount;

        playerView.progressBar.setProgress(percentageDone.intValue());
        playerView.handler.postDelayed(this, 100);
    }
}
