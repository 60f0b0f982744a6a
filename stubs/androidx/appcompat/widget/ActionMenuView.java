// Stand-in for appcompat's ActionMenuView: appcompat is served only as an Android archive whose
// classes need R classes that this Maven build does not make.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout here; appcompat's ActionMenuView extends LinearLayoutCompat.
 */
public class ActionMenuView extends LinearLayout {

  public ActionMenuView(Context context) {
    super(context);
  }
}
