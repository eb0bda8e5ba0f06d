/*
 * Shows a flat, white KTable with a vertical scrollbar whose cells come from a
 * ClosenessCoefficientContentProvider. setModel creates that provider and initialises it for one
 * ExpertsInfo phase and expert position, then installs it as the table model. After that,
 * setExpert points the same provider at another expert.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.ClosenessCoefficientContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ClosenessCoefficientTable extends KTable {
	/**
	 * Stays null until setModel runs, so setExpert must not be called before it.
	 */
	ClosenessCoefficientContentProvider provider;

	public ClosenessCoefficientTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND | SWT.V_SCROLL);
		this.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		this.provider = new ClosenessCoefficientContentProvider(this);
		this.provider.init(this, phase, posExpert);
		this.setModel(this.provider);
	}

	public void setExpert(int posExpert) {
		this.provider.setExpert(posExpert);
	}

	public void dispose() {
		super.dispose();
	}
}
