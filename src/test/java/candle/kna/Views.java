package candle.kna;

import candle.fw.model.Attribute;
import candle.fw.model.ObjectFactory;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedTable;
import candle.fw.pres.AdapterTypeTable;
import candle.kna.adapters.TakeActionResultsAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** Does the host's part for the tests: makes views, hands them tables, runs on the event thread. */
public class Views
{
  /** Registers the view type and makes a view from its default definition, as the host does. */
  public static TakeActionResultsAdapter make() throws Exception
  {
    TakeActionResultsAdapter.registerAdapterType();
    // Registers again on every call, so the view is made from the latest definition.
    return (TakeActionResultsAdapter) ObjectFactory.make(definition());
  }

  /** The default definition of the type as last registered. */
  public static PBasedModel definition()
  {
    // Properties put on this definition reach views already made, as the Ctrl+F test relies on.
    return (PBasedModel) AdapterTypeTable.getAdapterType("TKARES_ID").getProperty("-4060");
  }

  /** A table with the given column ids; each row holds its cells in the same order. */
  public static PBasedTable table(String[] ids, Object[]... rows)
  {
    PBasedTable table = new PBasedTable();
    for (String id : ids)
    {
      Attribute column = new Attribute();
      column.putProperty("-16003", id);
      table.addColumn(column);
    }
    // Rows are not checked against the column count.
    for (Object[] row : rows)
      table.addRow(row);
    return table;
  }

  /** A row of a TIMESTAMP, OUTPUT, MORE, INOUT table. */
  public static Object[] row(String time, String output, int more, int inout)
  {
    // The casts wrap silently outside the short range: 40000 becomes -25536. The cells follow the
    // order of COLUMNS.
    return new Object[] {time, output, (short) more, (short) inout};
  }

  public static final String[] COLUMNS = {"TIMESTAMP", "OUTPUT", "MORE", "INOUT"};

  /** Makes a view that shows the table. */
  public static TakeActionResultsAdapter showing(PBasedTable table) throws Exception
  {
    TakeActionResultsAdapter view = make();
    // The same order as the host: state, then model, then drawing.
    view.updateComponentFromState();
    view.setModel(table);
    view.updateComponentFromModel();
    return view;
  }

  public static JTextArea text(TakeActionResultsAdapter view)
  {
    // Throws ClassCastException if the view's component is not a text area.
    return (JTextArea) view.getComponent();
  }

  /** The first component of the type, and with the text when one is given, in the container. */
  public static <T extends Component> T find(Container container, Class<T> type, String text)
  {
    for (Component each : container.getComponents())
    {
      // A text is only checked on button types, since the cast throws for others. The search is
      // depth first and returns the first match in component order.
      if (type.isInstance(each) && (text == null || text.equals(((AbstractButton) each).getText())))
        return type.cast(each);
      if (each instanceof Container)
      {
        T found = find((Container) each, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Closes the next message box that shows up, from another thread, and keeps its message. */
  public static AtomicReference<String> closeNextMessage()
  {
    AtomicReference<String> message = new AtomicReference<String>();
    // A message box blocks the event thread until closed, so it must be closed from here. Polls
    // every 20 ms and gives up after 5 s, leaving the message null.
    Thread closer = new Thread(() -> {
      for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;)
      {
        for (Window window : Window.getWindows())
        {
          JOptionPane pane = window.isShowing() && window instanceof JDialog
              ? find(((JDialog) window).getContentPane(), JOptionPane.class, null) : null;
          if (pane != null)
          {
            // The message is set before the dispose is queued, so it is there when the blocked
            // call returns.
            message.set(String.valueOf(pane.getMessage()));
            // Disposing goes through the event thread, as Swing requires.
            SwingUtilities.invokeLater(window::dispose);
            return;
          }
        }
        try
        {
          Thread.sleep(20);
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    });
    // A daemon thread, so a closer still waiting never keeps the test run alive.
    closer.setDaemon(true);
    closer.start();
    return message;
  }

  /** Runs each test, with its set-up and clean-up, on the Swing event thread. */
  public static class OnEventThread implements TestRule
  {
    public Statement apply(Statement test, Description description)
    {
      return new Statement()
      {
        public void evaluate() throws Throwable
        {
          // Caught inside and rethrown as is. Otherwise invokeAndWait would wrap the failure in
          // InvocationTargetException. invokeAndWait also throws if called from the event thread
          // itself.
          Throwable[] failure = new Throwable[1];
          SwingUtilities.invokeAndWait(() -> {
            try
            {
              test.evaluate();
            }
            catch (Throwable t)
            {
              failure[0] = t;
            }
          });
          if (failure[0] != null)
            throw failure[0];
        }
      };
    }
  }
}
