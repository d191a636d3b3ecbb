package candle.kna.resources.help;

import candle.fw.FW_Globals;

public interface KnaHelpIds
{  
  /**
   * Takes its value from FW_Globals rather than restating the text here.
   */
  public static final String IBMCopyright = FW_Globals.IBMCopyright;


  public static final String DIALOG_SEDLINKFILTER     = "kna.dialog.sedlinkfilter"          ;

  public static final String DIALOG_TCOLINKFILTER     = "kna.dialog.tcolinkfilter"          ;


  public static final String DIALOG_DCOLINKFILTER     = "kna.dialog.dcolinkfilter"          ;

  public static final String KNA_DIALOG_FIND          = "kna.dialog.find"                   ;

}
