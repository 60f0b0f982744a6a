package callbacks;

import androidx.appcompat.widget.ActionMenuView;

/** The callback of an options menu, with the view that shows the menu. */
public class MenuCallback {

  /**
   * Null until assigned; nothing shown here sets it.
   */
  public ActionMenuView view;
}
