/*
 * Checks the Take Action results view through its public methods, with each test run on the Swing
 * event thread by the rule. Views are built from tables whose rows hold a time string, an output
 * line and the MORE and INOUT shorts. Each expected text is assembled with stamp and indent, so no
 * date format is hard-coded in it. Later tests drive the toolbar's sort button, the style state,
 * listener registration and findObject, which the find helper calls the same way the Find dialog
 * does.
 */
package candle.kna.adapters;

import static candle.kna.Views.COLUMNS;
import static candle.kna.Views.row;
import static candle.kna.Views.table;
import static candle.kna.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import candle.fw.FW_Utility;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBasedArray;
import candle.fw.model.PBasedModel;
import candle.fw.pres.AdapterTypeTable;
import candle.kjr.util.Colors;
import candle.kna.Views;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;

public class TakeActionResultsAdapterTest
{
  /**
   * The rule wraps each test, with its set-up and clean-up, in invokeAndWait, so components are
   * touched only on the event thread and any failure is rethrown to JUnit.
   */
  @Rule
  public Views.OnEventThread onEventThread = new Views.OnEventThread();

  /**
   * These three times differ only in their minute digits, so T1 comes before T2 and T2 before T3.
   */
  private static final String T1 = "1261212100100000";
  private static final String T2 = "1261212100200000";
  private static final String T3 = "1261212100300000";

  /**
   * This is the prefix the view writes before a stamped line: the time in the short form (style 2)
   * and one space.
   */
  private static String stamp(String time)
  {
    return FW_Utility.dateStringFromCTTime(time, 2) + " ";
  }

  /**
   * Returns blanks as wide as a stamp, which the expected texts use where a line carries no time
   * of its own; the regex "." turns every character into a space, since a stamp holds no line
   * break.
   */
  private static String indent()
  {
    return stamp(T1).replaceAll(".", " ");
  }

  @Test
  public void registerAdapterTypePutsTheTypeWithItsDefaultState()
  {
    TakeActionResultsAdapter.registerAdapterType();
    PBasedModel def = (PBasedModel) AdapterTypeTable.getAdapterType("TKARES_ID").getProperty("-4060");
    assertEquals(TakeActionResultsAdapter.class.getName(), def.getClassName());
    assertEquals("Take Action Results", def.getProperty("-1022"));
    // The default state sits under "-1029" of the definition. Its keys hold the font name, size
    // and style and the foreground and background colours as RGB ints, and the restyling test
    // writes the same keys.
    MutablePBased state = (MutablePBased) def.getProperty("-1029");
    assertEquals("Monospaced", state.getProperty("-5400"));
    assertEquals(12, state.getProperty("-5401"));
    assertEquals(Font.PLAIN, state.getProperty("-5402"));
    assertEquals(Color.black.getRGB(), state.getProperty("-3003"));
    assertEquals(Colors.tableBackground().getRGB(), state.getProperty("-3002"));
  }

  @Test
  public void resultsShowStampedRowsIndentedContinuationsAndBlankLines() throws Exception
  {
    // The columns come in another order than the view's own.
    String[] ids = {"OUTPUT", "INOUT", "TIMESTAMP", "MORE"};
    // Per the expected text, the leading '>' or space of each output is dropped and the third row
    // gets blanks in place of its stamp. The row with empty output yields its stamp and then two
    // line breaks. The view finds its columns by id, so the shuffled order must not change the
    // text.
    TakeActionResultsAdapter view = Views.showing(table(ids,
        new Object[] {">uptime", (short) 0, T1, (short) 0},
        new Object[] {" up 3 days", (short) 1, T2, (short) 1},
        new Object[] {" 2 users", (short) 1, T2, (short) 0},
        new Object[] {"", (short) 1, T3, (short) 0}));
    JTextArea text = text(view);
    assertEquals(stamp(T1) + "uptime\n" + stamp(T2) + "up 3 days\n" + indent() + "2 users\n"
                 + stamp(T3) + "\n\n", text.getText());
    assertFalse(text.isEditable());

    // A null model empties the text rather than keeping the last rows.
    view.setModel(null);
    view.updateComponentFromModel();
    assertEquals("", text.getText());

    // A table without an INOUT column gives an empty text, not an error.
    TakeActionResultsAdapter lacking = Views.showing(table(new String[] {"TIMESTAMP", "OUTPUT", "MORE"},
        new Object[] {T1, ">uptime", (short) 0}));
    assertEquals("", text(lacking).getText());
  }

  @Test
  public void caretShowsOnlyWhileTheTextHasFocus() throws Exception
  {
    TakeActionResultsAdapter view = Views.showing(table(COLUMNS, row(T1, ">ls", 0, 0)));
    // Registering adds the focus listener. The test calls the listeners directly, because the view
    // is never shown and so can't take real focus.
    view.registerComponentListeners();
    JTextArea text = text(view);
    for (FocusListener listener : text.getFocusListeners())
      listener.focusGained(new FocusEvent(text, FocusEvent.FOCUS_GAINED));
    assertTrue(text.getCaret().isVisible());
    for (FocusListener listener : text.getFocusListeners())
      listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
    assertFalse(text.getCaret().isVisible());
  }

  @Test
  public void sortButtonTurnsTheOrderToDescendingAndBack() throws Exception
  {
    // These five rows form two command groups, each started by a '>' row; the last row's time is
    // later than its own command's.
    TakeActionResultsAdapter view = Views.showing(table(COLUMNS,
        row(T1, ">ls", 0, 0), row(T1, " a1", 0, 1),
        row(T2, ">df", 0, 0), row(T2, " b1", 0, 1), row(T3, " b2", 0, 1)));
    String ascending = text(view).getText();
    // Toolbar slot 0 holds the sort button. Its icon before the first click is kept so the swap
    // can be checked.
    JButton sort = (JButton) view.buildToolBar().getComponentAtIndex(0);
    Object ascendIcon = sort.getAction().getValue(Action.SMALL_ICON);

    // In descending order the groups are reversed, but the rows inside each group keep their
    // order, so b2 still follows b1 with blanks instead of a stamp.
    sort.doClick();
    assertEquals(stamp(T2) + "df\n" + stamp(T2) + "b1\n" + indent() + "b2\n"
                 + stamp(T1) + "ls\n" + stamp(T1) + "a1\n", text(view).getText());
    assertNotSame(ascendIcon, sort.getAction().getValue(Action.SMALL_ICON));

    // A second click restores the exact first text and the very same icon object.
    sort.doClick();
    assertEquals(ascending, text(view).getText());
    assertSame(ascendIcon, sort.getAction().getValue(Action.SMALL_ICON));
  }

  @Test
  public void descendingOrderKeepsLeadingOutputRowsLast() throws Exception
  {
    // The first row comes before any '>' row. After doSort it stays at the end, rather than moving
    // to the front for its time.
    TakeActionResultsAdapter view = Views.showing(table(COLUMNS,
        row(T1, " early", 0, 1), row(T2, ">ls", 0, 0), row(T3, " a1", 0, 1)));
    view.doSort();
    assertEquals(stamp(T2) + "ls\n" + stamp(T3) + "a1\n" + stamp(T1) + "early\n",
                 text(view).getText());
  }

  @Test
  public void stateChangeRestylesAndRedrawsTheText() throws Exception
  {
    TakeActionResultsAdapter view = Views.showing(table(COLUMNS, row(T1, ">ls", 0, 0)));
    // Registering adds the state listener, so each putProperty below restyles the text at once
    // without another updateComponentFromState call.
    view.registerComponentListeners();
    view.updateComponentFromState();
    JTextArea text = text(view);
    assertEquals(new Font("Monospaced", Font.PLAIN, 12), text.getFont());
    assertEquals(Color.black, text.getForeground());

    MutablePBased state = view.getState();
    state.putProperty("-5400", "Serif");
    state.putProperty("-5401", 20);
    state.putProperty("-5402", Font.BOLD);
    state.putProperty("-3003", Color.red.getRGB());
    state.putProperty("-3002", Color.yellow.getRGB());
    assertEquals(new Font("Serif", Font.BOLD, 20), text.getFont());
    assertEquals(Color.red, text.getForeground());
    assertEquals(Color.yellow, text.getBackground());
    // The rows are still shown unchanged after the restyle.
    assertEquals(stamp(T1) + "ls\n", text.getText());
  }

  @Test
  public void actionsForTheHost() throws Exception
  {
    TakeActionResultsAdapter view = Views.make();
    // An action id other than SORT, such as 1010, is reported as disabled.
    assertFalse(view.shouldActionBeEnabled(1010));
    assertTrue(view.shouldActionBeEnabled(TakeActionResultsAdapter.Action.SORT));
    // The framework's own Find is off; instead toolbar slot 1, the view's Find button, is enabled.
    assertFalse(view.isFindEnabledInFramework());
    assertTrue(view.buildToolBar().getComponentAtIndex(1).isEnabled());
  }

  @Test
  public void deregisterRemovesTheStateKeyAndFocusListenersThatRegisteringAddsAgain() throws Exception
  {
    TakeActionResultsAdapter view = Views.showing(table(COLUMNS, row(T1, ">ls", 0, 0)));
    JTextArea text = text(view);
    // showing registers no listeners, so these counts are the baseline that a register followed by
    // a deregister must return to.
    int keyListeners = text.getKeyListeners().length;
    int focusListeners = text.getFocusListeners().length;
    view.registerComponentListeners();
    view.deregisterComponentListeners();
    assertEquals(keyListeners, text.getKeyListeners().length);
    assertEquals(focusListeners, text.getFocusListeners().length);
    // With the state listener gone, the font stays at 12.
    view.getState().putProperty("-5401", 30);
    assertEquals(12, text.getFont().getSize());
    view.registerComponentListeners();
    // Registering again adds exactly one focus listener, which shows that deregistering left none
    // of the view's behind.
    assertEquals(focusListeners + 1, text.getFocusListeners().length);
  }

  // findObject: the text is "one Two one two\n"; "one" stands at 0 and 8, "Two" at 4, "two" at 12.

  private static TakeActionResultsAdapter viewWithText() throws Exception
  {
    TakeActionResultsAdapter view = Views.make();
    text(view).setText("one Two one two\n");
    text(view).setCaretPosition(0);
    return view;
  }

  private static PBasedArray target(String text)
  {
    PBasedArray target = new PBasedArray();
    target.insert(0, text);
    return target;
  }

  /** Finds as the dialog does and returns where the hit starts, or -1. */
  private static int find(TakeActionResultsAdapter view, String text, boolean next,
                          boolean backwards, boolean ignoreCase, boolean wrap)
  {
    // For find next the helper passes the view's cursor from the last hit, as the dialog does; a
    // fresh find passes null and starts from the caret.
    Object cursor = next ? view.getCursor() : null;
    if (!view.findObject(target(text), next, cursor, backwards, ignoreCase, wrap))
      return -1;
    // Every hit must select exactly as many characters as the target has.
    assertEquals(text.length(), text(view).getSelectedText().length());
    return text(view).getSelectionStart();
  }

  @Test
  public void findForwardGoesOnFromTheLastHitAndWrapsOnlyWhenAsked() throws Exception
  {
    TakeActionResultsAdapter view = viewWithText();
    // From caret 0 the hit is at 0, and next goes on to 8. With wrap, next comes back to 0.
    // Without wrap, 8 is found once more and then nothing, since no "one" lies after 8.
    assertEquals(0, find(view, "one", false, false, false, true));
    assertEquals(8, find(view, "one", true, false, false, true));
    assertEquals(0, find(view, "one", true, false, false, true));
    assertEquals(8, find(view, "one", true, false, false, false));
    assertEquals(-1, find(view, "one", true, false, false, false));

    // Caret 9 is past the hit at 8, so a fresh search without wrap fails and one with wrap finds
    // 0.
    text(view).setCaretPosition(9);
    assertEquals(-1, find(view, "one", false, false, false, false));
    assertEquals(0, find(view, "one", false, false, false, true));
  }

  @Test
  public void findBackwardSearchesBeforeTheCaretAndWrapsToTheEnd() throws Exception
  {
    TakeActionResultsAdapter view = viewWithText();
    // Caret 16 is the end of the text. Backward hits run 8, 0, then wrap back to 8, then 0, and
    // then a miss once wrap is off.
    text(view).setCaretPosition(16);
    assertEquals(8, find(view, "one", false, true, false, true));
    assertEquals(0, find(view, "one", true, true, false, true));
    assertEquals(8, find(view, "one", true, true, false, true));
    assertEquals(0, find(view, "one", true, true, false, false));
    assertEquals(-1, find(view, "one", true, true, false, false));

    // "Two" at 4 lies after caret 3, so only a backward search that wraps reaches it.
    text(view).setCaretPosition(3);
    assertEquals(-1, find(view, "Two", false, true, false, false));
    assertEquals(4, find(view, "Two", false, true, false, true));
  }

  @Test
  public void matchCaseDecidesWhichSpellingIsFound() throws Exception
  {
    TakeActionResultsAdapter view = viewWithText();
    // With ignoreCase false the search skips "Two" at 4 and hits "two" at 12; with true it takes
    // the earlier "Two". The caret is reset each time because a hit moves it.
    assertEquals(12, find(view, "two", false, false, false, true));
    text(view).setCaretPosition(0);
    assertEquals(4, find(view, "two", false, false, true, true));
    text(view).setCaretPosition(0);
    // No exact "TWO" is in the text, so a case-sensitive search fails even with wrap.
    assertEquals(-1, find(view, "TWO", false, false, false, true));
  }
}
