/*
 * Drives one PlaySound through Robolectric's shadow MediaPlayer, where every source reports 300
 * ms, checking volume, looping, states, position, the rebuild after stopSound, and loading from a
 * file and from a resource. Players created after the listener is set throw on calls made in the
 * wrong state, and each must end up released.
 */
package com.callenia.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.klddz.ddz.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {
	@Test
	public void playsPausesStopsAndRebuildsFromFp() throws Exception {
		// the host's part: every sound lasts 300 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		Context context = RuntimeEnvironment.getApplication();
		PlaySound sound = new PlaySound(context, R.raw.fp);
		// Level 50 is expected to become volume 0.5.
		sound.setlevel(50);
		sound.playSound(true);
		ShadowMediaPlayer player = shadowOf(sound.mPlayer);
		assertEquals(0.5f, player.getLeftVolume(), 0);
		assertTrue(sound.mPlayer.isLooping());
		assertEquals(State.STARTED, player.getState());
		player.setCurrentPosition(120);
		// getMusicLength is expected to store the current position, 120, not the 300 ms length.
		sound.getMusicLength();
		assertEquals(120, sound.musicTime);
		assertEquals(120, sound.getTime());
		sound.pauseSound();
		assertEquals(State.PAUSED, player.getState());
		sound.reset();
		assertEquals(State.IDLE, player.getState());

		// from here on, as on a device, a call in the wrong state throws
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
			players.add(created);
		});
		sound.stopSound();
		assertNull(sound.mPlayer);
		// mPlayer is null after stopSound, so this play must rebuild the player from the fp
		// resource.
		sound.playSound(false);
		assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fp),
				shadowOf(sound.mPlayer).getSourceUri());
		assertEquals(State.STARTED, shadowOf(sound.mPlayer).getState());
		sound.releaseSound();
		assertNull(sound.mPlayer);

		File file = File.createTempFile("music", ".wav");
		sound.loadSound(context, file);
		assertEquals(file.getName(), sound.musicName);
		assertEquals(300, sound.musicTotaltime);
		// Cleared so the 300 checked next can only come from the resource load.
		sound.musicTotaltime = 0;
		ShadowMediaPlayer.setCreateListener(null); // the host's create(context, id) can't emulate states
		sound.loadSound(context, R.raw.fp);
		assertEquals(R.raw.fp, shadowOf(sound.mPlayer).getSourceResId());
		assertEquals(300, sound.musicTotaltime);
		// END means each player made under the emulating listener was released.
		for (MediaPlayer created : players) {
			assertEquals(State.END, shadowOf(created).getState());
		}
	}
}
