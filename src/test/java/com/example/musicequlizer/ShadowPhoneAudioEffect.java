package com.example.musicequlizer;

import android.media.audiofx.AudioEffect;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * Stands in for the phone's BassBoost and Virtualizer under Robolectric, whose ShadowAudioEffect
 * answers a parameter that was never set with four bytes, too long for a strength. This answers as a
 * phone with both effects does: strength supported (parameter 0) is the int 1, and the strength
 * (parameter 1) starts as the short 0. Robolectric's own ShadowEqualizer serves the Equalizer.
 */
@Implements(AudioEffect.class)
public class ShadowPhoneAudioEffect extends ShadowAudioEffect {

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // ByteBuffer.equals compares the remaining bytes, so a fresh wrap of the same int matches
        // the key asked for.
        if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(0))))
            return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
        // A short, two bytes, as a strength is.
        if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(1))))
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
        // Other parameters keep Robolectric's default answer.
        return super.getDefaultParameter(parameter);
    }
}
