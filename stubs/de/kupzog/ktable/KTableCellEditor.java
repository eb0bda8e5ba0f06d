/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edits one cell of a KTable in a control laid over the cell.
 */
public abstract class KTableCellEditor {

	/** Activation signal: a mouse click on the cell opens the editor. */
	public static final int SINGLECLICK = 4;

	private KTableNoScrollModel model;
	private int col;
	private int row;
	private Control control;

	/**
	 * The bits of the signals that open this editor.
	 */
	public int getActivationSignals() {
		return SINGLECLICK;
	}

	void open(KTable table, KTableNoScrollModel model, int col, int row, Rectangle bounds) {
		this.model = model;
		this.col = col;
		this.row = row;
		control = createControl(table, String.valueOf(model.getContentAt(col, row)));
		control.setBounds(bounds);
		control.addKeyListener(KeyListener.keyPressedAdapter(this::onKeyPressed));
		control.setFocus();
	}

	/**
	 * Creates the editor's control, holding the cell's current content.
	 */
	protected abstract Control createControl(Composite parent, String content);

	protected abstract String getEditorText();

	/**
	 * Enter saves the value, Escape cancels.
	 */
	protected void onKeyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR) {
			close(true);
		} else if (e.keyCode == SWT.ESC) {
			close(false);
		}
	}

	/**
	 * Closes the editor; with save, its text is first handed to the model as the cell's content.
	 */
	public void close(boolean save) {
		if (control == null || control.isDisposed()) {
			return;
		}
		if (save) {
			model.setContentAt(col, row, getEditorText());
		}
		control.dispose();
	}
}
