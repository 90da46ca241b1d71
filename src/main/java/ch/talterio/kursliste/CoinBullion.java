package ch.talterio.kursliste;

/** A search hit of the kind CoinBullion; its class is also a search criterion. */
public interface CoinBullion extends SearchHit {
}
