package com.dalvilin.drivinginline;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: this answers for the device that OpenGL ES 2.0 is not there.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

  @Implementation
  protected boolean checkGL20() {
    return false;
  }
}
