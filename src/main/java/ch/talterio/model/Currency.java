package ch.talterio.model;

/** The Kursliste currency under the name SearchDialog uses inline (one concept: kursliste.Currency). */
public interface Currency extends ch.talterio.kursliste.Currency {
}
