package ch.talterio.model;

/** The Kursliste currency ({@link ch.talterio.kursliste.Currency}) under the name SearchDialog uses. */
public interface Currency extends ch.talterio.kursliste.Currency {
}
