package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.kursliste.AbstractSecurity;
import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.Derivative;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.kursliste.SearchHit;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Takes a Kursliste hit over into the entry the controller edits (its data tree): valor number,
 * name, security type, value type, currency, country, tax value, nominal value, the bond data
 * and the Kursliste texts. WV0_BAusKursliste marks the entry as taken from the Kursliste, and
 * WV0_BErtraegeNichtBekannt is set when the hit carries the sign "(I)" (income not yet known).
 */
public class DefaultSearchService implements SearchService {

	static final Logger logger = Logger.getLogger("wvgui.SucheService");

	private final WertschriftenController controller;

	public DefaultSearchService() {
		controller = WertschriftenController.getInstance();
	}

	public boolean acceptHit(SearchHit hit) {
		RowRecord tree = controller.getDataTree();
		KurslisteAccess kursliste = controller.getTaxRules();
		logger.debug("acceptHit(): " + hit.getValorNumber());

		tree.beginEdit();
		try {
			// Set first: fields that compute their value (e.g. a tax value of 0 after maturity)
			// keep the Kursliste's value when the entry comes from the Kursliste.
			set(tree, "WV0_BAusKursliste", new Double(1));
			if (hit.getValorNumber() != null) {
				set(tree, "WV0_NValorNr", new Double(hit.getValorNumber().doubleValue()));
			}
			set(tree, "WV0_CName", hit.getTitle());
			set(tree, "WV0_CBezeichnungKursliste", hit.getTitle());
			set(tree, "WV0_NWertschriftArt", new Double(hit.getTypeCode()));
			set(tree, "WV0_CKlInstrumentType", hit.getType() == null ? null : hit.getType().toString());
			set(tree, "WV0_CKlCity", hit.getPlace());

			boolean interestBearing = hit.getKind().isBond() || hit.getKind().isDerivative();
			// Bonds and derivatives are valued by their nominal value (1), the others by pieces (2).
			set(tree, "WV0_NWertart", new Double(interestBearing ? 1 : 2));

			Currency currency = kursliste.getCurrencyNote(hit.getCurrency());
			if (currency != null) {
				set(tree, "WV0_NWaehrung", new Double(currency.getNumber().doubleValue()));
			}
			set(tree, "WV0_CWaehrungCode", hit.getCurrency());

			int country = kursliste.getCountryNumber((Locale) null, hit.getNationality());
			if (country != 0) {
				set(tree, "WV0_NStaat", new Double(country));
			}
			set(tree, "WV0_CStaatCode", hit.getNationality());

			if (hit.getYearEndPrice() != null) {
				String taxValueField = hit.getYearEndPrice().isPercent() ? "WV0_NSteuerwertProzent"
						: "WV0_NSteuerwertStueck";
				set(tree, taxValueField, toDouble(hit.getYearEndPrice().getAmount()));
			}

			if (hit instanceof AbstractSecurity) {
				set(tree, "WV0_NNominalWert", toDouble(((AbstractSecurity) hit).getNominalValue()));
				set(tree, "WV0_CBemerkungKursliste", ((AbstractSecurity) hit).getDescription());
			}

			if (hit.getKind().isBond()) {
				Bond bond = (Bond) hit;
				setBondData(tree, bond.getRate(), bond.isVariableRate(), bond.hasIup(),
						bond.getIssueDate(), bond.getMaturityDate());
			} else if (hit.getKind().isDerivative()) {
				Derivative derivative = (Derivative) hit;
				setBondData(tree, derivative.getRate(), derivative.isVariableRate(),
						derivative.hasIup(), derivative.getIssueDate(), derivative.getMaturityDate());
			}

			set(tree, "WV0_BErtraegeNichtBekannt", new Double(hit.containsText("(I)") ? 1 : 0));
		} finally {
			tree.endEdit();
		}
		tree.recalculate();
		return true;
	}

	private void setBondData(RowRecord tree, BigDecimal rate, boolean variable, boolean iup,
			Date issueDate, Date maturityDate) {
		set(tree, "WV0_NZinssatz", toDouble(rate));
		set(tree, "WV0_BZinssatzVariable", new Double(variable ? 1 : 0));
		set(tree, "WV0_BKlIup", new Double(iup ? 1 : 0));
		set(tree, "WV0_DtEmission", issueDate == null ? null : new DateValue(issueDate));
		set(tree, "WV0_DtFaelligkeit", maturityDate == null ? null : new DateValue(maturityDate));
	}

	private static void set(RowRecord tree, String name, Object value) {
		tree.setValue("child(" + name + ")", value, true);
	}

	private static Double toDouble(BigDecimal value) {
		return value == null ? null : new Double(value.doubleValue());
	}
}
