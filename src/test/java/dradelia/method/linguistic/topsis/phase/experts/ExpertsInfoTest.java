/*
 * Tests build small problems as XML fragments, wrap them in a root element and read them, then set
 * the domains and weights and run the computation, checking results as the 2-tuple strings the
 * getters return. Five has granularity 4, Seven granularity 6, and Score is numeric from 0 to 10
 * because it has no labels.
 */
package dradelia.method.linguistic.topsis.phase.experts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ExpertsInfoTest {

	private static final String DOMAINS = """
			<domain name="Five" labels="VL,L,M,H,VH"/>
			<domain name="Seven" labels="N,VL,L,M,H,VH,P"/>
			<domain name="Score" min="0" max="10"/>
			""";

	/** The worked example: A1 rated (H, M) and A2 (L, VH) on C1, C2. */
	private static final String EXAMPLE = DOMAINS + """
			<expert name="Eva"/>
			<alternative name="A1"/><alternative name="A2"/>
			<criterion name="C1"/><criterion name="C2"/>
			<valuation expert="Eva" alternative="A1" criterion="C1" domain="Five" value="H"/>
			<valuation expert="Eva" alternative="A1" criterion="C2" domain="Five" value="M"/>
			<valuation expert="Eva" alternative="A2" criterion="C1" domain="Five" value="L"/>
			<valuation expert="Eva" alternative="A2" criterion="C2" domain="Five" value="VH"/>
			""";

	/**
	 * The reader collects elements by tag anywhere under the document element, so one wrapping
	 * element is all a fragment needs.
	 */
	private static ExpertsInfo read(String content) throws Exception {
		return ExpertsInfo.read(new ByteArrayInputStream(
				("<problem>" + content + "</problem>").getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The weights domain must be set before initializeDefaultWeights, which fills every weight
	 * with its top value; the unification domains must be set before any run, which reads their
	 * granularities.
	 */
	private static ExpertsInfo prepared(String content, String weights, String unificationWeights,
			String unificationDistances) throws Exception {
		ExpertsInfo info = read(content);
		info.setWeightsDomain(weights);
		info.setUnificationDomainWeights(unificationWeights);
		info.setUnificationDomainDistances(unificationDistances);
		info.initializeDefaultWeights();
		return info;
	}

	@Test
	void computesTheWorkedExample() throws Exception {
		ExpertsInfo info = prepared(EXAMPLE, "Five", "Five", "Five");
		// Only C1's weight becomes H; C2 keeps the default VH.
		info.setExpertWeight(0, 0, "H");
		info.executeForAllExperts();

		// With granularity 4, H is 3 and VH is 4: A1 on C1 gives 3 * 3 / 4 = 2.25, so (M, 0.25),
		// and A2 on C1 gives 1 * 3 / 4 = 0.75, rounding to L with -0.25.
		assertEquals("(M, 0.25)", info.getStringWeightedValuation(0, 0, 0));
		assertEquals("(M, 0.00)", info.getStringWeightedValuation(1, 0, 0));
		assertEquals("(L, -0.25)", info.getStringWeightedValuation(0, 1, 0));
		assertEquals("(VH, 0.00)", info.getStringWeightedValuation(1, 1, 0));
		assertEquals("(M, 0.25)", info.getStringPositiveIdealSolutionCriterion(0, 0));
		assertEquals("(VH, 0.00)", info.getStringPositiveIdealSolutionCriterion(1, 0));
		assertEquals("(L, -0.25)", info.getStringNegativeIdealSolutionCriterion(0, 0));
		assertEquals("(M, 0.00)", info.getStringNegativeIdealSolutionCriterion(1, 0));
		// The ideals are 2.25 and 0.75 on C1, 4 and 2 on C2; A1 lies 2 below the C2 ideal and 1.5
		// above the C1 negative ideal, which rounds up to M with -0.50.
		assertEquals("(M, 0.00)", info.getStringDistancePositiveIdealSolutionValuation(1, 0, 0));
		assertEquals("(M, -0.50)", info.getStringDistanceNegativeIdealSolutionValuation(0, 0, 0));
		// A1's global distances are (0 + 2) / 2 = 1 and (1.5 + 0) / 2 = 0.75; A2's are 0.75 and 1.
		assertEquals("(L, 0.00)", info.getStringGlobalDistancePositiveIdealSolutionValuation(0, 0));
		assertEquals("(L, -0.25)", info.getStringGlobalDistancePositiveIdealSolutionValuation(1, 0));
		assertEquals("(L, -0.25)", info.getStringGlobalDistanceNegativeIdealSolutionValuation(0, 0));
		// 0.75 / (1 + 0.75) = 0.4286 for A1 and 1 / (0.75 + 1) = 0.5714 for A2.
		assertEquals("0.4286", info.getStringClosenessCoefficient(0, 0));
		assertEquals("0.5714", info.getStringClosenessCoefficient(1, 0));
		assertTrue(info.isFinished());
	}

	@Test
	void unifiesValuationsAndWeightsOfEveryDomain() throws Exception {
		ExpertsInfo info = prepared(DOMAINS + """
				<expert name="Eva"/>
				<alternative name="A1"/><alternative name="A2"/>
				<criterion name="C1"/>
				<valuation expert="Eva" alternative="A1" criterion="C1" domain="Seven" value="H"/>
				<valuation expert="Eva" alternative="A2" criterion="C1" domain="Score" value="2.5"/>
				""", "Score", "Five", "Seven");
		info.setExpertWeight(0, 0, "5");
		info.executeForAllExperts();

		// H of Seven is 4 * 4/6 and 2.5 of [0, 10] is 1 in Five; the weight 5 is 2 in Five, and
		// half a label rounds up.
		assertEquals("(L, 0.33)", info.getStringWeightedValuation(0, 0, 0));
		assertEquals("(L, -0.50)", info.getStringWeightedValuation(0, 1, 0));
		// The distance 5/6 in Five is 1.25 in Seven.
		assertEquals("(VL, 0.25)", info.getStringDistanceNegativeIdealSolutionValuation(0, 0, 0));
		assertEquals("(N, 0.00)", info.getStringDistancePositiveIdealSolutionValuation(0, 0, 0));
		info.setUnificationDomainWeights("Seven");
		info.execute(0);
		// Now the granularity is 6: 2.5 gives 1.5 and the weight 5 gives 3, so 1.5 * 3 / 6 = 0.75,
		// label VL with -0.25; the weights stay because their domain did not change.
		assertEquals("(VL, -0.25)", info.getStringWeightedValuation(0, 1, 0));
	}

	@Test
	void readingStopsAtWhatTheProblemDoesNotDeclare() {
		String declarations = DOMAINS + "<expert name=\"Eva\"/><alternative name=\"A1\"/><criterion name=\"C1\"/>";
		// Each case names something the problem lacks, a label of Seven that Five lacks, or a
		// number above Score's maximum; the second string must appear in the message.
		String[][] cases = {
				{ "expert=\"Max\" alternative=\"A1\" criterion=\"C1\" domain=\"Five\" value=\"H\"", "Max" },
				{ "expert=\"Eva\" alternative=\"A9\" criterion=\"C1\" domain=\"Five\" value=\"H\"", "A9" },
				{ "expert=\"Eva\" alternative=\"A1\" criterion=\"C9\" domain=\"Five\" value=\"H\"", "C9" },
				{ "expert=\"Eva\" alternative=\"A1\" criterion=\"C1\" domain=\"Nine\" value=\"H\"", "Nine" },
				{ "expert=\"Eva\" alternative=\"A1\" criterion=\"C1\" domain=\"Five\" value=\"P\"", "'P'" },
				{ "expert=\"Eva\" alternative=\"A1\" criterion=\"C1\" domain=\"Score\" value=\"10.5\"", "10.5" } };
		for (String[] valuation : cases) {
			Exception e = assertThrows(IllegalArgumentException.class,
					() -> read(declarations + "<valuation " + valuation[0] + "/>"));
			assertTrue(e.getMessage().contains(valuation[1]), e.getMessage());
		}
	}

	@Test
	void keepsWeightsOnlyInTheExpertsDomain() throws Exception {
		ExpertsInfo info = prepared(EXAMPLE, "Score", "Five", "Five");
		assertEquals("10", info.getStringExpertWeight(1, 0));
		assertFalse(info.domainWeightsIsFuzzySet(0));
		// Empty, letters and H fail to parse, and NumberFormatException is an
		// IllegalArgumentException, so setExpertWeight catches it; -1 and 11 lie outside 0 to 10,
		// and NaN fails both range comparisons.
		for (String ignored : new String[] { "", "abc", "-1", "11", "NaN", "H" }) {
			info.setExpertWeight(1, 0, ignored);
			assertEquals("10", info.getStringExpertWeight(1, 0));
		}
		info.setExpertWeight(1, 0, "2.5");
		assertEquals("2.5", info.getStringExpertWeight(1, 0));

		// A new weights domain resets the weights when the expert is run again.
		info.setWeightsDomain("Five");
		info.execute(0);
		assertEquals("VH", info.getStringExpertWeight(1, 0));
		assertArrayEquals(new String[] { "VL", "L", "M", "H", "VH" }, info.getLabelsNameDomainWeightsExpert(0));
		info.setExpertWeight(1, 0, "P");
		assertEquals("VH", info.getStringExpertWeight(1, 0));
	}

	@Test
	void anExpertWithAMissingValuationGetsNoResults() throws Exception {
		// Max is declared after the valuations, which works because all names are read before any
		// valuation; Eva's A2 valuation on C1 goes to Max, so neither expert has a full set.
		ExpertsInfo info = prepared(EXAMPLE.replace("value=\"VH\"/>", "value=\"VH\"/><expert name=\"Max\"/>")
				.replace("<valuation expert=\"Eva\" alternative=\"A2\" criterion=\"C1\"",
						"<valuation expert=\"Max\" alternative=\"A2\" criterion=\"C1\""), "Five", "Five", "Five");
		info.executeForAllExperts();

		assertFalse(info.isFinished());
		assertThrows(RuntimeException.class, () -> info.getStringClosenessCoefficient(0, 0));
		assertThrows(RuntimeException.class, () -> info.getStringWeightedValuation(0, 0, 1));
	}

	@Test
	void tellsWhenTheDistancesDomainChangedSinceTheLastRunForAll() throws Exception {
		ExpertsInfo info = prepared(EXAMPLE, "Five", "Five", "Five");
		info.executeForAllExperts();
		assertFalse(info.unificationDomainChanged());
		info.setUnificationDomainDistances("Seven");
		// execute alone does not record the distances domain it used; only executeForAllExperts
		// does.
		info.execute(0);
		assertTrue(info.unificationDomainChanged());
		info.executeForAllExperts();
		assertFalse(info.unificationDomainChanged());
	}
}
