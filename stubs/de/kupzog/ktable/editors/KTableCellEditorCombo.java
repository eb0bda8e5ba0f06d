/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edits a cell by picking one of the given items.
 */
public class KTableCellEditorCombo extends KTableCellEditor {

	private String[] items;
	private Combo combo;

	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	protected Control createControl(Composite parent, String content) {
		combo = new Combo(parent, SWT.READ_ONLY);
		combo.setItems(items);
		combo.setText(content);
		return combo;
	}

	@Override
	protected String getEditorText() {
		return combo.getText();
	}
}
