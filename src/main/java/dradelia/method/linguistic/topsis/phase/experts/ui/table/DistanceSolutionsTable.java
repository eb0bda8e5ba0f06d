/*
 * Presents a DistanceSolutionsContentProvider through a flat, white KTable that scrolls
 * vertically. setModel owns the provider's creation: it passes the table, the ExpertsInfo phase
 * and the expert position to init and then installs the provider as the model. setExpert forwards
 * later expert changes.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.DistanceSolutionsContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DistanceSolutionsTable extends KTable {
	DistanceSolutionsContentProvider provider;

	public DistanceSolutionsTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND | SWT.V_SCROLL);
		this.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		this.provider = new DistanceSolutionsContentProvider(this);
		this.provider.init(this, phase, posExpert);
		this.setModel(this.provider);
	}

	/**
	 * Forwards to the provider made by setModel; called earlier, this dereferences a null field.
	 */
	public void setExpert(int posExpert) {
		this.provider.setExpert(posExpert);
	}

	public void dispose() {
		super.dispose();
	}
}
