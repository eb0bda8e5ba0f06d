/*
 * Shows a flat, white KTable without a vertical scrollbar, backed by an
 * ExpertWeightsContentProvider. setModel creates the provider, initialises it for an ExpertsInfo
 * phase and expert position, and installs it as the table model. setExpert and
 * setWeightedDecisionMatrixTable only forward to that provider, so both need setModel to have run.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui.table;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.provider.ExpertWeightsContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ExpertWeightsTable extends KTable {

	private ExpertWeightsContentProvider provider;

	public ExpertWeightsTable (Composite parent) {
		// SWT.V_SCROLL is left out here, so no vertical scrollbar is requested.
		super (parent, SWT.FLAT | SWT.NO_BACKGROUND);
		setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		provider = null;
	}

	public void setModel(ExpertsInfo phase, int posExpert){
		provider = new ExpertWeightsContentProvider(this);
		provider.init (this, phase, posExpert);
		this.setModel(provider);
	}
	
	public void setExpert(int posExpert){
		provider.setExpert(posExpert);
	}
	
	/**
	 * The other table is handed to this table's provider rather than kept in this class.
	 */
	public void setWeightedDecisionMatrixTable(WeightedDecisionMatrixTable weightedDecisionMatrixTable){
		provider.setWeightedDecisionMatrixTable(weightedDecisionMatrixTable);
	}
	
	public void dispose () {
		super.dispose();
	}
}
