package ch.talterio.model.currency;

/** The Kursliste currency ({@link ch.talterio.kursliste.Currency}) under the name the callers of its CHF constant use. */
public interface Waehrung extends ch.talterio.kursliste.Currency {
}
