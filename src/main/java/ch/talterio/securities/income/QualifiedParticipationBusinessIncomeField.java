/*
 * Derives the tax income from qualified participations held as business assets. For other asset
 * types it is 0. Categories HitKind.ACCOUNTS and OTHERS_DA1 take the separately entered qualified
 * participation income. Every other category takes the full total income when the participation
 * quota is at least 10, and 0 below that. The field listens to all five fields it reads.
 */
package ch.talterio.securities.income;

import ch.talterio.shared.assets.AssetTypes;
import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.types.codes.HitKind;

/** Domänen algo für Qualifizierte Beteiligungen Steuerertrag Geschäftsvermögen */
public class QualifiedParticipationBusinessIncomeField extends NumberField implements FieldAlgorithm { 
    /** Constructor */
    public QualifiedParticipationBusinessIncomeField() {
        super();

        setFieldName("WV0_NQualBetStErtragGeschaeft");
        setAlgorithmId("abxValor_B1");
        setFieldMode(5);
    }

    public double calculate() {   
        // Nur bei Geschaeftsvermoegen
        int iVermoegen = (int)getDouble("WV0_NVermoegenArt");
        if (!AssetTypes.isBusinessAssets(iVermoegen)) {
            return 0.0;
        }
        
        // Kategorien 4 und 6: Ertrag der qualifizierten Beteiligungen
        int kategorie = new Double(getDouble("WV0_NKategorie")).intValue();
        // Categories other than the two cases fall out of the switch and go on to the quota rule.
        switch (kategorie) {
            case HitKind.ACCOUNTS:
            case HitKind.OTHERS_DA1:
            	return getDouble("WV0_NQualBeteiligungenErtrag");
        }

        // Beteiligung ab 10%
        double dBeteiligung = getDouble("WV0_NQuoteBeteiligung");
        // The limit is inclusive: a quota of 10 with a total income of 5000 gives 5000, and 9.99
        // gives 0. The whole total income is taken, not a share scaled by the quota.
        if (dBeteiligung >= 10.0) {
            return getDouble("WV0_NErtragTotal");
        }

        return 0.0;
    }

    public boolean validate(InputControl mCtrl) {
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_NVermoegenArt").addListener(this);
        findField("WV0_NKategorie").addListener(this);
        findField("WV0_NQualBeteiligungenErtrag").addListener(this);
        findField("WV0_NQuoteBeteiligung").addListener(this);
        findField("WV0_NErtragTotal").addListener(this);
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // Each removal checks that its field can still be found.
        if (findField("WV0_NVermoegenArt") != null) {
            findField("WV0_NVermoegenArt").removeListener(this);  
        }
        if (findField("WV0_NKategorie") != null) {
            findField("WV0_NKategorie").removeListener(this); 
        }
        if (findField("WV0_NQualBeteiligungenErtrag") != null) {
            findField("WV0_NQualBeteiligungenErtrag").removeListener(this);    
        }
        if (findField("WV0_NQuoteBeteiligung") != null) {
            findField("WV0_NQuoteBeteiligung").removeListener(this);
        }
        if (findField("WV0_NErtragTotal") != null) {
            findField("WV0_NErtragTotal").removeListener(this);        
        }
    }
}
