/*
 * Adapts one Kursliste instrument element, with its optional TaxValue, to the SearchHit interface.
 * Most getters read the element directly, and remarks, payments and prices are wrapped in small
 * anonymous views that read the XML on each call. The institution and description are set after
 * construction, so getPlace gives "" and containsText gives false until the reader has attached
 * them. getTaxValue builds on getYearEndPrice and converts it to CHF through the currency note
 * found in the controller's tax rules.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.Instrument;
import ch.admin.estv.xmlns.ictax.x110.kursliste.Payment;
import ch.admin.estv.xmlns.ictax.x110.kursliste.TaxValue;
import ch.talterio.copy.WertschriftenController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

/**
 * A search hit read from one instrument element of the Kursliste. The reader attaches the
 * institution and the description after creating it.
 */
public abstract class AbstractSecurity implements SearchHit {

    protected final Instrument instrument;
    /**
     * May be null; getYearEndPrice then returns null, and so does getTaxValue.
     */
    private final TaxValue taxValue;
    private final SecurityType securityType;
    private InstitutionInfo institution;
    private String description;

    protected AbstractSecurity(Instrument instrument, TaxValue taxValue, SecurityType securityType) {
        this.instrument = instrument;
        this.taxValue = taxValue;
        this.securityType = securityType;
    }

    /** The institution's number, or null when the instrument names none. */
    public Number getInstitutionNumber() {
        return instrument.isSetInstitutionId() ? Integer.valueOf(instrument.getInstitutionId()) : null;
    }

    public void setInstitution(InstitutionInfo institution) {
        this.institution = institution;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * An instrument marked deleted in the Kursliste counts as hidden.
     */
    public boolean isHidden() {
        return instrument.getDeleted();
    }

    public Identity getIdentity() {
        // Without a valor number there is no identity at all, even when an ISIN is present.
        if (!instrument.isSetValorNumber()) {
            return null;
        }
        // The label is built once here; valor 123 without an ISIN gives "Valor 123", and with one,
        // ", ISIN " and the ISIN follow.
        final String label = "Valor " + instrument.getValorNumber()
                + (instrument.isSetIsin() ? ", ISIN " + instrument.getIsin() : "");
        return new Identity() {
            public String getLabel() {
                return label;
            }
        };
    }

    public String getLine1() {
        return instrument.getInstitutionIdentifier();
    }

    public String getLine2() {
        return instrument.getSecurityName();
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public Vector getRemarks() {
        return remarks(instrument.getRemarkArray());
    }

    public Vector getSecurityDetails() {
        // One detail per payment, in the element's order; no payments give an empty Vector.
        Vector details = new Vector();
        Payment[] payments = instrument.getPaymentArray();
        for (int i = 0; i < payments.length; i++) {
            final Payment p = payments[i];
            details.add(new SecurityDetail() {
                public Vector getRemarks() {
                    return remarks(p.getRemarkArray());
                }

                public String getSignCode() {
                    return p.getSign();
                }
            });
        }
        return details;
    }

    /**
     * Shared by the instrument's and the payments' remarks; each wrapper reads the remark text
     * when asked rather than copying it.
     */
    private static Vector remarks(ch.admin.estv.xmlns.ictax.x110.kursliste.Remark[] xml) {
        Vector v = new Vector();
        for (int i = 0; i < xml.length; i++) {
            final ch.admin.estv.xmlns.ictax.x110.kursliste.Remark remark = xml[i];
            v.add(new Remark() {
                public String getText() {
                    return remark.getStringValue();
                }
            });
        }
        return v;
    }

    public int getTypeCode() {
        return instrument.getSecurityType();
    }

    public Object getType() {
        return instrument.getInstrumentType();
    }

    public String getNationality() {
        return instrument.getCountry();
    }

    /**
     * True as soon as any payment carries the sign "(P)"; an instrument without payments gives
     * false.
     */
    public boolean isPaSta() {
        Payment[] payments = instrument.getPaymentArray();
        for (int i = 0; i < payments.length; i++) {
            if ("(P)".equals(payments[i].getSign())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsText(String text) {
        // The match is case-sensitive, and an empty text matches any set description.
        return description != null && description.indexOf(text) >= 0;
    }

    /** The security's name as the result table's name column shows it: the title. */
    public String getName() {
        return getTitle();
    }

    /** Issuer and security name, e.g. "Nestlé SA Namenaktien". */
    public String getTitle() {
        String name = instrument.getSecurityName();
        // Without a security name the title is the issuer line alone.
        return name == null ? getLine1() : getLine1() + " " + name;
    }

    /** The institution's location, or "" when it is unknown. */
    public String getPlace() {
        return institution == null || institution.getLocation() == null ? "" : institution.getLocation();
    }

    public String getCurrency() {
        return instrument.getCurrency();
    }

    public Long getValorNumber() {
        return instrument.isSetValorNumber() ? Long.valueOf(instrument.getValorNumber()) : null;
    }

    /** The Kursliste names no trading places. */
    public Identity getTradingPlace() {
        return null;
    }

    /** The tax value in CHF: a price in another currency converted with the Kursliste's year-end rate. */
    public TaxValueInfo getTaxValue() {
        final TaxValueInfo price = getYearEndPrice();
        // A missing price, a percentage and the price of a currency note itself are returned
        // unchanged; only a unit price is converted.
        if (price == null || price.isPercent() || securityType == SecurityType.CURRENCY_NOTE) {
            return price;
        }
        // The currency note is looked up once per call; the returned wrapper uses it each time its
        // amount is read.
        final Currency currency = WertschriftenController.getInstance().getTaxRules().getCurrencyNote(getCurrency());
        return new TaxValueInfo() {
            public boolean isPercent() {
                return false;
            }

            public BigDecimal getAmount() {
                // Amount is price times year-end rate divided by the denomination, rounded half-up
                // to 2 places; for example, price 50 with rate 90 per 100 units gives 50 × 90 /
                // 100 = 45.00.
                return price.getAmount().multiply(currency.getYearEndRate().getRate())
                        .divide(BigDecimal.valueOf(currency.getDenomination()), 2, RoundingMode.HALF_UP);
            }
        };
    }

    /** The tax value as the Kursliste gives it: a price per unit in the instrument's currency, or a percentage. */
    public TaxValueInfo getYearEndPrice() {
        // Null when no TaxValue was given or it carries no year-end price; callers must check
        // before reading the amount.
        if (taxValue == null || !taxValue.isSetYearEndPrice()) {
            return null;
        }
        return new TaxValueInfo() {
            public boolean isPercent() {
                // Read from the element on each call, so the wrapper always mirrors the current
                // XML values.
                return taxValue.getPercent();
            }

            public BigDecimal getAmount() {
                return taxValue.getYearEndPrice();
            }
        };
    }

    public BigDecimal getNominalValue() {
        return instrument.getNominalValue();
    }
}
