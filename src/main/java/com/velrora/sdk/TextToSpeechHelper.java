package com.velrora.sdk;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaks text through the system's text-to-speech engine. Text given before the engine is ready
 * waits in a queue and is spoken once TextToSpeechInitListener has set the engine up.
 */
public class TextToSpeechHelper
{
	TextToSpeech mTextToSpeech;
	final List<String> mQueue = new ArrayList<String>();
	boolean mTextToSpeechInitialized = false;

	public TextToSpeechHelper( Context context )
	{
		mTextToSpeech = new TextToSpeech(context, new TextToSpeechInitListener(this));
	}

	public synchronized void speak( String text )
	{
		mQueue.add(text);
		performTextToSpeech();
	}

	/**
	 * Speaks and empties the queue once the engine is ready; before that the text waits.
	 */
	synchronized void performTextToSpeech()
	{
		if (!mTextToSpeechInitialized || null == mTextToSpeech)
			return;
		for (String text : mQueue)
			mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
		mQueue.clear();
	}
}
