/*
 * Drives MainActivity under Robolectric through its views: start sets the music stream volume and
 * whether music is playing, then builds and resumes a fresh activity, and each test clicks, drags
 * or feeds callbacks before checking the audio manager, view text, started intents, toasts and the
 * activity's mixer, bass and virtualizer effects. Drag positions are fractions of a view, turned
 * by the views into angles or slider heights, so the expected numbers follow from them. Tests that
 * reach the equalizer open it first through its button.
 */
package com.example.musicequlizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ObroVik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Volume and music state must be set before setup, since the screen asserted on reflects them
     * at start; the looper is idled so work posted during start has run. Each call replaces
     * controller and activity, so a second start in one test checks a new activity.
     */
    private MainActivity start(int volume, boolean musicActive) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        shadowOf(audio).setIsMusicActive(musicActive);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches the view at (x, y), given as fractions of its width and height, and lets go. */
    private void drag(int id, float x, float y) {
        View view = activity.findViewById(id);
        // Down and up land on the same point, so the view ends at the value for that position; the
        // dial reads the angle on both events, and up also ends its tracking.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth(), y * view.getHeight(), 0));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheVolumeAndWhatIsPlaying() {
        // Playing at volume 5 leaves the mute button blank, shows the visualization and hides the
        // play image; the second start, silent and at 0, inverts all three.
        start(5, true);
        assertEquals("5", text(R.id.textview_volume));
        assertEquals(5, dialProgress(R.id.volumeseek));
        assertEquals("", text(R.id.btn_mute));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visualization).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_play).getVisibility());

        start(0, false);
        assertEquals("X", text(R.id.btn_mute));
        assertEquals(View.GONE, activity.findViewById(R.id.visualization).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_play).getVisibility());
    }

    private int dialProgress(int id) {
        // CircularSeekBar has no progress getter, so its private field is read by reflection.
        return ReflectionHelpers.getField(activity.findViewById(id), "progress");
    }

    @Test
    public void dialKeepsProgressWithinMax() {
        start(5, false);
        CircularSeekBar dial = activity.findViewById(R.id.volumeseek);
        // 40 is above the dial's max, so the dial clamps it; the asserted 15 is that max, and
        // lowering max to 3 pulls progress down with it.
        dial.setProgress(40);
        assertEquals(15, dialProgress(R.id.volumeseek));
        dial.setMax(3);
        assertEquals(3, dialProgress(R.id.volumeseek));
    }

    @Test
    public void draggingTheDialSetsTheVolume() {
        start(5, false);
        // At the right edge, mid height, the angle from the top is 90 degrees: 90 * 15 / 360 =
        // 3.75, which rounds to 4.
        drag(R.id.volumeseek, 1f, 0.5f); // a quarter turn of max 15
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", text(R.id.textview_volume));
    }

    @Test
    public void muteThenUnmuteRestoresTheDraggedVolume() {
        start(5, false);
        // Straight below the centre is 180 degrees: 180 * 15 / 360 = 7.5, and Math.round gives 8,
        // the volume unmute must bring back.
        drag(R.id.volumeseek, 0.5f, 1f); // half a turn
        click(R.id.btn_mute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("X", text(R.id.btn_mute));
        assertEquals("0", text(R.id.textview_volume));
        click(R.id.btn_mute);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("", text(R.id.btn_mute));
        assertEquals("8", text(R.id.textview_volume));
    }

    @Test
    public void speakerShowsTheNextImageAndWrapsAround() {
        start(5, true);
        ImageView visualization = activity.findViewById(R.id.visualization);
        // Each click advances one image in this order, and the seventh comes back to g_1.
        int[] expected = {R.drawable.g_2, R.drawable.g_3, R.drawable.g_4, R.drawable.g_5, R.drawable.g_7, R.drawable.g_8, R.drawable.g_1};
        for (int image : expected) {
            click(R.id.speaker);
            assertEquals(image, shadowOf(visualization.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void playImageStartsTheMusicPlayerOrToasts() {
        start(5, false);
        click(R.id.image_play);
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, nextStarted().getAction());

        // With activity checking on, starting an intent that no activity resolves fails, so the
        // second click takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.image_play);
        assertEquals("Direct Play is Not Supportable, please Play Music with you Music Player", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRateUsAndExit() {
        start(5, false);
        click(R.id.btn_setting);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.btn_rateus);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.ObroVik"), store.getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app here
        click(R.id.btn_rateus);
        assertEquals("No app store found, please rate us in your store app", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsScreenShowsTheVersion() {
        start(5, false);
        click(R.id.btn_setting);
        // The settings screen is built from the intent the button started, as the system would
        // build it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        assertEquals("Version 1.22.22", ((TextView) settings.findViewById(R.id.textview_version)).getText().toString());
    }

    @Test
    public void refusedPermissionToasts() {
        start(5, false);
        // Both requested permissions come back denied under request code 1, and the activity is
        // expected to answer with this toast.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied or already given to read your External storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackShowsTheVolumeAsItNowIs() {
        start(5, false);
        // Pausing and resuming must refresh the volume text from the audio manager, yet must
        // neither request permission again, since the same request object stays the last one, nor
        // show a toast.
        Object request = shadowOf(activity).getLastRequestedPermission();
        controller.pause(); // as the permission dialog does
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        controller.resume();
        assertEquals("9", text(R.id.textview_volume));
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private void openEqualizer() {
        start(5, false);
        click(R.id.btn_equlizer);
    }

    @Test
    public void equalizerOpensOnTheGlobalOutput() {
        openEqualizer();
        assertNotNull(activity.findViewById(R.id.spinner1));
        assertTrue(activity.mixer.getEnabled());
        // Audio session 0 is the global output mix, so the equalizer acts on all playback rather
        // than on one player.
        assertEquals(0, ((ShadowAudioEffect) Shadow.extract(activity.mixer)).getAudioSession());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void presetSetsSlidersAndBandLevels() {
        openEqualizer();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        ShadowLooper.idleMainLooper();
        int[] sliders = {R.id.vseek_1, R.id.vseek_2, R.id.vseek_3, R.id.vseek_4, R.id.vseek_5};
        int[] preset = {22, 25, 12, 21, 29};
        for (short band = 0; band < 5; band++) {
            assertEquals(preset[band], ((SeekBar) activity.findViewById(sliders[band])).getProgress());
            assertEquals((preset[band] - 15) * 100, activity.mixer.getBandLevel(band));
        }
    }

    @Test
    public void draggingASliderSetsItsBand() {
        openEqualizer();
        // Position 20 of 30 maps to (20 - 15) * 100 = 500, the same rule the preset test checks.
        drag(R.id.vseek_3, 0.5f, 1f / 3); // two thirds up of max 30
        assertEquals(500, activity.mixer.getBandLevel((short) 2));
    }

    @Test
    public void dialsSetBassBoostAndVirtualizer() {
        openEqualizer();
        // A quarter turn of the bass dial and half a turn of the other are expected to give
        // strengths 250 and 500.
        drag(R.id.bassseek, 1f, 0.5f);
        drag(R.id.trableseek, 0.5f, 1f);
        assertEquals(250, activity.bass.getRoundedStrength());
        assertEquals(500, activity.virtualizer.getRoundedStrength());
    }

    /** A phone without bass boost: making the effect throws. */
    @Implements(BassBoost.class)
    public static class NoBassBoost {
        /**
         * Robolectric runs this in place of BassBoost's constructor, so every attempt to create
         * the effect throws, as on hardware that lacks it.
         */
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new IllegalArgumentException("Effect type not supported");
        }
    }

    /** A phone without virtualizer: making the effect throws. */
    @Implements(Virtualizer.class)
    public static class NoVirtualizer {
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new IllegalArgumentException("Effect type not supported");
        }
    }

    @Test
    @Config(shadows = {NoBassBoost.class, NoVirtualizer.class})
    public void equalizerWithoutBassBoostAndVirtualizerToastsAndStillSetsBands() {
        openEqualizer();
        // Both effects fail to build, so the activity must toast for each, the two dials must
        // still take drags without error, and the band sliders must keep working.
        assertTrue(ShadowToast.showedToast("You Device Doesn't Support Bass Enhachements"));
        assertTrue(ShadowToast.showedToast("Your Device Doesn't Support Virtualizer"));
        drag(R.id.bassseek, 1f, 0.5f);
        drag(R.id.trableseek, 0.5f, 1f);
        drag(R.id.vseek_3, 0.5f, 1f / 3);
        assertEquals(500, activity.mixer.getBandLevel((short) 2));
    }

    @Test
    public void backReturnsToAWorkingMainScreenAndPowerCloses() {
        openEqualizer();
        click(R.id.btn_back);
        // After back, mute must still work on the main screen; the start volume of 5 gets muted,
        // so the button shows X.
        click(R.id.btn_mute);
        assertEquals("X", text(R.id.btn_mute));

        click(R.id.btn_equlizer);
        // The power button on the equalizer screen finishes the activity, as exit does on the main
        // screen.
        click(R.id.btn_power);
        assertTrue(activity.isFinishing());
    }
}
