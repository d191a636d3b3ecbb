// Stand-in for the host framework's panel dialog type; no dialog is handed to panels here.
package candle.kjr.panel;

public interface CPanelDialog
{
}
