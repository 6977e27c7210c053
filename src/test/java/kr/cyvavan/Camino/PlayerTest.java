/*
 * Tests the background-music player reached from the settings screen, whose PlayerView is kept in
 * the static CaminoActivity.player. Before each test, every mp3 asset is registered with
 * Robolectric's ShadowMediaPlayer as a 3000 ms track, so prepare, playback and completion run
 * without real audio. Tabs pick a track set and store it through BgmPrefs. The tests check play
 * and stop, moving to the next row on completion, autoplay on the next launch, and pausing for a
 * ringing call.
 */
package kr.cyvavan.Camino;

import static kr.cyvavan.Camino.LauncherTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.cyvavan.Camino.Player.PlayerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import kr.cyvavan.Util.AutoLoginPrefs;
import kr.cyvavan.Util.BgmPrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	static final String[] TRACKS = { "Cheon/cheon01.mp3", "Cheon/cheon02.mp3", "Cheon/cheon03.mp3", "Won/won01.mp3",
			"Won/won02.mp3", "Won/won03.mp3", "Won/won04.mp3", "Won/won05.mp3" };
	/**
	 * Track length in ms given to every asset; idle(LENGTH) runs the main looper that long so the
	 * current track completes.
	 */
	static final int LENGTH = 3000;

	/**
	 * The host's media info for the mp3 assets. Each openFd gives a new descriptor on the package,
	 * so the host tells the tracks apart by their offset in it.
	 */
	@Before
	public void mediaInfo() throws Exception {
		// The key built here ignores which descriptor object was used, so source() and the
		// player's own openFd give equal DataSources for one track.
		DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
		for (String track : TRACKS) {
			// Every track gets the same length and a preparation delay of 0.
			ShadowMediaPlayer.addMediaInfo(source(track), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		}
	}

	private static DataSource source(String track) throws Exception {
		// try-with-resources closes the descriptor once the DataSource has been built from it.
		try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(track)) {
			return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		}
	}

	/** Opens the player on the settings screen, reached from the launcher, and chooses the Cheon tracks. */
	private static PlayerView playCheon() {
		SettingsTest.open().findViewById(R.id.PlayerTabView01).performClick();
		PlayerView player = CaminoActivity.player;
		// pTab03 chooses the Cheon set, stores it as BGM 3 and starts its first track.
		player.findViewById(R.id.pTab03).performClick();
		return player;
	}

	private static void assertPlaying(PlayerView player, String track) throws Exception {
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(source(track), shadowOf(player.mediaPlayer).getDataSource());
	}

	@Test
	public void tabsChooseTheTrackSetAndPlayButtonsWork() throws Exception {
		PlayerView player = playCheon();
		MediaPlayer media = player.mediaPlayer;
		assertEquals(3, BgmPrefs.getBgm(player.getContext()));
		assertPlaying(player, "Cheon/cheon01.mp3");
		// playBtn toggles: a click while playing pauses, and the next click resumes the same
		// player.
		player.findViewById(R.id.playBtn).performClick();
		assertFalse(media.isPlaying());
		player.findViewById(R.id.playBtn).performClick();
		assertTrue(media.isPlaying());
		player.findViewById(R.id.stopBtn).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(media).getState());

		// pTab04 stores 4 and starts Won's first track; pTab01 then stores 1 and leaves nothing
		// playing.
		player.findViewById(R.id.pTab04).performClick();
		assertEquals(4, BgmPrefs.getBgm(player.getContext()));
		assertPlaying(player, "Won/won01.mp3");
		player.findViewById(R.id.pTab01).performClick();
		assertEquals(1, BgmPrefs.getBgm(player.getContext()));
		assertFalse(media.isPlaying());
	}

	@Test
	public void playStartsTheTrackBeforeAnyHasPlayedAndAfterStop() throws Exception {
		// BGM 3 is stored first, so pressing play before any track has played starts Cheon's first
		// track.
		BgmPrefs.setBgm(RuntimeEnvironment.getApplication(), 3);
		SettingsTest.open().findViewById(R.id.PlayerTabView01).performClick();
		PlayerView player = CaminoActivity.player;
		// a start the player's state doesn't allow fails, as on a device
		shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		player.findViewById(R.id.playBtn).performClick();
		assertPlaying(player, "Cheon/cheon01.mp3");
		player.findViewById(R.id.stopBtn).performClick();
		// A stopped MediaPlayer cannot start without being prepared again, so this passes only if
		// play re-prepares after stop.
		player.findViewById(R.id.playBtn).performClick();
		assertPlaying(player, "Cheon/cheon01.mp3");
	}

	@Test
	public void aPickedRowPlaysThenTheNextAndTheLastMovesToTheFirst() throws Exception {
		PlayerView player = playCheon();
		player.findViewById(R.id.pTab04).performClick();
		ListView list = (ListView) player.findViewById(R.id.playList);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 3 is the fourth Won track, and playing it also highlights that row.
		list.getChildAt(3).performClick();
		assertPlaying(player, "Won/won04.mp3");
		assertHighlighted(list, 3);
		// After one track length, completion moves on to row 4, the last; one more length wraps to
		// row 0.
		idle(LENGTH);
		assertPlaying(player, "Won/won05.mp3");
		assertHighlighted(list, 4);
		idle(LENGTH);
		assertPlaying(player, "Won/won01.mp3");
		assertHighlighted(list, 0);
	}

	private static void assertHighlighted(ListView list, int row) {
		// Idled so the adapter's redraw lands before the colours are read. The playing row carries
		// the highlight colour and every other row 0.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			int color = ((ColorDrawable) list.getChildAt(i).getBackground()).getColor();
			assertEquals(i == row ? 0xFF769823 : 0, color);
		}
	}

	@Test
	public void autoplayIsStoredAndStartsTheNextPlayer() throws Exception {
		PlayerView player = playCheon();
		// The autoplayer toggle is stored through AutoLoginPrefs and switches its image to o_on.
		player.findViewById(R.id.autoplayer).performClick();
		assertTrue(AutoLoginPrefs.getAutoLogin(player.getContext()));
		assertEquals(R.drawable.o_on, background(player.findViewById(R.id.autoplayer)));

		// A fresh launch reads that flag and the stored BGM 3, and starts Cheon's first track by
		// itself.
		LauncherTest.launch();
		assertPlaying(CaminoActivity.player, "Cheon/cheon01.mp3");
	}

	@Test
	public void aRingingCallPausesAndIdleResumes() throws Exception {
		PlayerView player = playCheon();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) player.getContext().getSystemService(Context.TELEPHONY_SERVICE));
		// Setting the call state notifies the player's listener at once: ringing pauses the track
		// and idle resumes it.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.mediaPlayer.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertPlaying(player, "Cheon/cheon01.mp3");

		// a track the user paused stays paused after the call
		player.findViewById(R.id.playBtn).performClick();
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(player.mediaPlayer.isPlaying());
	}

	private static void idle(int millis) {
		// Advances the main looper's clock by millis, running whatever falls due, such as a
		// completion callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
