/*
 * Checks that TextToSpeechHelper queues text in mQueue until the engine reports ready, then speaks
 * it and sends later text straight to the engine. On a failed start it empties the queue, shuts
 * the engine down and clears its mTextToSpeech reference.
 */
package com.velrora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechHelperTest {

    @Test
    @Config(qualifiers = "fr")
    public void textQueuedBeforeReadyIsSpokenOnceReadyInFallbackLanguage() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeechHelper helper = new TextToSpeechHelper(RuntimeEnvironment.getApplication());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        helper.speak("first");
        // Nothing reaches the engine before onInit.
        assertNull(shadowOf(tts).getLastSpokenText());

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("first", shadowOf(tts).getLastSpokenText());
        // French is missing, so the next language tried, UK English, is taken
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
        assertTrue(helper.mQueue.isEmpty());

        helper.speak("second");
        // Once the engine is ready, speak goes straight to it and is not queued.
        assertEquals("second", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void failedInitDropsQueueAndReleasesEngine() {
        TextToSpeechHelper helper = new TextToSpeechHelper(RuntimeEnvironment.getApplication());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        helper.speak("lost");
        // An ERROR status drops the queued "lost" without ever speaking it.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(helper.mQueue.isEmpty());
        assertTrue(shadowOf(tts).isShutdown());
        assertNull(helper.mTextToSpeech);
        assertNull(shadowOf(tts).getLastSpokenText());
    }
}
