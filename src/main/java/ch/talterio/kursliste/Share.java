package ch.talterio.kursliste;

/** A search hit of the kind Share; its class is also a search criterion. */
public interface Share extends SearchHit {
}
