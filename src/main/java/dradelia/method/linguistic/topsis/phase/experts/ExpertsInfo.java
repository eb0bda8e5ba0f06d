package dradelia.method.linguistic.topsis.phase.experts;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Model of the experts phase of the linguistic TOPSIS method. It holds the problem's valuations
 * and each expert's criteria weights and computes, per expert, the weighted decision matrix, the
 * positive and negative ideal solutions, the distances to them and the closeness coefficients in
 * the 2-tuple linguistic model. Positions are passed as criterion, then alternative, then expert.
 */
public class ExpertsInfo {

	/**
	 * An expression domain: ordered labels s0..sg (linguistic) or a real interval (numeric).
	 */
	private static class Domain {
		private final String name;
		private final String[] labels;
		private final double min;
		private final double max;

		private Domain(String name, String[] labels, double min, double max) {
			this.name = name;
			this.labels = labels;
			this.min = min;
			this.max = max;
		}

		private boolean isLinguistic() {
			return labels != null;
		}

		private int granularity() {
			return labels.length - 1;
		}

		/**
		 * Where the value lies in this domain, from 0 to 1. A value that is not a label of this
		 * domain, or not a number within its range, throws an exception naming it.
		 */
		private double position(String value) {
			if (isLinguistic()) {
				int label = Arrays.asList(labels).indexOf(value);
				if (label < 0) {
					throw new IllegalArgumentException("'" + value + "' is not a label of domain '" + name + "'");
				}
				return (double) label / granularity();
			}
			double number = Double.parseDouble(value);
			if (!(number >= min && number <= max)) {
				throw new IllegalArgumentException(value + " is outside domain '" + name + "'");
			}
			return (number - min) / (max - min);
		}

		private String topValue() {
			return isLinguistic() ? labels[granularity()]
					: BigDecimal.valueOf(max).stripTrailingZeros().toPlainString();
		}

		/**
		 * The 2-tuple (sk, alpha) of beta in this linguistic domain: k is beta rounded half up.
		 */
		private String twoTuple(double beta) {
			int label = (int) Math.floor(beta + 0.5);
			double alpha = Math.round((beta - label) * 100) / 100.0;
			return String.format(Locale.ROOT, "(%s, %.2f)", labels[label], alpha);
		}
	}

	private record Valuation(Domain domain, String value) {
	}

	/**
	 * One expert's results as shown: per alternative and criterion, per criterion, or per
	 * alternative.
	 */
	private static class Results {
		private final String[][] weighted;
		private final String[][] distancePositive;
		private final String[][] distanceNegative;
		private final String[] positive;
		private final String[] negative;
		private final String[] globalPositive;
		private final String[] globalNegative;
		private final String[] closeness;

		private Results(int alternatives, int criteria) {
			weighted = new String[alternatives][criteria];
			distancePositive = new String[alternatives][criteria];
			distanceNegative = new String[alternatives][criteria];
			positive = new String[criteria];
			negative = new String[criteria];
			globalPositive = new String[alternatives];
			globalNegative = new String[alternatives];
			closeness = new String[alternatives];
		}
	}

	private final Map<String, Domain> domains = new LinkedHashMap<>();
	private final List<String> experts = new ArrayList<>();
	private final List<String> alternatives = new ArrayList<>();
	private final List<String> criteria = new ArrayList<>();
	/** [expert][alternative][criterion]; null where the problem gives no valuation. */
	private Valuation[][][] valuations;

	private Domain weightsDomain;
	private Domain unificationDomainWeights;
	private Domain unificationDomainDistances;
	private Domain executedDomainDistances;

	private Domain[] expertWeightsDomains;
	/** [expert][criterion] */
	private String[][] weights;
	/** Null for an expert without results. */
	private Results[] results;

	/**
	 * Reads a problem file: its domains, experts, alternatives, criteria and valuations. A name
	 * that the file does not declare, a label that is not in its domain or a number outside its
	 * range stops the reading with an exception naming it.
	 */
	public static ExpertsInfo read(InputStream in) throws Exception {
		Element problem = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getDocumentElement();
		ExpertsInfo info = new ExpertsInfo();
		for (Element domain : elements(problem, "domain")) {
			String name = domain.getAttribute("name");
			String labels = domain.getAttribute("labels");
			info.domains.put(name, labels.isEmpty()
					? new Domain(name, null, Double.parseDouble(domain.getAttribute("min")),
							Double.parseDouble(domain.getAttribute("max")))
					: new Domain(name, labels.split(","), 0, 0));
		}
		readNames(problem, "expert", info.experts);
		readNames(problem, "alternative", info.alternatives);
		readNames(problem, "criterion", info.criteria);

		int numberExperts = info.experts.size();
		info.valuations = new Valuation[numberExperts][info.getNumberAlternatives()][info.getNumberCriteria()];
		info.expertWeightsDomains = new Domain[numberExperts];
		info.weights = new String[numberExperts][info.getNumberCriteria()];
		info.results = new Results[numberExperts];

		for (Element valuation : elements(problem, "valuation")) {
			Domain domain = info.domains.get(declared(info.domains.keySet(), valuation, "domain"));
			String value = valuation.getAttribute("value");
			domain.position(value);
			info.valuations[info.experts.indexOf(declared(info.experts, valuation, "expert"))]
					[info.alternatives.indexOf(declared(info.alternatives, valuation, "alternative"))]
					[info.criteria.indexOf(declared(info.criteria, valuation, "criterion"))] = new Valuation(domain, value);
		}
		return info;
	}

	private static List<Element> elements(Element problem, String tag) {
		NodeList nodes = problem.getElementsByTagName(tag);
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	private static void readNames(Element problem, String tag, List<String> names) {
		for (Element element : elements(problem, tag)) {
			names.add(element.getAttribute("name"));
		}
	}

	private static String declared(Collection<String> names, Element valuation, String attribute) {
		String name = valuation.getAttribute(attribute);
		if (!names.contains(name)) {
			throw new IllegalArgumentException("Unknown " + attribute + " '" + name + "'");
		}
		return name;
	}

	public String[] getExpertsNames() {
		return experts.toArray(new String[0]);
	}

	public String getExpertName(int expert) {
		return experts.get(expert);
	}

	public String getAlternativeName(int alternative) {
		return alternatives.get(alternative);
	}

	public String getCriterionName(int criterion) {
		return criteria.get(criterion);
	}

	public int getNumberAlternatives() {
		return alternatives.size();
	}

	public int getNumberCriteria() {
		return criteria.size();
	}

	public String[] getDomainNames() {
		return domains.keySet().toArray(new String[0]);
	}

	public String[] getLinguisticDomainNames() {
		return domains.values().stream().filter(Domain::isLinguistic).map(domain -> domain.name)
				.toArray(String[]::new);
	}

	public void setWeightsDomain(String name) {
		weightsDomain = domains.get(name);
	}

	public void setUnificationDomainWeights(String name) {
		unificationDomainWeights = domains.get(name);
	}

	public void setUnificationDomainDistances(String name) {
		unificationDomainDistances = domains.get(name);
	}

	/**
	 * Every expert's weight of every criterion becomes the top value of the weights domain.
	 */
	public void initializeDefaultWeights() {
		for (int expert = 0; expert < experts.size(); expert++) {
			resetWeights(expert);
		}
	}

	private void resetWeights(int expert) {
		expertWeightsDomains[expert] = weightsDomain;
		Arrays.fill(weights[expert], weightsDomain.topValue());
	}

	public boolean domainWeightsIsFuzzySet(int expert) {
		return expertWeightsDomains[expert].isLinguistic();
	}

	public String[] getLabelsNameDomainWeightsExpert(int expert) {
		return expertWeightsDomains[expert].labels;
	}

	public String getStringExpertWeight(int criterion, int expert) {
		return weights[expert][criterion];
	}

	/**
	 * Stores a label of the expert's weights domain, or a number within its range. Any other
	 * value is ignored and the weight stays.
	 */
	public void setExpertWeight(int criterion, int expert, String value) {
		try {
			expertWeightsDomains[expert].position(value);
			weights[expert][criterion] = value;
		} catch (IllegalArgumentException e) {
			// Not a value of the expert's weights domain.
		}
	}

	/**
	 * Computes the expert's results. Weights that are not in the current weights domain are
	 * reset to its default first. An expert with a missing valuation gets no results.
	 */
	public void execute(int expert) {
		if (expertWeightsDomains[expert] != weightsDomain) {
			resetWeights(expert);
		}
		results[expert] = null;
		int numberAlternatives = getNumberAlternatives();
		int numberCriteria = getNumberCriteria();
		int gw = unificationDomainWeights.granularity();
		int gd = unificationDomainDistances.granularity();

		double[][] weighted = new double[numberAlternatives][numberCriteria];
		for (int alternative = 0; alternative < numberAlternatives; alternative++) {
			for (int criterion = 0; criterion < numberCriteria; criterion++) {
				Valuation valuation = valuations[expert][alternative][criterion];
				if (valuation == null) {
					return;
				}
				double betaValuation = valuation.domain().position(valuation.value()) * gw;
				double betaWeight = expertWeightsDomains[expert].position(weights[expert][criterion]) * gw;
				weighted[alternative][criterion] = betaValuation * betaWeight / gw;
			}
		}

		Results expertResults = new Results(numberAlternatives, numberCriteria);
		double[] globalPositive = new double[numberAlternatives];
		double[] globalNegative = new double[numberAlternatives];
		for (int criterion = 0; criterion < numberCriteria; criterion++) {
			double positive = Double.NEGATIVE_INFINITY;
			double negative = Double.POSITIVE_INFINITY;
			for (double[] row : weighted) {
				positive = Math.max(positive, row[criterion]);
				negative = Math.min(negative, row[criterion]);
			}
			expertResults.positive[criterion] = unificationDomainWeights.twoTuple(positive);
			expertResults.negative[criterion] = unificationDomainWeights.twoTuple(negative);
			for (int alternative = 0; alternative < numberAlternatives; alternative++) {
				double beta = weighted[alternative][criterion];
				double distancePositive = Math.abs(beta - positive) * gd / gw;
				double distanceNegative = Math.abs(beta - negative) * gd / gw;
				expertResults.weighted[alternative][criterion] = unificationDomainWeights.twoTuple(beta);
				expertResults.distancePositive[alternative][criterion] = unificationDomainDistances.twoTuple(distancePositive);
				expertResults.distanceNegative[alternative][criterion] = unificationDomainDistances.twoTuple(distanceNegative);
				globalPositive[alternative] += distancePositive;
				globalNegative[alternative] += distanceNegative;
			}
		}
		for (int alternative = 0; alternative < numberAlternatives; alternative++) {
			double positive = globalPositive[alternative] / numberCriteria;
			double negative = globalNegative[alternative] / numberCriteria;
			expertResults.globalPositive[alternative] = unificationDomainDistances.twoTuple(positive);
			expertResults.globalNegative[alternative] = unificationDomainDistances.twoTuple(negative);
			expertResults.closeness[alternative] = String.format(Locale.ROOT, "%.4f", negative / (positive + negative));
		}
		results[expert] = expertResults;
	}

	public void executeForAllExperts() {
		for (int expert = 0; expert < experts.size(); expert++) {
			execute(expert);
		}
		executedDomainDistances = unificationDomainDistances;
	}

	/**
	 * Whether the distances unification domain differs from the one that the last run for all
	 * experts used.
	 */
	public boolean unificationDomainChanged() {
		return executedDomainDistances != unificationDomainDistances;
	}

	public boolean isFinished() {
		return Arrays.stream(results).allMatch(Objects::nonNull);
	}

	public String getStringWeightedValuation(int criterion, int alternative, int expert) {
		return results[expert].weighted[alternative][criterion];
	}

	public String getStringPositiveIdealSolutionCriterion(int criterion, int expert) {
		return results[expert].positive[criterion];
	}

	public String getStringNegativeIdealSolutionCriterion(int criterion, int expert) {
		return results[expert].negative[criterion];
	}

	public String getStringDistancePositiveIdealSolutionValuation(int criterion, int alternative, int expert) {
		return results[expert].distancePositive[alternative][criterion];
	}

	public String getStringDistanceNegativeIdealSolutionValuation(int criterion, int alternative, int expert) {
		return results[expert].distanceNegative[alternative][criterion];
	}

	public String getStringGlobalDistancePositiveIdealSolutionValuation(int alternative, int expert) {
		return results[expert].globalPositive[alternative];
	}

	public String getStringGlobalDistanceNegativeIdealSolutionValuation(int alternative, int expert) {
		return results[expert].globalNegative[alternative];
	}

	public String getStringClosenessCoefficient(int alternative, int expert) {
		return results[expert].closeness[alternative];
	}
}
