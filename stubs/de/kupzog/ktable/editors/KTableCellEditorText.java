/*
 * Stand-in for the KTable widget library (de.kupzog.ktable), which no package registry here
 * serves. Written from this project's callers, with only the members that they use.
 */
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a cell as free text.
 */
public class KTableCellEditorText extends KTableCellEditor {

	private Text text;

	@Override
	protected Control createControl(Composite parent, String content) {
		text = new Text(parent, SWT.NONE);
		text.setText(content);
		text.selectAll();
		return text;
	}

	@Override
	protected String getEditorText() {
		return text.getText();
	}
}
