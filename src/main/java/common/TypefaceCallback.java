package common;

import android.graphics.Typeface;

/** Given a typeface once it is retrieved. */
public interface TypefaceCallback {

  /**
   * Held in c_2.X, through which the typeface is delivered.
   */
  void onTypefaceRetrieved(Typeface typeface);
}
