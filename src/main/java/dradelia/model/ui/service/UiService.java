/*
 * Two helpers build an SWT grid layout or grid data from their arguments, attach it to the given
 * composite or control and return it, so a caller can still set further fields such as a height
 * hint.
 */
package dradelia.model.ui.service;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Layout helpers shared by the phase pages.
 */
public class UiService {

	public static GridLayout setGridLayout(Composite composite, int numColumns,
			boolean makeColumnsEqualWidth) {
		GridLayout layout = new GridLayout(numColumns, makeColumnsEqualWidth);
		composite.setLayout(layout);
		return layout;
	}

	public static GridData setGridData(Control control, int horizontalAlignment,
			int verticalAlignment, boolean grabExcessHorizontalSpace,
			boolean grabExcessVerticalSpace) {
		GridData data = new GridData(horizontalAlignment, verticalAlignment,
				grabExcessHorizontalSpace, grabExcessVerticalSpace);
		// This replaces whatever layout data the control held.
		control.setLayoutData(data);
		return data;
	}
}
