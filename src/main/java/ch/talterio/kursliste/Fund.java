package ch.talterio.kursliste;

/** A search hit of the kind Fund; its class is also a search criterion. */
public interface Fund extends SearchHit {
}
