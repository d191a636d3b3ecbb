/*
 * Shows the rows of a query result as text in a read-only text area, with a toolbar to flip the
 * sort order and a find feature. initialize builds the scroll pane, the paged request helper, the
 * extender pane and the toolbar container, in that order. registerComponentListeners then attaches
 * the Ctrl+F, focus and state listeners. updateComponentFromModel(PBasedModel) clears the
 * document, finds the column positions once and appends rows in the order the toolbar flag
 * selects. findObject searches the document text and selects the match. The indent width, the find
 * criteria and the find dialog are static, so every instance shares them.
 */
package candle.kna.adapters;

import candle.fw.FW_Utility;
import candle.fw.model.Attribute;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.model.ObjectFactory;
import candle.fw.model.PBasedEvent;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedSequence;
import candle.fw.model.PBasedTable;
import candle.fw.model.PropertySet;
import candle.fw.pres.ActionAdapter;
import candle.fw.pres.ActionAdapterEvent;
import candle.fw.pres.ActionAdapterListener;
import candle.fw.pres.AdapterType;
import candle.fw.pres.AdapterTypeTable;
import candle.fw.pres.DialogAdapter;
import candle.fw.pres.PresentationAdapter;
import candle.fw.pres.ResourceGroup;
import candle.fw.pres.WindowAdapter;
import candle.fw.pres.adapters.AdapterExtender;
import candle.fw.pres.adapters.ChartConstants;
import candle.fw.pres.adapters.TextAreaAdapter;
import candle.fw.pres.adapters.ToolBarAdapter;
import candle.fw.resources.KfwBundle;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Colors;
import candle.kna.dialogs.KnaFindDialog;
import candle.kna.resources.KnaBundle;
import candle.kna.resources.KnaIds;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Sequence;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class TakeActionResultsAdapter extends PresentationAdapter
						   implements ChartConstants,
						              ActionAdapterListener,
						              KnaIds
	{
	/**
	 * Trace unit used by every method below for entry and exit tracing.
	 */
	static Unit unit = null;
	static
		{
		unit = new Unit("TakeActionResultsAdapter",
				"candle.kna.adapters",
				"%I%");
		}

	private static final Bundle
		 bundle     = KnaBundle.getBundle();
	private static final Bundle
		 kfwBundle  = KfwBundle.getBundle();

	/**
	 * Shared by both sort resource groups as their default, "_S" and "_L" texts, so only the icon
	 * tells ascending from descending.
	 */
	private static final String sortChangeText 
		    = kfwBundle.getString("KFWa0004");

	private static final Icon ascendIcon 
		    = new ImageIcon(bundle.getImage("ASCEND_ICON"));
	private static final Icon descendIcon
		    = new ImageIcon(bundle.getImage("DESCEND_ICON"));

	/**
	 * Class name used as the registered adapter type and as the name of the default def model in
	 * registerAdapterType.
	 */
	private static final String adapterType = 
            TakeActionResultsAdapter.class.getName();

	// Use monospaced default font:
	private static final String defaultFontName  = "Monospaced";

	/**
	 * Identifiers compared with each column attribute's "-16003" property to find the timestamp,
	 * output, more-flag and in/out columns.
	 */
	private static final String timeCol   = "TIMESTAMP";
        private static final String outputCol = "OUTPUT";
        private static final String moreCol   = "MORE";
        private static final String inoutCol  = "INOUT";

	/**
	 * Static, so every instance shares it; it is filled once from the first formatted timestamp
	 * and never reset. Rows appended before any timestamp has been shown get no indent at all.
	 */
	private static String indentSpacing = "";
	    
	/**
	 * Holds the sort and find action adapters and the two resource groups that doSort swaps on the
	 * sort button. The toolbar is built only if requestHelper already exists when this is
	 * constructed; otherwise toolBar stays null.
	 */
	private class ToolBarContainer extends JPanel
	    {
		    ToolBarAdapter 	toolBar;
	    ActionAdapter findButton;
	    ActionAdapter sortButton;
	    ResourceGroup ascendResGrp  = new ResourceGroup();
	    ResourceGroup descendResGrp;
	    /**
	     * Starts true; updateComponentFromModel reads it to pick the append order and doSort flips
	     * it.
	     */
	    boolean        sortIsAscending;
	    Array adapterTools;

	    public ToolBarContainer()
		{
				
		ascendResGrp.setText(sortChangeText);
		ascendResGrp.setIcon(ascendIcon);
		ascendResGrp.setText("_S", sortChangeText);
		ascendResGrp.setText("_L", sortChangeText);

		descendResGrp = new ResourceGroup();
		descendResGrp.setText(sortChangeText);
		descendResGrp.setIcon(descendIcon);
		descendResGrp.setText("_S", sortChangeText);
		descendResGrp.setText("_L", sortChangeText);
		
		sortButton = new ActionAdapter(TakeActionResultsAdapter.this, 
				               Action.SORT, ascendResGrp);
		sortButton.setObject(this);
		sortIsAscending = true;
		
		findButton = new ActionAdapter(TakeActionResultsAdapter.this, 
		                               Action.FIND,
		 		               bundle.getString("FIND"),
				               new ImageIcon(
	 bundle.getImage("FIND_ICON")));			       
	        findButton.setObject(this);
		
		// initialize creates requestHelper before this container, so the toolbar is built on that
		// path; a container created earlier by buildToolBar has no toolbar.
		if (requestHelper != null)
		    {
		    adapterTools = new Array();
		    adapterTools.add(sortButton);
		    adapterTools.add(findButton);
		    		
		    requestHelper.setAdapterTools(adapterTools);
		    toolBar = requestHelper.buildToolBar();
		    }						
		}
				
	    public  ToolBarAdapter getToolBar()
		{
		return this.toolBar;
		}

	    public  void setToolBarAdapter(ToolBarAdapter toolBarAdapter)
		{
			toolBar=toolBarAdapter;
		}
		
	    public ActionAdapter getFindButton()
		{
		return findButton;
		}
				
	    public ActionAdapter getSortButton()
		{
		return sortButton;
		}
			
	    public ResourceGroup getAscendResGroup()
		{
		return ascendResGrp;
		}
				
	    public ResourceGroup getDescendResGroup()
		{
		return descendResGrp;
		}				
				
	    public boolean getSortIsAscending()
		{
		return sortIsAscending;
		}
			
	    public void setSortIsAscending(boolean isAscending)
		{
		sortIsAscending = isAscending;
		}
    	
	    /**
	     * Releases both buttons and the resource groups, but leaves the toolbar reference as it
	     * is.
	     */
	    public void cleanup()
		{
		Function trace = unit.entry(entryOf.Public,"cleanup()");
		
        if (findButton != null)
        	{
			findButton.cleanup();
			findButton = null;
			}
			
		if (sortButton != null)
			{
			sortButton.cleanup();
			sortButton = null;				
		    }
		    		    
		ascendResGrp = null;
		descendResGrp = null;
		adapterTools = null;	
	    
	    trace.exit();
		}
	    }
	    
	/**
	 * Registered only when the framework's find support is absent (see isFindEnabledInFramework).
	 */
	private class CtrlFListener extends KeyAdapter
	    {
	    public void keyPressed(KeyEvent e)
		{
		Function trace = unit.entry(entryOf.Public, "KeyPressed(KeyEvent)");

		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_F)
            {
            // When the "-4064" property is true, Ctrl+F does nothing; the property defaults to
            // false if unset.
            boolean inPrev=(Boolean)getProperty("-4064",Boolean.FALSE);
            if (!inPrev )
              doFind();
		    }
		trace.exit();
        }
	    }

	/**
	 * Each property add, remove or change on the adapter state triggers a full refresh of the
	 * component.
	 */
	private class StateListener implements PBasedModel.Listener
	    {
	    // MODEL LISTENER

	    public void propertyAdded(PBasedEvent e)
		{
		Function trace = unit.entry(entryOf.Public, 
					    "StateListener.propertyAdded");

		update(e);

		trace.exit();
		}

	    public void propertyRemoved(PBasedEvent e)
		{
		Function trace = unit.entry(entryOf.Public, 
					    "StateListener.propertyRemoved");

		update(e);

		trace.exit();
		}

	    public void propertyChanged(PBasedEvent e)
		{
		Function trace = unit.entry(entryOf.Public, 
					    "StateListener.propertyChanged");

		update(e);

		trace.exit();
		}

	    private void update(PBasedEvent e)
		{
		Function trace = unit.entry(entryOf.Public, "StateListener.update");

		// Style comes first (font, colors, read-only), then the content is rebuilt.
		updateComponentFromState();
		updateComponentFromModel();

		trace.exit();
		}
	    }

	// DATA MEMBERS

	private StateListener stateListener;
			
	private PagedRequestHelper requestHelper;
	
	private JTextArea textBox;  // for now use text area
	private ToolBarContainer toolBarContainer = null;
	private JScrollPane scrollPane;
	
	/**
	 * Each index stays -1 until a column with the matching identifier is seen. After that it is
	 * never reset, so later tables reuse the positions found first.
	 */
	private int timeColNum   = -1; // Position in the response set model
	private int outputColNum = -1;
	private int moreColNum   = -1;
	private int inoutColNum  = -1;
	/**
	 * Document offset of the start of the last match, returned by getCursor and passed back as the
	 * cursor for find-next; null until the first match.
	 */
	private Integer lastFoundCursor;
	/**
	 * Static, so find history is shared by all instances; created lazily in getPreviousCriteria.
	 */
	private static Array findCriteria = null;

	private CtrlFListener ctrlFListener   = null;
    private FocusListener focusListener   = null;
				
    private AdapterExtender basePane;
	
	/**
	 * Static, so at most one find dialog is tracked across all instances; doFind ends a dialog
	 * that belongs to another adapter.
	 */
	private static KnaFindDialog knaFindDialog = null;
	
	// METHODS

	// CONSTRUCTION

	public TakeActionResultsAdapter()
		{
		// The text area is created here, not in initialize, so getComponent returns it even before
		// initialization.
		super();
		requestHelper = null;
		textBox = new JTextArea();

		setAccessibilityInfo(this.textBox, 
			 	     bundle.getString("Acc_Tkares_Area"),
				     bundle.getString("Acc_Tkares_Use_Arrow_Keys"));

		// Wrapping is off so each appended row stays on one line and scrolls horizontally.
		textBox.setLineWrap(false);
		}

	// CHARTPLOT MUTATOR

	public Object initialize(MutablePBased def)
	    throws InvalidObjException
	    {
	    Function trace = unit.entry(entryOf.Public, "initialize(MutablePBased)");

	    // With a null def the superclass setup is skipped, but the panes and toolbar are still
	    // built.
	    if (def != null)
	    	{
	        super.initialize(def);
    	    }
	    
	    scrollPane = new JScrollPane(this.textBox, 
				     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    // A zero minimum size lets the surrounding layout shrink the pane freely.
	    scrollPane.setMinimumSize(new Dimension(0,0));

	    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
	    
	    // An existing helper is reused so that repeated initialization does not replace it.
	    if (requestHelper == null)
		{
		requestHelper = new PagedRequestHelper(this,-1);
		}
	    requestHelper.setScrollPane(scrollPane);
	    
	    basePane = new AdapterExtender(this);
	    basePane.add(scrollPane);
	    
	    // Created after requestHelper so that the container's constructor can build the toolbar.
	    if (toolBarContainer == null)
		{
		toolBarContainer = new ToolBarContainer();
		}
						
	    return trace.exitFunction(this);
	    }	

	// CHARTPLOT ACCESSOR

	public Object getComponent()
		{
		return this.textBox;
		}
		
	public Object getLayoutComponent()
		{
		return this.basePane;
		}
				
	// ACTION

	public void registerComponentListeners()
		{
		Function trace = unit.entry(entryOf.Public, "registerComponentListeners");

		super.registerComponentListeners();
		
		if (basePane != null)
			{
			basePane.registerComponentListeners();
			}

		if (this.textBox != null)
			{
			// Ctrl+F is handled locally only when the framework class Findable cannot be loaded.
			if (!isFindEnabledInFramework())
			    {
				// Each listener is created once and reused, so registering again does not create
				// duplicates.
				if (ctrlFListener == null )
					ctrlFListener = new CtrlFListener();
				this.textBox.addKeyListener(ctrlFListener);
				}
			if (focusListener == null)
			    {
			    // Shows the caret only while the text area has focus, so arrow-key movement in the
			    // read-only text is visible.
			    focusListener = new FocusListener() 
				{
				public void focusGained(FocusEvent e)
				    {
				    textBox.getCaret().setVisible(true);
				    }
				public void focusLost(FocusEvent e)
				    {
				    textBox.getCaret().setVisible(false);
				    }
				};
			    }
			this.textBox.addFocusListener(focusListener);
			}

		// addPropertyListener creates a new StateListener each time and stores it in the field;
		// deregistration removes only the one held there.
		MutablePBased state = getState();
		if (state != null)
			{
			addPropertyListener((PBasedModel) state);
			}
				
		trace.exit();
		}

	public void deregisterComponentListeners()
		{
		Function trace = unit.entry(entryOf.Public, "deregisterComponentListeners");
		
		// The state listener is detached first, so no refresh runs while the remaining listeners
		// are being removed.
		MutablePBased state = getState();
		if (state != null)
			{
			removePropertyListener((PBasedModel) state);
			}
		
		super.deregisterComponentListeners();
		if (basePane != null)
			{
			basePane.deregisterComponentListeners();
			}
		
		if (this.textBox != null)
			{
			if (this.ctrlFListener != null)
				this.textBox.removeKeyListener(ctrlFListener);

			if (this.focusListener != null)
				this.textBox.removeFocusListener(focusListener);
								
			}

		trace.exit();
		}
	
	public void updateComponentFromState()
		{
		Function trace = unit.entry(entryOf.Public, "updateComponentFromState()");

		super.updateComponentFromState();
		
		MutablePBased state = getState();
				
		if ((state != null) && (basePane != null))
			{
			basePane.updateComponentFromState();
			}
	
			// Runs even without state, so the area is always read-only.
			this.textBox.setEditable(false);

		if (state != null)
		    {
		    // The Font constructor takes name, style, size; the defaults used when a property is
		    // missing are SansSerif, style 0 (plain) and 12.
		    String        fontName  = (String)  state.getProperty("-5400", 
									  "SansSerif");
		    int        fontSize  = (Integer) state.getProperty("-5401", 
								   12);
		    int        fontStyle = (Integer) state.getProperty("-5402",
								   0);
		    Font theFont = new Font(fontName, fontStyle, fontSize);

		    // Colors are stored as RGB ints under "-3003" (foreground) and "-3002" (background); a
		    // missing property keeps the TextAreaAdapter default.
		    Color fg = TextAreaAdapter.defaultFColor;
		    Color bg = TextAreaAdapter.defaultBColor;
		    Object colorProp = 
			state.getProperty("-3003");
		    if (colorProp != null) fg = new Color(((Integer) colorProp).intValue());
		    colorProp = state.getProperty("-3002");
		    if (colorProp != null) bg = new Color(((Integer) colorProp).intValue());
			
		    textBox.setFont(theFont);
		    textBox.setForeground(fg);
		    textBox.setBackground(bg);
		    }

		trace.exit();			
		}		

	private void addPropertyListener(PBasedModel state)
		{
		Function trace = unit.entry(entryOf.Public, "addPropertyListener");

		stateListener = new StateListener();
		state.addPBasedListener(stateListener);
		
		trace.exit();
		}

	private void removePropertyListener(PBasedModel state)
		{
		Function trace = unit.entry(entryOf.Public, "removePropertyListener");

		if (stateListener != null)
			{
			state.removePBasedListener(stateListener);
			stateListener = null;
			}

		trace.exit();			
		}

	public void updateComponentFromModel(PBasedModel filterModel)
	    {
	    Function trace = unit.entry(entryOf.Public, "updateComponentFromModel(PBasedModel)");

	    // If filter is null, may need to clear existing document
	    if (filterModel == null)
	    	{
	    	if (requestHelper != null)
	    		requestHelper.updateComponentFromModel(null);
	    	}

	    if (this.textBox != null)
			{
			// Remove all lines before appending the results:
			clearDocument();
				
			// Only table models produce rows; any other model leaves the document empty.
			if ((filterModel != null) && 
			    (filterModel instanceof PBasedTable))
				{
				if (requestHelper != null)
					{
					requestHelper.updateComponentFromModel(filterModel);
					}
				PBasedTable pbTable = (PBasedTable) filterModel;

				if (trace.isTracing(classOf.Detail))
					{
					trace.print("Rows returned from query: " + pbTable.size());
					}

				// Get the column numbers for known attributes

				int colNum = -1;
				Sequence colSeq = pbTable.getColumns();
				Enumeration cols = colSeq.elements();
			    while(cols.hasMoreElements())
			    	{
			    	Object elem = cols.nextElement();
			    	if (elem instanceof Attribute)
			    		{
			    		Attribute attr = (Attribute) elem;
			    		colNum++;
			    		String colID = (String) attr.getProperty("-16003");
			    		if ((timeColNum < 0) &&
							(colID.equals(timeCol)))
							{
							timeColNum = colNum;
							}
						else if ((outputColNum < 0) &&
							(colID.equals(outputCol)))
							{
							outputColNum = colNum;
							}
						else if ((moreColNum < 0) &&
							(colID.equals(moreCol)))
							{
							moreColNum = colNum;
							}
						else if ((inoutColNum < 0) &&
							(colID.equals(inoutCol)))
							{
							inoutColNum = colNum;
							}
			    		}
					}

				// Order is taken from the toolbar flag, so a reload keeps the order last chosen
				// with doSort.
				if (toolBarContainer.getSortIsAscending())
					appendAscendingOrder(pbTable);
				else  
					appendDescendingOrder(pbTable);	
				}
					     
			}

	    trace.exit();
		}

	public void clearDocument()
		{
		Function trace = unit.entry(entryOf.Public, "clearDocument");
		
		Document document = this.textBox.getDocument();
		try
			{
			// Removes the whole content, from offset 0 through the current length.
			document.remove(0, document.getLength());
			}
		catch (Exception e)
			{
			if (trace.isTracing(classOf.Error))
				{
				trace.print("EXCEPTION: Unable to clear " +
						"existing document model contents" +
						e.toString());
				}
			}
		
		trace.exit();
		}

	public void appendAscendingOrder(PBasedTable pbTable)
		{
		Function trace = unit.entry(entryOf.Public, "appendAscendingOrder(PBasedTable)");

		// Breakout if we were unable to locate the 
		// attributes in the query metadata:
		if ((this.timeColNum < 0) ||
			(this.outputColNum < 0) ||
			(this.moreColNum < 0) ||
			(this.inoutColNum < 0))
	    	{
			trace.exit();
			return; 
			}

		int rowCount = pbTable.getRowCount();
		for (int r = 0; r < rowCount; r++)
			{
			// A row shows its timestamp unless the previous row's MORE flag is 1. For MORE values
			// 0, 1, 0, rows 0 and 1 get timestamps and row 2 gets only the indent.
			boolean showTimestamp = true;
			if (r > 0)
				{
				// Determine whether to show the timestamp...for
				// now, turn it off only if the previous TEC hit
				// has the MORE (more output) flag set
				int more = 
					((Short)pbTable.getCell(r-1, moreColNum)).
					intValue();
				if (more == 1)
					{
					showTimestamp = false;
					}
				}
			appendRow(pbTable, r, showTimestamp);
			}

		trace.exit();
		}

	public void appendDescendingOrder(PBasedTable pbTable)
		{
		Function trace = unit.entry(entryOf.Public, "appendDescendingOrder(PBasedTable)");

		// Breakout if we were unable to locate the 
		// attributes in the query metadata:
		if ((this.timeColNum < 0) ||
			(this.outputColNum < 0) ||
			(this.moreColNum < 0) ||
			(this.inoutColNum < 0))
	    	{
			trace.exit();
			return; 
			}

		// For descending order, we will:
			
		// - Backup until we find the first non-output
		//   row, moving up a set of commands 
		//   (starting with the last row first)
		//
		// - Print out that command row
					
		// - Print out the output rows following it
			
		// Start at end of table
		int rowCount = pbTable.getRowCount();
		// Command groups are emitted from last to first, keeping row order inside each group. For
		// in/out values 0,1,1,0,1 (0 command, 1 output), rows print as 3,4 then 0,1,2. Unlike
		// ascending order, the MORE flag is ignored: the first output row of each group always
		// gets a timestamp.
		int currPos = rowCount - 1;
		while (currPos >= 0)
			{
			int cmdPos = -1;
			int outputRowCount = 0;
						
			// Backup until we reach a command row; keep 
			// count of number of output rows
			while (currPos >= 0)
				{
				int inout = 
					((Short)pbTable.getCell(currPos, inoutColNum)).
					intValue();
				if (inout == 1) // Output
					{
					currPos--;
					outputRowCount++;
					}
				else            // Command
					{
					cmdPos = currPos;
					currPos--;
					break;
					}
				}

			// Append the command row if we have it
			int outPos;
			// A missing command means the scan ran past row 0, so currPos is -1 and the leading
			// output rows start at row 0.
			if (cmdPos >= 0) 
				{
				appendRow(pbTable, cmdPos, true);
				outPos = cmdPos+1;
				}
			else 
				{
				// The first row was an OUTPUT row
				outPos = currPos+1;
				}
						
			// Append the rows corresponding to the output, if any
			if (outputRowCount > 0)
				{
				// Show the tstamp on the first output row
				
				appendRow(pbTable, outPos, true);
					
				// Not the first, don't print the timestamp
				for (int i = 1; i < outputRowCount; i++)
					{
					appendRow(pbTable, outPos+i, false);
					}
				}
			}
		
		trace.exit();
		}	

	public void appendRow(PBasedTable pbTable,
						  int row,
						  boolean showTimestamp)
		{
		Function trace = unit.entry(entryOf.Public, "appendRow(int, boolean)");
		
		// A null timestamp cell gets the indent instead, keeping the output aligned with the
		// timestamped rows.
		if (showTimestamp)
			{
			// Add the transaction time before the output:
			Object data = pbTable.getCell(row, timeColNum);
			if (data != null)
				{
				// Convert the timestamp for display; indicate
				// we want a 'short' representation
				String tmstmp = 
					FW_Utility.dateStringFromCTTime((String)data, 2);
						
				// We will indent the equivalent 
				// number of spaces for all rows in the timestamp
				// (which is the length of the timestamp representation
				// plus 1 space to separate it from the output)
				if (indentSpacing.length() == 0)
					{
					int len = tmstmp.length() + 1;
					StringBuffer buf = new StringBuffer(len);
					for (int i = 0; i < len; i++)
						{
						buf.append(" ");
						}
					indentSpacing = buf.toString();
					}

				this.textBox.append(tmstmp);
				this.textBox.append(" ");
				}
			else 
				{
				// Display the indentation
				this.textBox.append(indentSpacing);
				}
			}
		else
			{
			// Display the indentation
			this.textBox.append(indentSpacing);
			}

		Object data = pbTable.getCell(row, outputColNum);
		if (data != null)
			{
			String outStr = (String) data;
			if (trace.isTracing(classOf.Detail))
				{
				trace.print("Output strlen: " + outStr.length() + 
							" >>" + outStr);
				}
			// The first character of each output value is dropped. An empty value appends a
			// newline here plus the one below, giving an indent-only line followed by an empty
			// line.
			if (outStr.length() > 0)
				{
				// Skip the leading character
				this.textBox.append(outStr.substring(1));
				}
			else 
				{
				// Blank line
				this.textBox.append("\n");
				}
			}

		// Every row ends with a newline, including rows with a null output cell.
		this.textBox.append("\n");

		trace.exit();
		}
		
	public boolean isFindEnabledInFramework()
		{
		Function trace = unit.entry(entryOf.Public, "isFindEnabledInFramework");
		boolean enabled = false;

		// Use findable function when 
		// implemented by the framework, 
		// otherwise, use local search
		try
			{
			// ClassNotFoundException is caught below and gives false. This is checked again on
			// every registration and every FIND action.
			Class.forName("candle.fw.pres.Findable");
					
			// Assume no exception thrown means
			// it is enabled in the framework
			enabled = true;
			}
		catch (Exception e)
			{
			enabled = false;
			}

		if (trace.isTracing(classOf.Detail))
			{
			trace.print("Is find enabled: " + enabled);
			}
				
		return trace.exitFunction(enabled);
		}

	// FINDABLE
			
	public boolean isFindableInContext()
		{
		// Always reports that the content can be searched.
		Function trace = unit.entry(entryOf.Public, "isFindableInContext");
		return trace.exitFunction(true);
		}

	public boolean findObject(PBasedSequence targetObjectProps,
                              boolean findNext,
                              Object cursor,
                              boolean backwards,
                              boolean ignoreCase,
                              boolean wrapSearch)
		{
		Function trace = unit.entry(entryOf.Public, 
			"findObject(PBasedSequence, boolean, Object, boolean, boolean, boolean)");
		
		boolean found = false;

		if ((this.textBox != null) && 
			(targetObjectProps != null) && 
			(targetObjectProps.size() > 0))
			{
			// Only the first element of the target sequence is used as the search string.
			String target = (String) targetObjectProps.at(0);

			Document doc = this.textBox.getDocument();

			// offset specifies where to begin search
			// in doc
			int offset = 0;

			// total length to search
			int docLen = doc.getLength();
			int nToSearch = docLen;

			// For a new search the range comes from the caret. Forward with caret 40 in a
			// 100-character document searches [40,100); a caret at 100 searches the whole
			// document. Backward with caret 40 searches [0,40); a caret at 0 searches everything.
			if (!findNext)
				{
	    		int caretPos = this.textBox.getCaretPosition();

				offset = caretPos;

				if (!backwards) // seek forward
					{
					// Position beyond end of document
					if (caretPos >= docLen) 
						{
						// Wrap from beginning
						offset = 0;
						}
					
					// If searching forward, start at the caret
					nToSearch = docLen - offset;	
					}
				else // seek backward
					{
					if (caretPos == 0) // Wrap at front of doc
						{
						nToSearch = docLen;
						}
					else // number of characters to search is from start to caret
						{
						nToSearch = caretPos;
						}
							
					offset = 0;
					}

                }
			else
			    {
	    		// For find-next, cursor is the start of the previous match. Forward with previous
	    		// match 40 and a 5-character target gives offset 45 and nToSearch 55. Backward
	    		// searches [0,40), the text before the previous match.
	    		offset = ((Integer) cursor).intValue();

				if (!backwards)
					{
					// If searching forward, start at the caret 
					// position + length of the search target
					offset += target.length();
					nToSearch = docLen - offset;
					}
				else // seek backward
					{
					offset = 0;
							
					// If searching backward, use the number of char
					// up to the offset from the previous position  
					nToSearch = ((Integer) cursor).intValue();
					}
						
				// When nothing is left to search (for example backward from a match at 0),
				// wrapping restarts over the whole document.
				if (nToSearch == 0 && wrapSearch)
					{
					offset = 0;
					nToSearch = docLen;
					}
				}

			if (trace.isTracing(classOf.Detail))
				{
				trace.print("target=" + target +
							", offset=" + offset +
							", nToSearch=" + nToSearch);
				}

			// A zero or negative range skips the search, so the result is false.
			if (nToSearch > 0)
				{
				boolean keepSearching = false;
				try {
					do {
						// Retrieve a string from the document using offset and nToSearch
						String text = doc.getText(offset, nToSearch);

						if (ignoreCase)
							{
							// Compare both the text and the target in lower case
							text = text.toLowerCase();
							// Only the local copy of the target is lowercased; the caller's
							// sequence is unchanged.
							target = target.toLowerCase();
						}
					
						int index;

						if (!backwards)
							{
							// Seek the first occurrence
							index = text.indexOf(target);

							if (index != -1)
								{
								// Adjust position to the document
								index += offset;
								}
							}
						else // Seeking backwards
							{
							// Seek the last occurrence
							index = text.lastIndexOf(target);

							// The first backward pass always starts at offset 0, so only the wrap
							// pass needs the offset added. Caret 40 in 100: a miss in [0,40) makes
							// the wrap pass search [40,100), and a hit at 10 there becomes 50.
							if (index != -1 && keepSearching)
								{
								// Adjust position when wrapping
								index += offset;
								}
						}

						if (index > -1)
							{
							found = true;

							// Selecting the match highlights it; its start is kept for the next
							// find-next through getCursor.
							this.textBox.setSelectionStart(index);
							this.textBox.setSelectionEnd(index + target.length());
												
							this.lastFoundCursor = index;

							keepSearching = false;
							}
						else
							{
							// At most one wrap pass runs: a second miss clears keepSearching. The
							// wrap covers the rest of the document; forward from offset 40 with
							// docLen 100, the first pass is [40,100) and the wrap is [0,40). For
							// find-next the wrap range includes the previous match itself.
							if (wrapSearch)
								{
								if (!keepSearching)
									{
									// Search the part of the document
									// that was not searched yet
									if (!backwards)
										offset = 0;
									else
										offset = nToSearch;
									
									nToSearch = docLen - nToSearch;

									if (trace.isTracing(classOf.Detail))
										{
										trace.print("(wrapping search): " +
													"offset=" + offset +
													", nToSearch=" + nToSearch);
										}
									
									keepSearching = true;
									}
								else
									{
									keepSearching = false;
									}
								}
							}
						} while (keepSearching);
					}
				catch (Exception e)
					{
					if (trace.isTracing(classOf.Error))
						{
						trace.print("EXCEPTION during text search: " + e.toString());
						}
					}
				}
			}
		
		return trace.exitFunction(found);
		}
		
	public Object getCursor()
		{
		Function trace = unit.entry(entryOf.Public, "getCursor");
		return trace.exitFunction(this.lastFoundCursor);
		}
	
	/**
	 * Returns the shared static list, creating it empty on first use.
	 */
	public Array getPreviousCriteria()
		{
		Function trace = unit.entry(entryOf.Public, "getPreviousCriteria");

		if (findCriteria == null)
			{
				findCriteria = new Array();
			}
		
		return (Array) trace.exitFunction(findCriteria);
		}	

	public void setKnaFindDialog(KnaFindDialog dlg)
		{
		Function trace = unit.entry(entryOf.Public, "setKnaFindDialog(KnaFindDialog)");
		// Stored statically, so the dialog is visible to every instance's doFind and cleanup.
		knaFindDialog = dlg;
		trace.exit();
		}
	
	public DialogAdapter getKnaFindDialog()
		{
		Function trace = unit.entry(entryOf.Public, "getKnaFindDialog");
		return (DialogAdapter) trace.exitFunction(knaFindDialog);
		}
	    
    // ACTION ADAPTER LISTENER

	public boolean shouldActionBeEnabled(int actionId)
	    {
	    Function trace = unit.entry(entryOf.Public, 
					"shouldActionBeEnabled(actionId)");
	    
	    boolean isEnabled;
	    
	    // Action 1010 is never enabled for this adapter
	    if (actionId == 1010)
		isEnabled = false;
	    
	    else 
		isEnabled = super.shouldActionBeEnabled(actionId);
	    
	    return trace.exitFunction(isEnabled);
	    }

    public void actionPerformed(ActionAdapterEvent e)
	{
	Function trace = unit.entry(entryOf.Public, "actionPerformed(ActionAdapterEvent)");	                               
	
	// FIND opens the local dialog only when the framework's find support is absent; SORT toggles
	// the order; all other actions go to the superclass.
	switch (e.getAction())
		{
		case Action.FIND :
			if (isFindEnabledInFramework() == false)
				doFind();
			else // Let the framework handle find
				super.actionPerformed(e);
		break;

		case Action.SORT :
			doSort();
		break;

		default: // Allow superclasses to handle other actions
			super.actionPerformed(e);
		break;
		}
       
	trace.exit();
	}

	public void doSort()
		{	
		// Flips the flag, swaps the button's icon group, and rebuilds the document from the
		// current model using the column indices found earlier. The model is cast to PBasedTable
		// without a check.
		ActionAdapter sortButton = toolBarContainer.getSortButton();		
	
		if (toolBarContainer.getSortIsAscending())
			{				
			// I'm now descending.
			sortButton.setResourceGroup(toolBarContainer.getDescendResGroup());
			toolBarContainer.setSortIsAscending(false);
			
			clearDocument();
			appendDescendingOrder((PBasedTable)this.getModel());
			}
		else 
			{
			// I'm now ascending.
			sortButton.setResourceGroup(toolBarContainer.getAscendResGroup());
			toolBarContainer.setSortIsAscending(true);			
			clearDocument();
			appendAscendingOrder((PBasedTable)this.getModel());
			}
		}
	
	public void doFind()
		{
		Function trace = unit.entry(entryOf.Public, "doFind()");	
		
		boolean createDialog = true;
	
		// A dialog owned by this adapter is reused and repositioned; one owned by another adapter
		// is ended and replaced.
		if (knaFindDialog != null)
			{
			if (knaFindDialog.getAdapter() == this)
				{
					knaFindDialog.positionCursor();
					createDialog = false;
				}
			else // Close the find dialog that belongs to another window
				{
				knaFindDialog.end();
			}
		}
	
		if (createDialog)
			{	
			// The new dialog is parented to the frame that contains the text area.
			knaFindDialog = 
			new KnaFindDialog(WindowAdapter.getFrame((Container)this.getComponent()), 
							  this);
			knaFindDialog.run();
			}
		
		trace.exit();
		}

	// DEF MANAGER

	public static void registerAdapterType()
	    {
	    // Builds the adapter type record, its def panels, image map and default def, then
	    // registers it. A failure is only traced, so the type is simply not available.
	    Function trace = unit.entry(entryOf.Public, "registerAdapterType()");
	    
	    // Adapter Type PBasedModel
	    PBasedModel adapterRecord = 
			new PBasedModel("TKARES_ID", 
							"candle.fw.pres.AdapterType");
	    adapterRecord.putProperty("-4000", 
				   		adapterType);
	    adapterRecord.putProperty("-1021A",
				   		"kna.TakeActionResultsAdapter");
	    adapterRecord.putProperty("-1010",
				   		"kna.TakeActionResultsAdapter");
	    adapterRecord.putProperty("-3010", false);
	    
	    // Adapter Resource Group PropertySet
	    PropertySet resourceGroup = new PropertySet();
	    resourceGroup.putProperty("-1020", 
				   		"TKARES_ID");
	    resourceGroup.putProperty("-1028", 
				   		"KNA");
	    adapterRecord.putProperty("-1031", resourceGroup);
	    
	    // DefPanel Class Name Array
	    String[] classes = 
		{
		"candle.fw.pres.dialogs.QueryPanel",
		"candle.fw.pres.dialogs.StylePanel"
		};
	    adapterRecord.putProperty("-4010", 
				   		classes);
	    
	    // Image Map PropertySet
	    PropertySet imageMap = new PropertySet();
	    imageMap.putProperty("Plot", "TextAreaInfoPanel");
	    imageMap.putProperty("Header", "ChartTitlePanel");
	    adapterRecord.putProperty("-4245", imageMap);
	    adapterRecord.putProperty("-4244", 
				   		"TextAreaImageMapPanel");
	    
	    // Map Key Column ID String
	    adapterRecord.putProperty("-4246", 
				   		"Plot");
	    
	    // Default Adapter Def PBasedModel
	    PBasedModel defaultAdapterDef = new PBasedModel(adapterType);
	    defaultAdapterDef.putProperty("-1022", 
							  bundle.getString("TKARES_ID_TEXT"));
	    defaultAdapterDef.putProperty("-1021A", 
							  "kna.TakeActionResultsAdapter");

	    // Default Adapter State PBasedModel
	    PBasedModel state = new PBasedModel();
	    // The font and color keys below are the ones updateComponentFromState reads, so a new
	    // adapter starts in plain 12-point Monospaced, black on the table background color.
	    state.putProperty("-4203a", false);
	    state.putProperty("-4204", false);
	    state.putProperty("-4201", 
			       11);
	    state.putProperty("-3002", 
			       Colors.tableBackground().getRGB());
	    state.putProperty("-3003", 
			       new Color(0,0,0).getRGB());
	    state.putProperty("-5400", 
				   defaultFontName);
	    state.putProperty("-5402", 
			      Font.PLAIN);
	    state.putProperty("-5401", 
			      12);
	    defaultAdapterDef.putProperty("-1029", state);

	    adapterRecord.putProperty("-4060", defaultAdapterDef);
	    
	    try
			{
			AdapterType adapterType = 
					(AdapterType) ObjectFactory.make(adapterRecord);
			AdapterTypeTable.addAdapterType(adapterType);
			}
	    catch (Exception e)
			{
			if (trace.isTracing(classOf.Error))
				{
				trace.print("EXCEPTION: TakeActionResultsAdapter could not " 
						+ "be registered");
				trace.print(e, false);
				}
	    	}
	    
	    trace.exit();
	    }
	    
	public ToolBarAdapter buildToolBar()
	    {
		Function trace = unit.entry(entryOf.Public, "buildToolBar()");
		
		// Can create the container before initialize; in that case requestHelper is still null and
		// the returned toolbar is null.
		if (toolBarContainer == null)
			{
			toolBarContainer = new ToolBarContainer();
			}
		
		return (ToolBarAdapter) trace.exitFunction(toolBarContainer.getToolBar());
		}							 
		
	// CLEANUP

	public void cleanup()
		{
		Function trace = unit.entry(entryOf.Public, "cleanup()");

		// The find dialog is ended only if it belongs to this adapter, since the static dialog may
		// belong to another instance.
		super.cleanup();
		
		if (knaFindDialog != null)
			{
			if (knaFindDialog.getAdapter() == this)
				{
				knaFindDialog.end();
				knaFindDialog = null;
				}
			}		
		
		if (requestHelper != null)
			{
			requestHelper.cleanup();
			requestHelper = null;
			}

		if (basePane != null)
			{
			basePane.cleanup();
			basePane = null;
			}

		// After this the text area is gone, so methods that use textBox must not be called again.
		this.textBox = null;
		this.scrollPane = null;
		this.stateListener = null;

		if (toolBarContainer != null)
			{
			toolBarContainer.cleanup();
			toolBarContainer = null;
			}

		trace.exit();
		}
	
	// INNER CLASSES, INTERFACES

    public interface Action
    	{
    	/**
    	 * Action ids used by the toolbar buttons and dispatched in actionPerformed.
    	 */
    	static final int SORT = 6000;
    	static final int FIND = 1050;
    	}
	}
