package com.client.mycommunity.activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the system class loader for android.os.Build$VERSION to learn the Android version.
 * Under Robolectric that loader holds the plain android-all jar, whose Build cannot initialize (its
 * system properties are native), so the first use of Schedulers would fail. This shadow skips that
 * look-up: RxJava then runs as on a JVM. robolectric.properties applies it to every test.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatform {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
