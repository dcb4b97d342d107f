/*
 * Callbacks reporting start, stop and completion of audio at a Uri.
 */
package com.ixleza.zqsnews.listener;

import android.net.Uri;

public interface IAudioPlayListener {
  
  void onStart(Uri uri);
  
  void onStop(Uri uri);
  
  void onComplete(Uri uri);
}
