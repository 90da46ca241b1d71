package ch.talterio.model.currency;

/** The Kursliste currency under the name of its CHF constant's callers (one concept: kursliste.Currency). */
public interface Waehrung extends ch.talterio.kursliste.Currency {
}
