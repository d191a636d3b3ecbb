/*
 * Drives the Find dialog the way a user would, on the Swing event thread: through the view's Find
 * button, Ctrl+F on the text, the criteria field and the dialog's buttons and check boxes. Helpers
 * reach the dialog's parts by searching its window. The view field lets the @After method close
 * any dialog a test leaves open. The tests cover how dialogs are reused and replaced across views,
 * the default-button swap between Find and Find Next, the miss message, the search history seen by
 * every view's dialog, and how Close, window closing and cleanup end a dialog.
 */
package candle.kna.dialogs;

import static candle.kna.Views.COLUMNS;
import static candle.kna.Views.find;
import static candle.kna.Views.row;
import static candle.kna.Views.table;
import static candle.kna.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import candle.kna.Views;
import candle.kna.adapters.TakeActionResultsAdapter;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

public class KnaFindDialogTest
{
  @Rule
  public Views.OnEventThread onEventThread = new Views.OnEventThread();

  /**
   * Each test sets this field so that closeViews can reach the view.
   */
  private TakeActionResultsAdapter view;

  private TakeActionResultsAdapter newView() throws Exception
  {
    // "alpha" appears once in the command and twice in the second row, which the find-next steps
    // rely on.
    TakeActionResultsAdapter made = Views.showing(table(COLUMNS,
        row("1261212100100000", ">grep alpha log", 0, 0),
        row("1261212100200000", " alpha beta alpha", 0, 1),
        row("1261212100300000", " h-one h-two", 0, 1)));
    // This is needed so the text has the key listener that Ctrl+F reaches.
    made.registerComponentListeners();
    text(made).setCaretPosition(0);
    return made;
  }

  @After
  public void closeViews()
  {
    // Cleanup runs only while a dialog is open, and it disposes that dialog's window so the window
    // doesn't stay showing into the next test.
    if (view != null && view.getKnaFindDialog() != null)
      view.cleanup();
  }

  private static KnaFindDialog dialogOf(TakeActionResultsAdapter view)
  {
    return (KnaFindDialog) view.getKnaFindDialog();
  }

  private static void pressFind(TakeActionResultsAdapter view)
  {
    ((JButton) view.buildToolBar().getComponentAtIndex(1)).doClick();
  }

  private static void ctrlF(TakeActionResultsAdapter view)
  {
    JTextArea text = text(view);
    // Key events go straight to each listener, because the view is never shown and has no focus.
    for (KeyListener listener : text.getKeyListeners())
      listener.keyPressed(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK,
                                       KeyEvent.VK_F, 'F'));
  }

  private static JComboBox criteria(KnaFindDialog dialog)
  {
    // This is the first combo box in the dialog's window; its editor field holds the text to find.
    return find(dialog.getWindow(), JComboBox.class, null);
  }

  private static JTextField field(KnaFindDialog dialog)
  {
    return (JTextField) criteria(dialog).getEditor().getEditorComponent();
  }

  /** Types the text and leaves the field, which commits it to the list as focus moves on. */
  private static void type(KnaFindDialog dialog, String text)
  {
    field(dialog).setText(text);
    // Selecting the item does what leaving the field would do: it commits the text to the combo
    // box.
    criteria(dialog).setSelectedItem(text);
  }

  private static void keyTyped(KnaFindDialog dialog, char key)
  {
    JTextField field = field(dialog);
    for (KeyListener listener : field.getKeyListeners())
      listener.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
  }

  /** Presses Enter in the criteria field: the field's action commits the text, then the key finds. */
  private static void enter(KnaFindDialog dialog)
  {
    // The action event must come first so the typed text is committed before the Enter key finds
    // it.
    field(dialog).postActionEvent();
    keyTyped(dialog, '\n');
  }

  @Test
  public void findButtonAndCtrlFOpenOneDialogForTheView() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);
    // The first press opens the dialog titled Find and labelled with the view's title, with Match
    // case and Wrap search on and Backwards off.
    assertTrue(dialog.getWindow().isShowing());
    assertEquals("Find", ((JDialog) dialog.getWindow()).getTitle());
    assertEquals("Take Action Results", find(dialog.getWindow(), JLabel.class, null).getText());
    assertTrue(find(dialog.getWindow(), JCheckBox.class, "Match case").isSelected());
    assertTrue(find(dialog.getWindow(), JCheckBox.class, "Wrap search").isSelected());
    assertFalse(find(dialog.getWindow(), JCheckBox.class, "Backwards").isSelected());

    // Pressing Find again, or Ctrl+F, while the dialog is open gives back the same dialog.
    pressFind(view);
    ctrlF(view);
    assertSame(dialog, dialogOf(view));

    TakeActionResultsAdapter other = newView();
    // Opening Find from another view disposes the first view's dialog, and the new dialog belongs
    // to the other view.
    ctrlF(other);
    assertFalse(dialog.getWindow().isDisplayable());
    assertSame(other, dialogOf(other).getAdapter());
    // The other view's dialog has to be closed here, since the @After method only sees view.
    other.cleanup();
  }

  @Test
  public void ctrlFIsIgnoredWhileTheViewSaysSo() throws Exception
  {
    view = newView();
    // Setting "-4064" on the registered definition makes the view ignore Ctrl+F even after the
    // view was made. It is set back to FALSE so later tests still get a dialog.
    Views.definition().putProperty("-4064", Boolean.TRUE);
    ctrlF(view);
    assertNull(view.getKnaFindDialog());
    Views.definition().putProperty("-4064", Boolean.FALSE);
    ctrlF(view);
    assertSame(view, dialogOf(view).getAdapter());
  }

  @Test
  public void findSelectsTheHitAndFindNextGoesOn() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);
    JTextArea text = text(view);
    // This is the first "alpha", the one in the command line.
    int first = text.getText().indexOf("alpha");

    type(dialog, "alpha");
    dialog.getFindButton().doClick();
    assertEquals(first, text.getSelectionStart());
    assertEquals("alpha", text.getSelectedText());
    // After a hit, Find Next becomes the default button and Find is disabled, so Enter goes on
    // from the hit.
    assertSame(dialog.getFindNextButton(), dialog.getRootPane().getDefaultButton());
    assertFalse(dialog.getFindButton().isEnabled());

    dialog.getFindNextButton().doClick();
    assertEquals(text.getText().indexOf("alpha", first + 1), text.getSelectionStart());

    find(dialog.getWindow(), JCheckBox.class, "Backwards").setSelected(true);
    dialog.getFindNextButton().doClick();
    // With Backwards checked, Find Next goes back from the second hit to the first.
    assertEquals(first, text.getSelectionStart());

    // Typing in the field makes Find the default button again and disables Find Next.
    keyTyped(dialog, 'x');
    assertSame(dialog.getFindButton(), dialog.getRootPane().getDefaultButton());
    assertFalse(dialog.getFindNextButton().isEnabled());
  }

  @Test
  public void aMissShowsTheNotFoundMessageAndEmptyTextDoesNothing() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);

    type(dialog, "gamma");
    // The closer thread must be watching before the click, since the message box appears during
    // the click; the thread records the box's message and then disposes it.
    AtomicReference<String> message = Views.closeNextMessage();
    dialog.getFindButton().doClick();
    assertEquals("Cannot find \"gamma\".", message.get());
    // After a miss, Find stays enabled.
    assertTrue(dialog.getFindButton().isEnabled());

    // With empty criteria, clicking Find selects nothing and Find stays enabled.
    type(dialog, "");
    dialog.getFindButton().doClick();
    assertTrue(dialog.getFindButton().isEnabled());
    assertNull(text(view).getSelectedText());
  }

  @Test
  public void enterInTheFieldFinds() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);
    field(dialog).setText("beta");
    enter(dialog);
    assertEquals("beta", text(view).getSelectedText());
  }

  @Test
  public void historyKeepsNewTextsFirstAndMovesReusedOnesToTheTop() throws Exception
  {
    view = newView();
    pressFind(view);
    // Two finds put h-one and then h-two into the history, newest first.
    type(dialogOf(view), "h-one");
    dialogOf(view).getFindButton().doClick();
    type(dialogOf(view), "h-two");
    dialogOf(view).getFindButton().doClick();

    TakeActionResultsAdapter other = newView();
    pressFind(other);
    // A dialog for another view lists the same history.
    JComboBox list = criteria(dialogOf(other));
    assertEquals("h-two", list.getItemAt(0));
    assertEquals("h-one", list.getItemAt(1));

    // Picking the older text and pressing Enter moves it to the top.
    list.setSelectedIndex(1);
    enter(dialogOf(other));
    assertEquals("h-one", list.getItemAt(0));
    other.cleanup();

    // The view's new dialog shows that new order, so both views' dialogs read one history.
    pressFind(view);
    list = criteria(dialogOf(view));
    assertEquals("h-one", list.getItemAt(0));
    assertEquals("h-two", list.getItemAt(1));
  }

  @Test
  public void closeEndsTheDialogAndHelpAsksForTheFindTopic() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Help prints its topic to System.out, so the output is swapped for a buffer and restored in
    // finally even if the click throws.
    System.setOut(new PrintStream(printed, true));
    try
    {
      find(dialog.getWindow(), JButton.class, "Help").doClick();
    }
    finally
    {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("Help topic: kna.dialog.find"));

    // Close disposes the window, and the view drops its dialog.
    find(dialog.getWindow(), JButton.class, "Close").doClick();
    assertFalse(dialog.getWindow().isDisplayable());
    assertNull(view.getKnaFindDialog());

    pressFind(view);
    KnaFindDialog reopened = dialogOf(view);
    // The next press makes a new dialog rather than reviving the closed one.
    assertNotSame(dialog, reopened);
    // A window-closing event, as from the title bar, ends the dialog the same way Close does.
    reopened.getWindow().dispatchEvent(new WindowEvent(reopened.getWindow(), WindowEvent.WINDOW_CLOSING));
    assertFalse(reopened.getWindow().isDisplayable());
    assertNull(view.getKnaFindDialog());
  }

  @Test
  public void cleanupEndsOnlyTheViewsOwnDialog() throws Exception
  {
    view = newView();
    pressFind(view);
    KnaFindDialog dialog = dialogOf(view);
    TakeActionResultsAdapter other = newView();
    other.deregisterComponentListeners();
    // The other view has no dialog, and its cleanup must leave this view's dialog showing.
    other.cleanup();
    assertTrue(dialog.getWindow().isShowing());
    // The view's own cleanup disposes its dialog and forgets it.
    view.cleanup();
    assertFalse(dialog.getWindow().isDisplayable());
    assertNull(view.getKnaFindDialog());
  }
}
