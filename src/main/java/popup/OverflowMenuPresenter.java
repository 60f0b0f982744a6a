package popup;

import android.view.View;
import menu.OptionsMenu;

/** Presents an options menu, with the overflow items in a popup. */
public class OverflowMenuPresenter {

  public OptionsMenu menu;

  public View menuView;

  public PopupHelper overflowPopup;

  /**
   * A pending open; cleared once the overflow popup is shown.
   */
  public Runnable pendingOpen;
}
