/*
 * A closed set of six kinds of search hit held as singleton constants. The private constructor
 * keeps every instance one of them, so kinds are compared by identity rather than by name.
 */
package ch.talterio.kursliste;

/**
 * The kind of a search hit: share, fund, bond, derivative, currency note or coin/bullion.
 */
public final class SecurityType {

    public static final SecurityType SHARE = new SecurityType("share");
    public static final SecurityType FUND = new SecurityType("fund");
    public static final SecurityType BOND = new SecurityType("bond");
    public static final SecurityType DERIVATIVE = new SecurityType("derivative");
    public static final SecurityType CURRENCY_NOTE = new SecurityType("currencyNote");
    public static final SecurityType COIN_BULLION = new SecurityType("coinBullion");

    /**
     * Returned by toString; it plays no part in comparisons.
     */
    private final String name;

    private SecurityType(String name) {
        this.name = name;
    }

    /**
     * Identity comparison holds because no instance other than the six constants can exist.
     */
    public boolean isShare() {
        return this == SHARE;
    }

    public boolean isFund() {
        return this == FUND;
    }

    public boolean isBond() {
        return this == BOND;
    }

    public boolean isDerivative() {
        return this == DERIVATIVE;
    }

    public String toString() {
        return name;
    }
}
