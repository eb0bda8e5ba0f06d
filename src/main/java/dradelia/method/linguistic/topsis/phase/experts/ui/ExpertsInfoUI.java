/*
 * Builds an SWT panel that shows one expert at a time from an ExpertsInfo model: weights, weighted
 * decision matrix, positive and negative ideal solutions, distances to each, and the global
 * distance and closeness coefficient. init lays out the base composite, builds the widgets from
 * top to bottom, then sets default weights and runs the model for all experts. Each domain combo
 * stores its first entry in the model while it is being built, so that first run already has those
 * choices. Later combo changes rerun the model and call refresh, which points all eight tables at
 * the expert chosen in the expert combo.
 */
package dradelia.method.linguistic.topsis.phase.experts.ui;

import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.ClosenessCoefficientTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.DistanceNegativeIdealSolutionTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.DistancePositiveIdealSolutionTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.DistanceSolutionsTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.ExpertWeightsTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.NegativeIdealSolutionTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.PositiveIdealSolutionTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.WeightedDecisionMatrixTable;
import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Phase screen whose only state is the model plus the widgets it must reach again after
 * construction; the domain combos are kept only as locals captured by their listeners.
 */
public class ExpertsInfoUI extends PhaseMethodUI {
	
	/**
	 * Set from the phase's generic model in init, so it is null until init runs and the cast fails
	 * if the phase holds another model type.
	 */
	private ExpertsInfo model;
	private ExpertWeightsTable weightsTable;
	private WeightedDecisionMatrixTable weightedDecisionMatrixTable;
	private PositiveIdealSolutionTable positiveIdealSolutionTable;
	private NegativeIdealSolutionTable negativeIdealSolutionTable;
	private DistancePositiveIdealSolutionTable distancePositiveIdealSolutionTable;
	private DistanceNegativeIdealSolutionTable distanceNegativeIdealSolutionTable;
	private DistanceSolutionsTable distanceSolutionsTable;
	private ClosenessCoefficientTable closenessCoefficientTable;
	/**
	 * Its selection index is the single expert position shared by every table, both when the
	 * tables are created and in refresh.
	 */
	private Combo selectExpertCombo;


	/**
	 * Order matters: widgets are built first so their combos can write the domain choices into the
	 * model, and only then are default weights set and results computed for all experts.
	 */
	public void init() {
		model = (ExpertsInfo)getModel();
        Composite parent = getBaseComposite();
        // The helper returns the layout it installed, so the spacing is adjusted afterwards on
        // that same object.
        GridLayout layout = UiService.setGridLayout(parent, 1, true);
        UiService.setGridData(parent, SWT.FILL, SWT.FILL, true, true);

        layout.horizontalSpacing = 15;
        layout.verticalSpacing = 15;
        
        createPartControl(parent);
        
        model.initializeDefaultWeights();
        model.executeForAllExperts();
	}

    /**
     * The combos come first because every table reads selectExpertCombo's index when it is
     * created; moving a table builder above createCombos would make that read hit a null field.
     */
    private void createPartControl(Composite parent) {
        createCombos(parent);
        createWeightedInfoTables(parent);
        createSolutionsInfoTables(parent);
        createDistancesSolutionInfo(parent);
        createGlobalSolutionInfo(parent);
	}
    
    /**
     * Two-column row holding the expert selector and the distance unification domain selector side
     * by side.
     */
    private void createCombos(Composite parent) {
    	Composite combosComposite = new Composite(parent, SWT.BORDER);
        UiService.setGridLayout(combosComposite, 2, false);
        UiService.setGridData(combosComposite, SWT.NONE, SWT.NONE, true, false);

        createSelectionExpertCombo(combosComposite);
        createUnificationDomainDistancesCombo(combosComposite);
	}

    private void createSelectionExpertCombo(Composite combosComposite) {
    	selectExpertCombo = new Combo(combosComposite, SWT.NONE);
        UiService.setGridData(selectExpertCombo, SWT.NONE, SWT.BEGINNING, true, true);
        selectExpertCombo.setItems(model.getExpertsNames());
        // Defaults to the first expert; if getExpertsNames returns no names, SWT selects nothing
        // and getSelectionIndex yields -1, which is then passed to every table.
        selectExpertCombo.select(0);
        
        // Switching experts only calls refresh and recomputes nothing here, because
        // executeForAllExperts has already produced results for every expert; refresh recomputes
        // only when the model reports a changed unification domain.
        selectExpertCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	refresh();
            }
        });
	}

    private void createUnificationDomainDistancesCombo(Composite combosComposite) {
    	
    	// Declared final so the anonymous listener below can read its text.
    	final Combo selectUnificationDomainCombo = new Combo(combosComposite, SWT.NONE);
        UiService.setGridData(selectUnificationDomainCombo, SWT.FILL, SWT.FILL, false, true);
        selectUnificationDomainCombo.setItems(model.getLinguisticDomainNames());
        selectUnificationDomainCombo.select(0);
        // Seeds the model with the first linguistic domain so the initial executeForAllExperts in
        // init has a distance unification domain to use.
        model.setUnificationDomainDistances(selectUnificationDomainCombo.getText());
        
        selectUnificationDomainCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	// A new unification domain for distances affects every expert, so all of them are
            	// recomputed before the tables are refreshed.
            	model.setUnificationDomainDistances(selectUnificationDomainCombo.getText());
            	model.executeForAllExperts();
            	refresh();
            }
        });
        
	}

	/**
	 * Two equal-width columns: weights with their domain selectors on the left, weighted decision
	 * matrix on the right.
	 */
	private void createWeightedInfoTables(Composite parent) {
    	Composite tablesComposite = new Composite(parent, SWT.NONE);
        UiService.setGridLayout(tablesComposite, 2, true);
        UiService.setGridData(tablesComposite, SWT.FILL, SWT.FILL, true, false);

        createWeightsTable(tablesComposite);
        createWeightedDecisionMatrixTable(tablesComposite);
	}

	/**
	 * The weights table must exist before createWeightedDecisionMatrixTable runs, since that
	 * method links the matrix table into it.
	 */
	private void createWeightsTable(Composite tablesComposite) {
        Composite weightsComposite = new Composite(tablesComposite, SWT.NONE);
        UiService.setGridLayout(weightsComposite, 1, true);
        UiService.setGridData(weightsComposite, SWT.FILL, SWT.FILL, true, false);

        weightsTable = new ExpertWeightsTable(weightsComposite);
        UiService.setGridData(weightsTable, SWT.FILL, SWT.FILL, true, true);
        // Table starts on the expert currently selected in the expert combo, index 0 unless the
        // list was empty.
        weightsTable.setModel(model, selectExpertCombo.getSelectionIndex());
        
        Composite weightsCombosComposite = new Composite(weightsComposite, SWT.NONE);
        UiService.setGridLayout(weightsCombosComposite, 2, false);
        UiService.setGridData(weightsCombosComposite, SWT.FILL, SWT.FILL, true, false);
        
        createDomainWeightsCombo(weightsCombosComposite);
		createUnificationDomainWeightsCombo(weightsCombosComposite);
	}
	
	/**
	 * Receives the two-column row built in createWeightsTable, despite the parameter name.
	 */
	private void createDomainWeightsCombo(Composite weightsComposite) {
		Composite selectWeightsComboComposite = new Composite(weightsComposite, SWT.BORDER);
        UiService.setGridLayout(selectWeightsComboComposite, 2, false);
        UiService.setGridData(selectWeightsComboComposite, SWT.DEFAULT, SWT.FILL, false, true);
        
        Label label = new Label(selectWeightsComboComposite, SWT.NONE);
        UiService.setGridData(label, SWT.DEFAULT, SWT.DEFAULT, false, true);
        label.setText("Domain for weights:");
        
        final Combo selectDomainCombo = new Combo(selectWeightsComboComposite, SWT.NONE);
        GridData grid = UiService.setGridData(selectDomainCombo, SWT.DEFAULT, SWT.DEFAULT, false, true);
        // The indent sets the combo lower in the row than its label.
        grid.verticalIndent = 15;
        selectDomainCombo.setItems(model.getDomainNames());
        selectDomainCombo.select(0);
        // Stores the default weights domain before init computes anything, matching what the combo
        // shows.
        model.setWeightsDomain(selectDomainCombo.getText());
        
        selectDomainCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	model.setWeightsDomain(selectDomainCombo.getText());
            	// Only the expert at the current selection index is recomputed; other experts keep
            	// results from their last run until they are recomputed.
            	model.execute(selectExpertCombo.getSelectionIndex());
            	refresh();
            }
        });
	}

	/**
	 * Same pattern as the weights domain combo, but the chosen linguistic domain is stored as the
	 * unification domain for weights.
	 */
	private void createUnificationDomainWeightsCombo(Composite weightComposite) {
		Composite selectUnificationComboComposite = new Composite(weightComposite, SWT.BORDER);
		UiService.setGridLayout(selectUnificationComboComposite, 2, false);
        UiService.setGridData(selectUnificationComboComposite, SWT.DEFAULT, SWT.FILL, false, true);
        
        Label label = new Label(selectUnificationComboComposite, SWT.NONE);
        UiService.setGridData(label, SWT.DEFAULT, SWT.DEFAULT, false, true);
        label.setText("Unification domain for weights:");
        
        final Combo selectUnificationDomainCombo = new Combo(selectUnificationComboComposite, SWT.BORDER);
        GridData grid = UiService.setGridData(selectUnificationDomainCombo, SWT.DEFAULT, SWT.DEFAULT, false, true);
        grid.verticalIndent = 15;
        selectUnificationDomainCombo.setItems(model.getLinguisticDomainNames());
        selectUnificationDomainCombo.select(0);
        // Seeds the model so the first run in init uses the domain shown in the combo.
        model.setUnificationDomainWeights(selectUnificationDomainCombo.getText());
        
        selectUnificationDomainCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
            	model.setUnificationDomainWeights(selectUnificationDomainCombo.getText());
            	// As with the weights domain, the recomputation is limited to the selected expert.
            	model.execute(selectExpertCombo.getSelectionIndex());
            	refresh();
            }
        });
        
	}

	private void createWeightedDecisionMatrixTable(Composite tablesComposite) {
	
		Composite decisionMatrixComposite = new Composite(tablesComposite, SWT.NONE);
		UiService.setGridLayout(decisionMatrixComposite, 1, true);
	    UiService.setGridData(decisionMatrixComposite, SWT.FILL, SWT.FILL, true, true);
	    
	    weightedDecisionMatrixTable = new WeightedDecisionMatrixTable(decisionMatrixComposite);
	    UiService.setGridData(weightedDecisionMatrixTable, SWT.FILL, SWT.FILL, true, true);
	    weightedDecisionMatrixTable.setModel(model, selectExpertCombo.getSelectionIndex());
	    
	    // Gives the weights table a reference to this matrix table; it relies on weightsTable
	    // having been built first in createWeightedInfoTables.
	    weightsTable.setWeightedDecisionMatrixTable(weightedDecisionMatrixTable);	    
	}

	/**
	 * Row for the positive (left) and negative (right) ideal solution tables, filling the width
	 * but not grabbing extra height.
	 */
	private void createSolutionsInfoTables(Composite parent) {
		Composite solutionsTablesComposite = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(solutionsTablesComposite, 2, true);
        UiService.setGridData(solutionsTablesComposite, SWT.FILL, SWT.BEGINNING, true, false);

        createPositiveIdealSolutionTable(solutionsTablesComposite);
        createNegativeIdealSolutionTable(solutionsTablesComposite);
	}

	private void createPositiveIdealSolutionTable(Composite solutionsTablesComposite) {
        positiveIdealSolutionTable = new PositiveIdealSolutionTable(solutionsTablesComposite);
        UiService.setGridData(positiveIdealSolutionTable, SWT.FILL, SWT.FILL, true, true);
        positiveIdealSolutionTable.setModel(model, selectExpertCombo.getSelectionIndex());
        
	}

	private void createNegativeIdealSolutionTable(Composite solutionsTablesComposite) {
        negativeIdealSolutionTable = new NegativeIdealSolutionTable(solutionsTablesComposite);
        UiService.setGridData(negativeIdealSolutionTable, SWT.FILL, SWT.FILL, true, true);
        negativeIdealSolutionTable.setModel(model, selectExpertCombo.getSelectionIndex());
	}
	
	/**
	 * Row for the distances to the positive and negative ideal solutions.
	 */
	private void createDistancesSolutionInfo(Composite parent) {
		Composite distanceSolutionsTablesComposite = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(distanceSolutionsTablesComposite, 2, true);
		GridData gd = UiService.setGridData(distanceSolutionsTablesComposite, SWT.FILL, SWT.FILL, true, true);
		// A small preferred height; because the row also fills and grabs vertical space, its real
		// height comes from the space left over rather than this hint.
		gd.heightHint = 25;

		createDistancePositiveIdealSolutionTable(distanceSolutionsTablesComposite);
		createDistanceNegativeIdealSolutionTable(distanceSolutionsTablesComposite);
	}

	private void createDistancePositiveIdealSolutionTable(Composite distanceSolutionsTablesComposite) {
		distancePositiveIdealSolutionTable = new DistancePositiveIdealSolutionTable(distanceSolutionsTablesComposite);
		UiService.setGridData(distancePositiveIdealSolutionTable, SWT.FILL, SWT.FILL, true, true);
		distancePositiveIdealSolutionTable.setModel(model, selectExpertCombo.getSelectionIndex());
	}
	
	private void createDistanceNegativeIdealSolutionTable(Composite distanceSolutionsTablesComposite) {
		distanceNegativeIdealSolutionTable = new DistanceNegativeIdealSolutionTable(distanceSolutionsTablesComposite);
		UiService.setGridData(distanceNegativeIdealSolutionTable, SWT.FILL, SWT.FILL, true, true);
		distanceNegativeIdealSolutionTable.setModel(model, selectExpertCombo.getSelectionIndex());
	}

	/**
	 * Last row: the global distance table and the closeness coefficient table, sized like the
	 * distances row.
	 */
	private void createGlobalSolutionInfo(Composite parent) {
		Composite globalSolutionsComposite = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(globalSolutionsComposite, 2, true);
		GridData gd = UiService.setGridData(globalSolutionsComposite, SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 25;
		
		createGlobalDistanceSolutionTable(globalSolutionsComposite);
		createClosenessCoefficientTable(globalSolutionsComposite);
	}

	private void createGlobalDistanceSolutionTable(Composite globalSolutionsComposite) {
		distanceSolutionsTable = new DistanceSolutionsTable(globalSolutionsComposite);
		UiService.setGridData(distanceSolutionsTable, SWT.FILL, SWT.FILL, true, true);
		distanceSolutionsTable.setModel(model, selectExpertCombo.getSelectionIndex());
	}
	
	private void createClosenessCoefficientTable(Composite globalSolutionsComposite) {
		closenessCoefficientTable = new ClosenessCoefficientTable(globalSolutionsComposite);
		UiService.setGridData(closenessCoefficientTable, SWT.FILL, SWT.FILL, true, true);
		closenessCoefficientTable.setModel(model, selectExpertCombo.getSelectionIndex());
	}

	/**
	 * Called from every combo listener and available to the phase framework; it recomputes only
	 * when the model reports a change, then re-targets the views.
	 */
	public void refresh() {
		// If the distance unification domain differs from what the model last used, all experts
		// are recomputed before any table is re-pointed, so the tables never show results from the
		// old domain.
		if (model.unificationDomainChanged()) //unification domain for distances
			model.executeForAllExperts();
		
		// One index read here is given to all eight tables, keeping every view on the same expert;
		// it is -1 when nothing is selected.
		int posExpert = selectExpertCombo.getSelectionIndex();
		weightsTable.setExpert(posExpert);
		weightedDecisionMatrixTable.setExpert(posExpert);
		positiveIdealSolutionTable.setExpert(posExpert);
		negativeIdealSolutionTable.setExpert(posExpert);
		distancePositiveIdealSolutionTable.setExpert(posExpert);
		distanceNegativeIdealSolutionTable.setExpert(posExpert);
		distanceSolutionsTable.setExpert(posExpert);
		closenessCoefficientTable.setExpert(posExpert);
	}
	
	/**
	 * The next phase can be reached only once the model reports that its computation is finished.
	 */
	protected boolean isForwardEnabled() {
		return model.isFinished();
	}

}
