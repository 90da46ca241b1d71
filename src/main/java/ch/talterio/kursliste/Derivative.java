package ch.talterio.kursliste;

import java.math.BigDecimal;
import java.util.Date;

/** A search hit of the kind Derivative (interest-bearing); its class is also a search criterion. */
public interface Derivative extends SearchHit {

    /** Taxed by the modified differential method (IUP). */
    boolean hasIup();

    boolean isVariableRate();

    /** The interest rate in percent, or null. */
    BigDecimal getRate();

    Date getIssueDate();

    Date getMaturityDate();
}
