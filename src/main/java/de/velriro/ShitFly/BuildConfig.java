package de.velriro.ShitFly;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
