/*
 * Drives the Find panel: it wires the checkboxes and the editable criteria combo, runs searches
 * through the adapter, and keeps the combo's history in step with the adapter's previous-criteria
 * array. afterPanelBuilt must run before setData, because setData fills the components it looks
 * up. The dialog must call setDialog before any event arrives, because the listeners and
 * toggleFindButtons read the dialog's buttons. Find saves the text into the history, then searches
 * with no cursor; Find Next passes the adapter's current cursor. After a successful find, Find
 * Next becomes the enabled default button, and editing or choosing other text switches back to
 * Find.
 */
package candle.kna.handlers;

import candle.fw.model.PBasedArray;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelBaseHandler;
import candle.kjr.panel.CPanelDialog;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kjr.util.FixMessageFormat;
import candle.kna.adapters.TakeActionResultsAdapter;
import candle.kna.dialogs.KnaFindDialog;
import candle.kna.resources.KnaBundle;

import com.objectspace.jgl.Array;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <code>KnaFindPanelHandler</code> is the default handler for the
 * Find panel.
 */
public class KnaFindPanelHandler extends CPanelBaseHandler
                                   implements ActionListener
{

  private static Unit unit = null;

  private Bundle        bundle = KnaBundle.getBundle();
  private CPanel         cPanel = null;
  private JPanel         rootPanel;
  private KnaFindDialog   dialog = null;
  private TakeActionResultsAdapter adapter = null;
  private JLabel         viewNameField = null;
  private JCheckBox      chkboxCaseSensitive = null;
  private JCheckBox      chkboxBackwards = null;
  private JCheckBox      chkboxWrapSearch = null;
  private JComboBox      comboFindCriteria = null;
  private ComboBoxEditor criteriaComboEditor = null;
  private JTextField     criteriaComboTextField = null;
  private ItemListener   criteriaItemListener = null;
  private KeyListener    criteriaKeyListener = null;
  private boolean        userSelected = true;
  private boolean        doFindForEnterKey = false;

  static
  {
    unit = new Unit( "KnaFindPanelHandler" , "candle.kna.handlers" , "1.1" );
  }

  public  KnaFindPanelHandler()
  {
    Function trace = unit.entry(entryOf.Public, "KnaFindPanelHandler()");
    trace.exit();
  }

  public void beforePanelBuilt(CPanelDialog theDialog)
  {
    Function trace = unit.entry(entryOf.Public, "beforePanelBuilt(CPanelDialog)");
      super.beforePanelBuilt(theDialog);
    trace.exit();
  } // beforePanelBuilt

  public void afterPanelBuilt()
  {
    Function trace = unit.entry(entryOf.Public, "afterPanelBuilt");
      super.afterPanelBuilt();
      cPanel = (CPanel) tPanel();
      // Components are looked up by the names they have in the panel resource; a missing name
      // returns a value that fails at its first use.
      rootPanel = (JPanel) cPanel.getComponent("Root");
      viewNameField = (JLabel) cPanel.getComponent("VIEW_NAME");
      chkboxBackwards = (JCheckBox) cPanel.getComponent("CHKBOX_BACKWARDS");
      chkboxCaseSensitive = (JCheckBox) cPanel.getComponent("CHKBOX_CASE_SENSITIVE");
      // Case-sensitive and wrap-around searching both start checked.
      chkboxCaseSensitive.setSelected(true);
      chkboxWrapSearch = (JCheckBox) cPanel.getComponent("CHKBOX_WRAP_SEARCH");
      chkboxWrapSearch.setSelected(true);
      comboFindCriteria = (JComboBox) cPanel.getComponent("COMBO_FIND_CRITERIA");
      comboFindCriteria.setEditable(true);

      // Create the item listener only once so it is not registered twice.
      if (criteriaItemListener == null) {

        criteriaItemListener = new ItemListener() {

        public void itemStateChanged(ItemEvent e) {
          // userSelected is false while saveFindText reorders the combo, so the programmatic
          // selection made there is ignored here.
          if ((userSelected) && (e.getStateChange() == ItemEvent.SELECTED)) {
            // If a different item has been selected, and the combobox popup is hidden
            // then have Enter perform a Find operation.
            if ((!comboFindCriteria.isPopupVisible()) && (comboFindCriteria.getSelectedIndex() > 0)) {
              doFindForEnterKey = true;
            }
            toggleFindButtons(dialog.getFindButton(), dialog.getFindNextButton());
          }
        }
      };
     }
      comboFindCriteria.addItemListener(criteriaItemListener);
      criteriaComboEditor = comboFindCriteria.getEditor();
      criteriaComboTextField = (JTextField) criteriaComboEditor.getEditorComponent();

      if (criteriaComboTextField != null) {

       // Create the key listener only once so it is not registered twice.
        if (criteriaKeyListener == null) {
          criteriaKeyListener = new KeyListener() {
          public void keyTyped(KeyEvent e) {
            if (e.getKeyChar() == '\n') {
              // Enter on typed text, or on a newly selected entry, performs a find
            if ((comboFindCriteria.getSelectedIndex() == -1) || (doFindForEnterKey)) {
                saveFindText();
                doFind(false);
                doFindForEnterKey = false;
              }
            }
            else {
              // Any other typed key makes Find the enabled default button again, because the text
              // no longer matches the last search.
              toggleFindButtons(dialog.getFindButton(), dialog.getFindNextButton());
            }
          }
          public void keyPressed(KeyEvent e) {
          }
          public void keyReleased(KeyEvent e) {
          }
        };
      }

    criteriaComboTextField.addKeyListener(criteriaKeyListener);
      }

    positionCursor();
    trace.exit();
  } // afterPanelBuilt

  public void positionCursor()
  {
     Function trace = unit.entry(entryOf.Public, "positionCursor");

   // Queued on the event thread so that the focus request runs after work already queued there,
   // such as showing the panel.
   SwingUtilities.invokeLater(new Runnable()
                {
                 public void run()
                 {
                   comboFindCriteria.requestFocus();
                 }
                });
   trace.exit();
  }

  public void actionPerformed(ActionEvent e)
  {
    Function trace = unit.entry(entryOf.Public, "actionPerformed(ActionEvent)");
    Object source = e.getSource();
    // Only Find saves the text; Find Next reuses whatever the editor holds.
    if (source == dialog.getFindButton())
    {
      saveFindText();
      doFind(false);
    }
    else if (source == dialog.getFindNextButton())
    {
      doFind(true);
    }
    trace.exit();
  }


  private void saveFindText() {
     String text = criteriaComboTextField.getText();
     // Add or force selection of the Find Text to the 0th index in the combobox
     //  so it may be used for succeeding Find Next operations and will be added
     //  to the first index on the next dialog invocation
     int selectedIndex = comboFindCriteria.getSelectedIndex();

     // Example: the combo holds [c, b, a] and prevCriteria holds [a, b, c]. Picking a at index 2
     // makes the combo [a, c, b] and the array [b, c, a], and setData would rebuild the same combo
     // order from that array.
     if (selectedIndex > 0) {  // already selected but not in 1st position, select it in 1st position
       userSelected = false;
       Object item = comboFindCriteria.getItemAt(selectedIndex);
       comboFindCriteria.removeItemAt(selectedIndex);
       comboFindCriteria.insertItemAt(item, 0);
       comboFindCriteria.setSelectedIndex(0);
       userSelected = true;
       // remove & reinsert previous find text from prev criteria so combo and adapter are in sync
       Array prevCriteria = adapter.getPreviousCriteria();
       prevCriteria.remove(item);
       prevCriteria.pushBack(item);
     }
     else if ((selectedIndex == -1) && (text.length() > 0) && (!text.equals(comboFindCriteria.getItemAt(0)))) {
       comboFindCriteria.insertItemAt(text, 0);
       // add to adapter's previous criteria array if not already selected in combobox
       Array prevCriteria = adapter.getPreviousCriteria();
       if (prevCriteria != null) {
         prevCriteria.add(text);
       }
     }
  }

  /**
   * Empty text does nothing. The search string is wrapped in a PBasedArray at index 0. The adapter
   * takes a case-insensitive flag, so the case-sensitive checkbox is negated.
   */
  private void doFind(boolean findNext)
  {
    String text = criteriaComboTextField.getText();
    if (text.length() > 0)
    {
      Object cursor = null;
      if (findNext)
      {
        cursor = adapter.getCursor();
      }
      PBasedArray target = new PBasedArray();
      target.insert(0, text);
      if (adapter.findObject(target, findNext, cursor, chkboxBackwards.isSelected(),
                               !chkboxCaseSensitive.isSelected(), chkboxWrapSearch.isSelected()))
      {
          // Enables Find Next and makes it the default, so Enter repeats the search from the
          // adapter's cursor.
          toggleFindButtons(dialog.getFindNextButton(), dialog.getFindButton());
      }
      else
      {
        String msgText = bundle.getString("Search_Item_Not_Found");
        String[] parms = {text};
        // The searched text fills the message's parameter, and the title matches the dialog's
        // title.
        String infoMsg = FixMessageFormat.format(msgText, parms);
        JOptionPane.showMessageDialog(null, infoMsg, bundle.getString("KNAz003077a"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  private void toggleFindButtons(JButton enableButton, JButton disableButton) {
    enableButton.setEnabled(true);
    disableButton.setEnabled(false);
    // Moving the default button along with the enabled state means Enter always triggers whichever
    // button is usable.
    dialog.getRootPane().setDefaultButton(enableButton);
  }


  public void setDialog(KnaFindDialog dlg)
  {
    dialog = dlg;
  }

  public void setData(Object dataPackage)
  {
    Function trace = unit.entry(entryOf.Public, "setData(Object)");
    adapter = (TakeActionResultsAdapter)dataPackage;
    // Only a String value is used. It is resolved through NamedAttributeHelper before it is shown
    // as the view name.
    Object title = adapter.getProperty("-1022");
    if (title instanceof String)
    {
      String adapterTitle = (String)title;
      adapterTitle = NamedAttributeHelper.resolveText(adapterTitle);
      viewNameField.setText(adapterTitle);
    }

    Array prevCriteria = adapter.getPreviousCriteria();
    // An empty or null history leaves the combo's items unchanged. Otherwise each entry is
    // inserted at index 0, so for an array [a, b, c] the combo becomes [c, b, a] with c selected.
    if ((prevCriteria != null) && (prevCriteria.size() > 0)) {
       comboFindCriteria.removeAllItems();
       Enumeration iter = prevCriteria.elements();
       while (iter.hasMoreElements()) {
         comboFindCriteria.insertItemAt(iter.nextElement(), 0);
       }
       comboFindCriteria.setSelectedIndex(0);  // select last in list
    }

    trace.exit();
  }

  public void cleanup()
  {
    Function trace = unit.entry(entryOf.Public, "cleanup()");

    // cleanup event listeners
    if ((criteriaItemListener != null) && (comboFindCriteria != null)) {
      comboFindCriteria.removeItemListener(criteriaItemListener);
      criteriaItemListener = null;
    }

    if ((criteriaKeyListener != null) && (criteriaComboTextField != null)) {
      criteriaComboTextField.removeKeyListener(criteriaKeyListener);
      criteriaKeyListener = null;
    }

    if (cPanel != null) {
      cPanel.cleanup();
      cPanel = null;
    }
    bundle = null;
    rootPanel = null;
    dialog = null;
    adapter = null;
    chkboxCaseSensitive = null;
    chkboxBackwards = null;
    chkboxWrapSearch = null;
    comboFindCriteria = null;
    criteriaComboEditor = null;
    criteriaComboTextField = null;
    super.cleanup();
    trace.exit();
  }
}
