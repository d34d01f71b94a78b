package research.ch.cern.unicos.userreport;

import java.awt.BorderLayout;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The user report window: lists the UAB messages with their level and type.
 */
public class UserReportFrame extends JFrame {

	private static final long serialVersionUID = -4475216180512436725L;

	private final DefaultTableModel messages = new DefaultTableModel(new Object[] { "Level", "Type", "Message" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			// The table is read-only. Rows come only from addMessage.
			return false;
		}
	};

	/**
	 * Creates the (hidden) user report window.
	 */
	public UserReportFrame() {
		super("UAB User Report");
		// Hiding instead of disposing keeps the rows, so start() can show the same window again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		JTable table = new JTable(messages);
		table.getColumnModel().getColumn(0).setMaxWidth(80);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setSize(800, 400);
	}

	/**
	 * Adds a message at the end of the list.
	 * 
	 * @param level the message level
	 * @param messageType the message type
	 * @param message the message
	 */
	public void addMessage(Level level, UserReportGenerator.type messageType, String message) {
		// Rows are added on the event dispatch thread, since DefaultTableModel is not thread-safe
		// and messages may be logged from any thread.
		SwingUtilities.invokeLater(() -> messages.addRow(new Object[] { level.getName(), messageType, message }));
	}
}
