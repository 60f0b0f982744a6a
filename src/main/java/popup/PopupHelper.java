package popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup shown at an anchor view. */
public class PopupHelper extends PopupWindow {

  public View anchor;

  public PopupHelper(View anchor, View contentView) {
    super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.anchor = anchor;
  }

  /** Shows the popup at the anchor, offset by x and y; the boolean arguments are ignored. */
  public void show(int x, int y, boolean unused, boolean unused2) {
    // A null anchor would fail here; tryShow checks for it first.
    showAsDropDown(anchor, x, y);
  }

  /** Shows the popup unless it is showing; false when there is no anchor to show it at. */
  public boolean tryShow() {
    // Already showing counts as success; show is not called again.
    if (isShowing()) {
      return true;
    }
    if (anchor == null) {
      return false;
    }
    show(0, 0, false, false);
    return true;
  }
}
