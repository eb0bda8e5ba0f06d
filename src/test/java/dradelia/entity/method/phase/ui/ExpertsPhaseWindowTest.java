/*
 * Tests open the launcher's window on the sample problem, or on a copy edited as text. They drive
 * it with synthetic events sent straight to widgets found by walking the widget tree, then read
 * the model's result strings and widget state. One Display serves the whole class, and each test
 * must assign shell, which is disposed after it.
 */
package dradelia.entity.method.phase.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.kupzog.ktable.KTable;

import dradelia.method.linguistic.topsis.phase.experts.ExpertsInfo;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.ClosenessCoefficientTable;
import dradelia.method.linguistic.topsis.phase.experts.ui.table.ExpertWeightsTable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The window that the start opens, used as a user does. Rows of the weights table are 30 high.
 * Its combos, in order: expert, unification domain for distances, domain for weights and
 * unification domain for weights.
 */
class ExpertsPhaseWindowTest {

	private static Display display;
	private Shell shell;

	@BeforeAll
	static void createDisplay() {
		display = new Display();
	}

	@AfterAll
	static void disposeDisplay() {
		display.dispose();
	}

	@AfterEach
	void closeWindow() {
		// Every test assigns shell, so each window is disposed here and the next test starts with
		// none open.
		shell.dispose();
	}

	private static String sample() throws Exception {
		// The resource is read whole as UTF-8 text so a test can edit it as a string before
		// parsing.
		try (InputStream in = PhaseMethodLauncher.class.getResourceAsStream("/sample-problem.xml")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static ExpertsInfo read(String problem) throws Exception {
		return ExpertsInfo.read(new ByteArrayInputStream(problem.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Pre-order walk: a parent is listed before its children, and children come in the order
	 * getChildren returns them, which the combo indexes the tests use depend on; matches go into
	 * the list passed in, which is returned.
	 */
	private static <T extends Control> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	private <T extends Control> T first(Class<T> type) {
		return find(shell, type, new ArrayList<>()).get(0);
	}

	private static void send(Control control, int type, int x, int y) {
		// notifyListeners runs the control's listeners at once with this event, without going
		// through the platform; button 1 is the left button.
		Event event = new Event();
		event.x = x;
		event.y = y;
		event.button = 1;
		control.notifyListeners(type, event);
	}

	/** Runs the event loop until a paint is listed, or a second has passed. */
	private static void dispatchUntilPainted(List<Event> paints) throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		while (paints.isEmpty() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				// display.sleep() would wait for the next event with no limit, so a short pause
				// keeps the deadline checked.
				Thread.sleep(10);
			}
		}
	}

	@Test
	void aWeightPickedInTheTableChangesTheExpertsResults() throws Exception {
		ExpertsInfo model = read(sample());
		shell = PhaseMethodLauncher.open(display, model);
		assertTrue(first(Button.class).isEnabled());
		for (KTable table : find(shell, KTable.class, new ArrayList<>())) {
			// Each table gets at least its preferred height, which relies on the extra height
			// open() adds for areas held to a height hint.
			assertTrue(table.getSize().y >= table.computeSize(SWT.DEFAULT, SWT.DEFAULT).y, "a table is cut");
		}
		assertEquals("(H, 0.00)", model.getStringWeightedValuation(0, 0, 0));
		List<Event> closenessPaints = new ArrayList<>();
		first(ClosenessCoefficientTable.class).addListener(SWT.Paint, closenessPaints::add);
		// The first paint of the closeness table is awaited and then forgotten, so the later wait
		// counts only paints that follow the weight change.
		dispatchUntilPainted(closenessPaints);
		closenessPaints.clear();

		ExpertWeightsTable weights = first(ExpertWeightsTable.class);
		// With rows 30 high, y 45 lies in the second row; the checks below show this press opens
		// the editor on expert 0's weight of criterion 0.
		send(weights, SWT.MouseDown, weights.getClientArea().width * 3 / 8, 45);
		Combo editor = (Combo) weights.getChildren()[0];
		assertEquals("VH", editor.getText());
		editor.setText("H");
		Event enter = new Event();
		enter.keyCode = SWT.CR;
		editor.notifyListeners(SWT.KeyDown, enter);

		assertTrue(editor.isDisposed());
		assertEquals("H", model.getStringExpertWeight(0, 0));
		// Lowering that weight from VH to H turns (H, 0.00) into (M, 0.25), as in the worked
		// example of ExpertsInfoTest.
		assertEquals("(M, 0.25)", model.getStringWeightedValuation(0, 0, 0));
		dispatchUntilPainted(closenessPaints);
		assertFalse(closenessPaints.isEmpty(), "the closeness coefficients are not redrawn");
	}

	@Test
	void pickingAnotherExpertShowsItsWeights() throws Exception {
		shell = PhaseMethodLauncher.open(display, read(sample()));
		ExpertWeightsTable weights = first(ExpertWeightsTable.class);
		send(weights, SWT.MouseMove, 5, 45);
		assertEquals("Ana", weights.getToolTipText());

		Combo experts = first(Combo.class);
		experts.select(2);
		// select() sends no Selection event by itself, so the listeners are notified by hand, here
		// and in the tests below.
		experts.notifyListeners(SWT.Selection, new Event());
		send(weights, SWT.MouseMove, 6, 45);
		assertEquals("Carla", weights.getToolTipText());
	}

	@Test
	void nextStaysDisabledWhileAValuationIsMissing() throws Exception {
		// The regular expression removes only the first valuation tag, so one expert lacks a
		// value, gets no results and Next stays disabled.
		shell = PhaseMethodLauncher.open(display, read(sample().replaceFirst("<valuation [^>]*>", "")));
		assertFalse(first(Button.class).isEnabled());
	}

	@Test
	void theWeightsDomainComboResetsTheShownExpertsWeightsAndTheirEditor() throws Exception {
		ExpertsInfo model = read(sample());
		shell = PhaseMethodLauncher.open(display, model);
		Combo domains = find(shell, Combo.class, new ArrayList<>()).get(2);
		domains.select(domains.indexOf("Score"));
		domains.notifyListeners(SWT.Selection, new Event());
		// The shown expert's weights are reset to the new domain's top value, 10, and its weight
		// editor becomes a Text field rather than a Combo.
		assertEquals("10", model.getStringExpertWeight(0, 0));

		ExpertWeightsTable weights = first(ExpertWeightsTable.class);
		send(weights, SWT.MouseDown, weights.getClientArea().width * 3 / 8, 45);
		assertEquals("10", assertInstanceOf(Text.class, weights.getChildren()[0]).getText());
	}

	@Test
	void theWeightsUnificationComboRecomputesTheShownExpertInThatDomain() throws Exception {
		ExpertsInfo model = read(sample());
		shell = PhaseMethodLauncher.open(display, model);
		Combo domains = find(shell, Combo.class, new ArrayList<>()).get(3);
		domains.select(domains.indexOf("Seven labels"));
		domains.notifyListeners(SWT.Selection, new Event());
		// The weighted value falls halfway between two labels here, and twoTuple rounds half up,
		// so the upper label is taken with alpha -0.50.
		assertEquals("(VH, -0.50)", model.getStringWeightedValuation(0, 0, 0));
	}

	@Test
	void theDistancesUnificationComboRecomputesEveryExpertInThatDomain() throws Exception {
		ExpertsInfo model = read(sample());
		shell = PhaseMethodLauncher.open(display, model);
		String[] closeness = new String[model.getNumberAlternatives()];
		for (int alternative = 0; alternative < closeness.length; alternative++) {
			closeness[alternative] = model.getStringClosenessCoefficient(alternative, 1);
		}
		Combo domains = find(shell, Combo.class, new ArrayList<>()).get(1);
		domains.select(domains.indexOf("Seven labels"));
		domains.notifyListeners(SWT.Selection, new Event());

		// Alternative 2 holds expert 1's positive ideal on criterion 0, so its distance is zero,
		// shown as the first label of the newly chosen domain.
		assertEquals("(N, 0.00)", model.getStringDistancePositiveIdealSolutionValuation(0, 2, 1));
		for (int alternative = 0; alternative < closeness.length; alternative++) {
			// Every distance is scaled by the same factor, the distances granularity over the
			// weights granularity, and the coefficient divides one sum of distances by another, so
			// the factor cancels and the coefficients stay.
			assertEquals(closeness[alternative], model.getStringClosenessCoefficient(alternative, 1));
		}
	}
}
