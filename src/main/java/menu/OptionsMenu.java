package menu;

import callbacks.MenuCallback;

/** An options menu and the callback that shows it. */
public class OptionsMenu {

  /**
   * Null until set; its view shows the menu.
   */
  public MenuCallback callback;
}
