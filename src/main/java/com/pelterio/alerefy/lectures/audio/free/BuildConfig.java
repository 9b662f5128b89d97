package com.pelterio.alerefy.lectures.audio.free;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
