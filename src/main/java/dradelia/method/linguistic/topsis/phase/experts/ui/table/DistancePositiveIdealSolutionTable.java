/*
 * Displays a white, flat, vertically scrolling KTable fed by a
 * DistanceIdealSolutionContentProvider. The calls must come in order: setModel builds the provider
 * and initialises it with the table, an ExpertsInfo phase and an expert position, then makes it
 * the model. Only after that may setExpert forward a new expert position.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.DistanceIdealSolutionContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DistancePositiveIdealSolutionTable extends KTable {
	DistanceIdealSolutionContentProvider provider;

	public DistancePositiveIdealSolutionTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND | SWT.V_SCROLL);
		this.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		this.provider = new DistanceIdealSolutionContentProvider(this);
		// The provider is initialised before it is installed, so the table gets a model already
		// set up for this phase and expert.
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
