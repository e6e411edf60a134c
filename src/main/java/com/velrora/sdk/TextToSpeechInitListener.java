/*
 * Handles the text-to-speech engine's init result for a TextToSpeechHelper. On success it uses the
 * first language the engine accepts, trying the default locale, then UK, then US. It then marks
 * the helper initialized and runs performTextToSpeech. On failure it clears the queued text, shuts
 * the engine down and nulls it.
 */
package com.velrora.sdk;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

class TextToSpeechInitListener implements TextToSpeech.OnInitListener
{
	final TextToSpeechHelper helper;

	TextToSpeechInitListener( TextToSpeechHelper helper )
	{
		this.helper = helper;
	}

	@Override
	public synchronized void onInit(int status)
	{
		// If the helper has already dropped its engine, the result is ignored.
		if (null == helper.mTextToSpeech)
			return;

		boolean success = status == TextToSpeech.SUCCESS;
		if (success)
		{
			// List according to priority
			Locale[] langs = new Locale[]
			{
			    Locale.getDefault(), Locale.UK, Locale.US
			};

			// Use first available language, fail if none is available
			success = false;
			for (int i = 0; i < langs.length; ++i)
			{
				int result = helper.mTextToSpeech.setLanguage(langs[i]);

				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
				{
					VelroraDebug.log(Log.ERROR, "Failed to set text-to-speech language to " + langs[i].getDisplayName() + " (unsupported or missing TTS data)"
					        + ((i == 0) ? "" : " (fallback)") + " (result=" + Integer.toString(result) + ")");
				}
				else
				{
					success = true;
					break;
				}
			}
		}

		if (!success)
		{
			VelroraDebug.log(Log.ERROR, "Text-to-speech functionality failed to initialize, see potential errors above");
			helper.mQueue.clear();
			if (null != helper.mTextToSpeech)
			{
				helper.mTextToSpeech.shutdown();
				helper.mTextToSpeech = null;
			}
		}
		else
		{
			helper.mTextToSpeechInitialized = true;
			helper.performTextToSpeech();
		}
	}
}
