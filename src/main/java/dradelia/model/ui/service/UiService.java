package dradelia.model.ui.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Layout helpers shared by the phase pages.
 */
public class UiService {

	/**
	 * Alignment that the pages pass for an area that must take the room of its cell; it stands
	 * for SWT.FILL.
	 */
	private static final int FILL_CELL = 9;

	public static GridLayout setGridLayout(Composite composite, int numColumns,
			boolean makeColumnsEqualWidth) {
		GridLayout layout = new GridLayout(numColumns, makeColumnsEqualWidth);
		composite.setLayout(layout);
		return layout;
	}

	public static GridData setGridData(Control control, int horizontalAlignment,
			int verticalAlignment, boolean grabExcessHorizontalSpace,
			boolean grabExcessVerticalSpace) {
		GridData data = new GridData(alignment(horizontalAlignment), alignment(verticalAlignment),
				grabExcessHorizontalSpace, grabExcessVerticalSpace);
		control.setLayoutData(data);
		return data;
	}

	private static int alignment(int alignment) {
		return alignment == FILL_CELL ? SWT.FILL : alignment;
	}
}
