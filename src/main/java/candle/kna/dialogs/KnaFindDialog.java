/*
 * Builds a non-modal, fixed-size Find dialog around a panel loaded from the resource bundle, adds
 * Find and Find Next buttons and centres the dialog on the screen. The panel's handler, when there
 * is one, receives this dialog and listens to both buttons, so searching happens in the handler
 * while this class supplies the buttons, the root pane and the adapter. The adapter keeps a
 * reference to the dialog, which is cleared with setKnaFindDialog(null) when the window is closed
 * or Close is pressed. After cleanup the panel, adapter and buttons are null, so no method that
 * uses them may be called again.
 */
package candle.kna.dialogs;

import candle.fw.pres.Adapter;
import candle.fw.pres.DialogAdapter;
import candle.fw.pres.EditAdapter;
import candle.fw.pres.EditEvent;
import candle.fw.pres.PresentationAdapter;
import candle.fw.pres.dialogs.EditButtonPanel;
import candle.kjr.help.HelpManager;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelBaseHandler;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kna.adapters.TakeActionResultsAdapter;
import candle.kna.handlers.KnaFindPanelHandler;
import candle.kna.resources.KnaBundle;
import candle.kna.resources.help.KnaHelpIds;

import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class KnaFindDialog extends DialogAdapter
{
static Unit unit = null;

static
{
  unit = new Unit( "KnaFindDialog" , "candle.kna.adapters" , "1.2" );
}

/** Panel resource for this dialog */
private CPanel                        panel         = null;

/** Panel handler for this dialog */
private CPanelBaseHandler             panelHandler  = null;

/** Panel adapter for use by this dialog */
private TakeActionResultsAdapter      adapter       = null;


/** Resource bundle basefile for this dialog */
static final Bundle                   bundle        = KnaBundle.getBundle();


private JButton                       buttonFind;
private JButton                       buttonFindNext;


/**
 * The cast of theAdapter fails at once if it is not a TakeActionResultsAdapter. Find starts
 * enabled and is the default button, so Enter runs a first search. Find Next starts disabled until
 * the handler reports a successful find.
 */
public KnaFindDialog(Container frame, Adapter theAdapter)
{
  super(frame, false, 0, false);

  Function trace = unit.entry(entryOf.Public, "KnaFindDialog(Container, Adapter)");
  adapter = (TakeActionResultsAdapter) theAdapter;
  EditButtonPanel ebp = this.getButtonPanel();
  buttonFind = new JButton(bundle.getString("KNAz003077a"));
  buttonFind.setMnemonic(bundle.getMnemonic("KNAz003077g"));
  buttonFind.setEnabled(true);
  dialog.getRootPane().setDefaultButton(buttonFind);
  buttonFindNext = new JButton(bundle.getString("KNAz003077c"));
  buttonFindNext.setMnemonic(bundle.getMnemonic("KNAz003077h"));
  buttonFindNext.setEnabled(false);
  buttonFindNext.setDefaultCapable(true);
  Array  buttons = new Array();
  buttons.add(buttonFind);
  buttons.add(buttonFindNext);
  buttons.add(EditButtonPanel.CLOSE);
  buttons.add(EditButtonPanel.HELP);
  ebp.setButtonPanel(buttons);
  // The title reuses the same bundle key as the Find button label.
  String panelTitle = bundle.getString("KNAz003077a");
  // Buttons are taken in order, Find then Find Next; the CLOSE and HELP entries that follow them
  // ask the button panel for its own Close and Help buttons.
  this.setTitle(panelTitle);
  this.setResizable(false);
  // This must run before the next line, because it loads the panel whose class handler is read
  // there.
  this.layoutClientPane();
  // The handler is wired only if the panel supplies one. Without a handler the buttons get no
  // action listener, and positionCursor cannot be used.
  panelHandler = (CPanelBaseHandler)panel.getClassHandler();
  if (panelHandler != null)
  {
    KnaFindPanelHandler handler = (KnaFindPanelHandler) panelHandler;
    handler.setDialog(this);
    buttonFind.addActionListener(handler);
    buttonFindNext.addActionListener(handler);
  }
  // On closing, the adapter's reference to this dialog is cleared before cleanup. On closed, the
  // listener removes itself so the window no longer refers to it.
  this.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent event)
       {
         adapter.setKnaFindDialog(null);
         cleanup();
       }

       public void windowClosed(WindowEvent event)
       {
         event.getWindow().removeWindowListener(this);
       }
     }
  );
  dialog.setModal(false);
  // Hands the adapter to the panel before packing, so the view name and combo history are filled
  // before the size is computed.
  updateClientFromModel();
  // Packing must come before centring, because the location uses the packed size.
  this.getWindow().pack();
  Dimension screen = dialog.getToolkit().getScreenSize();
  // For example, a 1280x1024 screen and a 400x200 dialog give a location of (440, 412).
  dialog.setLocation(((screen.width - getWindow().getSize().width) / 2),
                     ((screen.height - getWindow().getSize().height) / 2));
  trace.exit();
}


private void layoutClientPane()
{
  Function trace = unit.entry(entryOf.Public, "layoutClientPane()");
  JPanel clientPane = this.getClientPane();
  // The second argument passes false to getPanel. If either the panel or the client pane is null,
  // nothing is added.
  panel = (CPanel)bundle.getPanel("KNAFindPanelSER", false);
  if ((panel != null) && (clientPane != null) )
  {
    clientPane.add(panel, BorderLayout.CENTER);
  }
  trace.exit();
}

public void positionCursor()
{
  Function trace = unit.entry(entryOf.Public, "positionCursor");
    KnaFindPanelHandler handler = (KnaFindPanelHandler) panelHandler;
    handler.positionCursor();
  trace.exit();
}

/**
 * Clears the adapter's reference to this dialog before ending it, as windowClosing does.
 */
public void editClose(EditEvent evt)
{
  Function trace = unit.entry(entryOf.Public, "editClose(EditEvent)");
  adapter.setKnaFindDialog(null);
  end();
  trace.exit();
}

/**
 * Loads the Find dialog help topic first, then forwards the event to the edit adapter found for
 * appContext, if there is one.
 */
public void editHelp(EditEvent evt)
{
  Function trace = unit.entry(entryOf.Public, "editHelp(EditEvent)");
  HelpManager.loadTopic(KnaHelpIds.KNA_DIALOG_FIND, null);
  EditAdapter editAdapter = (EditAdapter) getEditAdapter(appContext);
  if (editAdapter != null)
  {
    editAdapter.editHelp(evt);
  }
  trace.exit();
}


public boolean updateClientFromModel()
{
  Function trace = unit.entry(entryOf.Public, "updateClientFromModel");
  panel.setData(adapter);
  return trace.exitFunction(true);
}


/**
 * Hides and closes the window before releasing the panel and the references, and lets the
 * superclass clean up last.
 */
public void cleanup()
{
  Function trace = unit.entry(entryOf.Public, "cleanup()");
  setVisible(false);
  close();
  panel.cleanup();
  panel = null;
  panelHandler = null;
  adapter = null;
  buttonFind = null;
  buttonFindNext = null;
  super.cleanup();
  trace.exit();
}

public JRootPane getRootPane()
{
  return dialog.getRootPane();
}

public JButton getFindButton()
{
  return buttonFind;
}

public JButton getFindNextButton()
{
  return buttonFindNext;
}

public PresentationAdapter getAdapter()
{
  return adapter;
}


}
