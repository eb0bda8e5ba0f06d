/*
 * Shows a KTable backed by an IdealSolutionContentProvider, styled flat and white and with no
 * vertical scrollbar. setModel must come first: it builds and initialises the provider for an
 * ExpertsInfo phase and expert position and installs it as the model. setExpert later forwards a
 * new expert position.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.IdealSolutionContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class PositiveIdealSolutionTable extends KTable {

	private IdealSolutionContentProvider provider;

	public PositiveIdealSolutionTable(Composite parent) {
		super(parent, SWT.FLAT | SWT.NO_BACKGROUND);
		setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert) {
		provider = new IdealSolutionContentProvider(this);
		// The provider receives the table twice, once through its constructor and again through
		// init.
		provider.init(this, phase, posExpert);
		this.setModel(provider);
	}

	public void setExpert(int posExpert) {
		provider.setExpert(posExpert);
	}

	public void dispose() {
		super.dispose();
	}
}
