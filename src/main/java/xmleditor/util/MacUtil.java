/*
 * Adjusts Swing buttons and menu items for macOS: each method does nothing when App.isNotMac is
 * set, and otherwise removes icons, clears accelerators or installs a shortcut built on the
 * platform menu shortcut mask.
 */
package xmleditor.util;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import xmleditor.misc.App;

public class MacUtil 
{
    public static void removeIcons(AbstractButton... buttons)
    {
        if (App.isNotMac)
            return;
        
        for (AbstractButton button : buttons)
            button.setIcon(null);
    }


    public static void removeShortcuts(JMenuItem... items)
    {
        if (App.isNotMac)
            return;
        
        for (JMenuItem item : items)
            item.setAccelerator(null);
    }


    public static void addShortcut(JMenuItem item, int key)
    {
        if (App.isNotMac)
            return;
        
        // The menu shortcut mask is the platform's primary command modifier, combined here with
        // the given key code.
        int modifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        item.setAccelerator(KeyStroke.getKeyStroke(key, modifier));
    }


    public static void addShortcutShift(JMenuItem item, int key)
    {
        if (App.isNotMac)
            return;
     
        // Shift is summed onto the menu mask, which acts as a bitwise OR while the two bits
        // differ.
        int modifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() + KeyEvent.SHIFT_DOWN_MASK;
        item.setAccelerator(KeyStroke.getKeyStroke(key, modifier));
    }
}
