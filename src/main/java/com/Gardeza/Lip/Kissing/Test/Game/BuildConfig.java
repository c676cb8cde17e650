package com.Gardeza.Lip.Kissing.Test.Game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.My.Virtual.Boyfriend.Kissing.Test.Kiss.Games";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comMyVirtualBoyfriendKissingTestKissGames";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4";
}
