package com.velrora.sdk.jni;

import java.util.ArrayList;

/**
 * Stand-in for the AR SDK's list of strings.
 */
public class StringVector extends ArrayList<String> {
}
