/*
 * Builds the HTML tooltip text for one row of an income form document, in a detailed variant and a
 * compact variant. Each public method reads the row's income sub-table (WE0_TblErtraege), its
 * change sub-table (WM0_TblVeraenderungen) and several free-text fields. It appends its own
 * change-section helper's output, then the income section, and wraps these together with the
 * free-text sections in one outer HTML table. All methods are static and share no state; labels
 * come from the Texts singleton and the quantity header from ValueTypeLabels.
 */
package ch.talterio.copy;

import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.tools.StringUtils;

/**
 * Builder for tooltips of income rows.
 *
 */
public class IncomeTooltip {

    /**
     * Builds the tooltip for one income row.
     *
     * @param incomeData the income document containing all rows
     * @param rowIndex the index of the current income row
     * @return the HTML tooltip text, or null if there is no tooltip
     */
    public static String buildTooltip(FormDocument incomeData, int rowIndex) {
        // Collects the change and income sections. Whether this stays empty decides, together with
        // the free-text fields, if the method returns null further down.
        String tooltip = "";

        // rowIndex must address an existing row of incomeData, because the fields of the returned
        // row are read without any check.
        Table row = incomeData.getRowAt(rowIndex);

        // Both sub-tables are cast to FormDocument and then asked for getRowCount without a null
        // check, so every income row must carry both of them.
        FormDocument subData = (FormDocument)row.getField("WE0_TblErtraege");
        FormDocument disposalSubData = (FormDocument)row.getField("WM0_TblVeraenderungen");

        // The quantity column header depends on the model's language and on the row's WV0_NWertart
        // number. The same string heads the quantity column of both the change table and the
        // income table.
        String valueTypeString = ch.talterio.securities.common.ValueTypeLabels.getQuantityHeader(
            incomeData.getModel().getLanguage(), row.getField("WV0_NWertart").getNumber());

        // The change section is added first, so it appears above the income table in the tooltip.
        // It adds nothing when the change sub-table has no rows.
        tooltip += buildDetailedDisposalSection(disposalSubData, valueTypeString);

        // The income table is emitted only when there is at least one income sub-row. Otherwise
        // this block adds nothing at all, not even a title.
        if (subData.getRowCount() > 0) {
            // The cast truncates the number: for example, 2.0 becomes 2 and selects the wider
            // layout below. Any other value uses the six-column layout.
            int valueType = (int)row.getField("WV0_NWertart").getNumber();
            // Each section is one row of the outer table that holds its own nested table. This way
            // the income columns do not have to line up with the other sections.
            tooltip += "<tr><td><table>";
            // A colspan of 7 covers the widest layout (value type 2), so the bold title spans the
            // whole table in both layouts.
            tooltip += "<tr><td colspan=\"7\"><b>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Ertraege");
            tooltip += "</b></td></tr>";
            tooltip += "<tr><td><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Datum");
            tooltip += "</i></td><td align=\"right\"><i>" + valueTypeString + "</i></td>";
            // The ErtragProStk header is added only for value type 2. The row formats below must
            // match it: seven cells for type 2 and six otherwise.
            if (valueType == 2) {
                tooltip += "<td align=\"right\"><i>";
                tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.ErtragProStk");
                tooltip += "</i></td>";
            }

            tooltip += "<td align=\"right\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bruttoertag");
            tooltip += "</i></td>";
            // Column mapping for the cells that follow: Bruttoertag holds WE0_NErtragTotal, %
            // holds WE0_NPauschSteueranrechnungProzent, Steueranrechnung holds
            // WE0_NPauschSteueranrechnungWaehrung and Steuerrueckbehalt holds WE0_NRueckbehaltUSA.
            tooltip += "<td align=\"right\"><i>%</i></td>";
            tooltip += "<td align=\"right\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Steueranrechnung");
            tooltip += "</i></td>";
            tooltip += "<td align=\"right\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Steuerrueckbehalt");
            tooltip += "</i></td>";
            tooltip += "</tr>";

            // One HTML row is produced per income sub-row, in sub-table order.
            for (int i = 0; i < subData.getRowCount(); i++) {
                Table trc = subData.getRowAt(i);
                String paymentValue = null;
                String divPaymentValue = null;
                String rateValue = null;
                String payoutValue = null;
                String taxValue = null;
                String taxValueInAmount = null;
                String usaValue = null;
                String nbStr = null;

                // Values are taken as display strings, so the number and date formatting comes
                // from the fields themselves and not from this class.
                paymentValue = trc.getField("WE0_DtEx").getDisplayValue();
                divPaymentValue = trc.getField("WE0_DtZahlbar").getDisplayValue();
                rateValue = trc.getField("WE0_NSteuerertragStueckProzent").getDisplayValue();
                payoutValue = trc.getField("WE0_NErtragTotal").getDisplayValue();
                taxValue = trc.getField("WE0_NPauschSteueranrechnungProzent").getDisplayValue();
                taxValueInAmount = trc.getField("WE0_NPauschSteueranrechnungWaehrung").getDisplayValue();
                usaValue = trc.getField("WE0_NRueckbehaltUSA").getDisplayValue();
                nbStr = trc.getField("WE0_NMenge").getDisplayValue();

                // Null or empty values become "" so that each such cell is left blank. nbStr is
                // not normalized here and is passed on exactly as getDisplayValue returned it.
                paymentValue = StringUtils.isNotEmpty(paymentValue) ? paymentValue : "";
                divPaymentValue = StringUtils.isNotEmpty(divPaymentValue) ? divPaymentValue : "";
                rateValue = StringUtils.isNotEmpty(rateValue) ? rateValue : "";
                payoutValue = StringUtils.isNotEmpty(payoutValue) ? payoutValue : "";
                taxValue = StringUtils.isNotEmpty(taxValue) ? taxValue : "";
                taxValueInAmount = StringUtils.isNotEmpty(taxValueInAmount) ? taxValueInAmount : "";
                usaValue = StringUtils.isNotEmpty(usaValue) ? usaValue : "";

                // The seven-cell layout includes rateValue as the per-unit column, to match the
                // extra header added for value type 2.
                if (valueType == 2)
                {
                    final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                            + "<td align=\"right\">{1}</td>" + "<td align=\"right\">{2}</td>"
                            + "<td align=\"right\">{3}</td>" + "<td align=\"right\">{4}</td>"
                            + "<td align=\"right\">{5}</td>" + "<td align=\"right\">{6}</td>"
                            + "</tr>";

                    // The date cell prefers WE0_DtEx and falls back to WE0_DtZahlbar. When both
                    // are empty, the first cell is blank.
                    if (StringUtils.isNotEmpty(paymentValue)) {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                paymentValue, nbStr, rateValue, payoutValue, taxValue, taxValueInAmount,
                                usaValue });
                    }
                    else {
                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { divPaymentValue,
                                nbStr, rateValue, payoutValue, taxValue, taxValueInAmount, usaValue });
                    }
                }
                else {
                    // The six-cell layout leaves out rateValue, matching the header without the
                    // ErtragProStk column.
                    final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                            + "<td align=\"right\">{1}</td>" + "<td align=\"right\">{2}</td>"
                            + "<td align=\"right\">{3}</td>" + "<td align=\"right\">{4}</td>"
                            + "<td align=\"right\">{5}</td>" + "</tr>";

                    if (StringUtils.isNotEmpty(paymentValue)) {

                        // The trailing comma in the array initializer is legal Java, and the array
                        // still has exactly six elements, one for each placeholder {0} to {5}.
                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                paymentValue, nbStr, payoutValue, taxValue, taxValueInAmount, usaValue, });
                    }
                    else {
                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { divPaymentValue,
                                nbStr, payoutValue, taxValue, taxValueInAmount, usaValue, });
                    }
                }

            }

            // Closes the nested table and the outer cell that were opened before the income
            // header.
            tooltip += "</table></td></tr>";
        }

        // The object values are cast to String, so these fields must hold either a String or null.
        // Any other type would throw a ClassCastException here.
        String freeShares = (String)row.getField("WV0_CGratisaktie").getObjectValue();
        String qualifiedStockChf = (String)row.getField("WV0_CQualBeteiligungenStCHF").getObjectValue();
        String qualifiedStockIncome = (String)row.getField("WV0_CQualBeteiligungenErtrag").getObjectValue();
        String additionalComment = (String)row.getField("WV0_CWeitereAngaben").getObjectValue();
        if (additionalComment != null) {
            // Newlines become <br> so that the HTML keeps the line breaks. This replacement
            // happens before the 80-character check below, so each newline counts as four
            // characters there. The private comment is not converted.
            additionalComment = additionalComment.replaceAll("\n", "<br>");
        }
        String privateComment = (String)row.getField("WV0_CBemerkung").getObjectValue();

        // A tooltip is built when any free-text field is non-empty or when a section produced
        // output. In every other case the method returns null.
        if (StringUtils.isNotEmpty(freeShares) || StringUtils.isNotEmpty(qualifiedStockChf)
                || StringUtils.isNotEmpty(qualifiedStockIncome) || StringUtils.isNotEmpty(additionalComment)
                || StringUtils.isNotEmpty(privateComment) || tooltip.length() > 0) {
            // The result is a single outer table. The change and income sections come first,
            // followed by free shares, qualified holdings, additional remarks and the private
            // remark, in that order.
            String temp = "<html><table>";

            if (tooltip.length() > 0) {
                temp += tooltip;
            }

            if (StringUtils.isNotEmpty(freeShares))
            {
                temp += "<tr><td><table><tr><td><b>";
                // The heading for the free-shares section depends on the global options flag
                // showsElectiveDividend, which is read anew on every call.
                if (WertschriftenController.getInstance().getOptions().showsElectiveDividend()) {
                    temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.GA_Wahldividende");
                }
                else {
                    temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.GA");
                }
                temp += "</b></td></tr>";
                temp += "<tr><td>" + freeShares + "</td></tr>";
                temp += "</table></td></tr>";
            }

            // The section appears when either of the two qualified-holding fields is set. Each
            // non-empty value gets its own row under a shared heading.
            if (StringUtils.isNotEmpty(qualifiedStockChf) || StringUtils.isNotEmpty(qualifiedStockIncome))
            {
                temp += "<tr><td><table><tr><td><b>";
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.QualBeteiligung");
                temp += "</b></td></tr>";

                if (StringUtils.isNotEmpty(qualifiedStockChf)) {
                    temp += "<tr><td>" + qualifiedStockChf + "</td></tr>";
                }

                if (StringUtils.isNotEmpty(qualifiedStockIncome)) {
                    temp += "<tr><td>" + qualifiedStockIncome + "</td></tr>";
                }

                temp += "</table></td></tr>";
            }

            if (StringUtils.isNotEmpty(additionalComment))
            {
                // Text longer than 80 characters gets a fixed 350px-wide table so that it wraps.
                // For example, 78 characters with one newline become 81 after the <br>
                // replacement, which selects the wide layout.
                if (additionalComment.length() > 80) {
                    temp += "<tr><td><table width=\"350px\"><tr><td><b>";
                } else {
                    temp += "<tr><td><table><tr><td><b>";
                }
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Weiteres");
                temp += "</b></td></tr>";
                temp += "<tr><td>" + additionalComment + "</td></tr>";
                temp += "</table></td></tr>";
            }

            if (StringUtils.isNotEmpty(privateComment))
            {
                // The same threshold of 80 characters applies here, but it is measured on the raw
                // text, because no <br> replacement is applied to this field.
                if (privateComment.length() > 80) {
                    temp += "<tr><td><table width=\"350px\"><tr><td><b>";
                } else {
                    temp += "<tr><td><table><tr><td><b>";
                }
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bemerkung");
                temp += "</b></td></tr>";
                temp += "<tr><td>" + privateComment + "</td></tr>";
                temp += "</table></td></tr>";
            }

            temp += "</table></html>";
            tooltip = temp;
        }
        else {
            // Null tells the caller that this row has nothing to show.
            tooltip = null;
        }

        return tooltip;
    }

    /**
     * Builds a compact tooltip for one income row.
     *
     * @param incomeData the income document containing all rows
     * @param rowIndex the index of the current income row
     * @return the HTML tooltip text, or null if there is no tooltip
     */
    public static String buildCompactTooltip(FormDocument incomeData, int rowIndex) {

        // Has the same outline as buildTooltip, but the income table always has five columns:
        // date, quantity, either the per-unit amount or a blank, BruttoertagMit and
        // BruttoertagOhne. It uses the compact change section.
        String tooltip = "";

        Table row = incomeData.getRowAt(rowIndex);

        FormDocument subData = (FormDocument)row.getField("WE0_TblErtraege");
        FormDocument disposalSubData = (FormDocument)row.getField("WM0_TblVeraenderungen");

        String valueTypeString = ch.talterio.securities.common.ValueTypeLabels.getQuantityHeader(
            incomeData.getModel().getLanguage(), row.getField("WV0_NWertart").getNumber());

        // Uses buildDisposalSection, whose header shows both federal amount columns whenever any
        // amount column is shown.
        tooltip += buildDisposalSection(disposalSubData, valueTypeString);

        if (subData.getRowCount() > 0) {
            int valueType = (int)row.getField("WV0_NWertart").getNumber();
            // A width of 100% and a colspan of 5 match the fixed five-column layout of this
            // variant.
            tooltip += "<tr><td><table width=\"100%\">";
            tooltip += "<tr><td colspan=\"5\"><b>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Ertraege");
            tooltip += "</b></td></tr>";
            tooltip += "<tr><td width=\"50\" valign=\"top\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Datum");
            tooltip += "</i></td><td width=\"50\" valign=\"top\" align=\"right\"><i>" + valueTypeString
                    + "</i></td>";
            if (valueType == 2) {
                tooltip += "<td valign=\"top\" align=\"right\"><i>";
                tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.ErtragProStk");
                tooltip += "</i></td>";
            }
            else {
                // A blank header cell takes the place of ErtragProStk for types other than 2. This
                // keeps five columns, so the rows with the "&nbsp" placeholder in their third cell
                // line up.
                tooltip += "<td>&nbsp;</td>";
            }

            tooltip += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagMit");
            tooltip += "</i></td>";
            tooltip += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
            tooltip += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagOhne");
            tooltip += "</i></td>";
            tooltip += "</tr>";

            // One row per income sub-row. The date used is the first non-empty one of WE0_DtEx,
            // WE0_DtZahlbar and WE0_DtZinstermin.
            for (int i = 0; i < subData.getRowCount(); i++) {
                Table trc = subData.getRowAt(i);
                String paymentValue = null;
                String divPaymentValue = null;
                String payingValue = null;
                String rateValue = null;
                String payoutValueWithTax = null;
                String payoutValue = null;
                String nbStr = null;

                paymentValue = trc.getField("WE0_DtEx").getDisplayValue();
                divPaymentValue = trc.getField("WE0_DtZahlbar").getDisplayValue();
                payingValue = trc.getField("WE0_DtZinstermin").getDisplayValue();
                rateValue = trc.getField("WE0_NSteuerertragStueckProzent").getDisplayValue();
                // The two amount columns come from WE0_NErtragMitVst and WE0_NErtragOhneVst, which
                // sit under the BruttoertagMit and BruttoertagOhne headers.
                payoutValueWithTax = trc.getField("WE0_NErtragMitVst").getDisplayValue();
                payoutValue = trc.getField("WE0_NErtragOhneVst").getDisplayValue();
                nbStr = trc.getField("WE0_NMenge").getDisplayValue();

                paymentValue = StringUtils.isNotEmpty(paymentValue) ? paymentValue : "";
                divPaymentValue = StringUtils.isNotEmpty(divPaymentValue) ? divPaymentValue : "";
                payingValue = StringUtils.isNotEmpty(payingValue) ? payingValue : "";
                rateValue = StringUtils.isNotEmpty(rateValue) ? rateValue : "";
                payoutValueWithTax = StringUtils.isNotEmpty(payoutValueWithTax) ? payoutValueWithTax : "";
                payoutValue = StringUtils.isNotEmpty(payoutValue) ? payoutValue : "";
                // An empty quantity is shown as "0" rather than blank, unlike the other cells,
                // which become "".
                nbStr = StringUtils.isNotEmpty(nbStr) ? nbStr : "0";

                // A single five-cell format serves both value-type branches, because only the
                // content of the third cell differs between them.
                final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                        + "<td align=\"right\">{1}</td>" + "<td align=\"right\">{2}</td>"
                        + "<td align=\"right\">{3}</td>" + "<td align=\"right\">{4}</td>" + "</tr>";

                if (valueType == 2)
                {

                    // If all three dates are empty, the last branch is used with payingValue set
                    // to "", which leaves the first cell blank.
                    if (StringUtils.isNotEmpty(paymentValue)) {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { paymentValue,
                                nbStr, rateValue, payoutValueWithTax, payoutValue });
                    }
                    else if (StringUtils.isNotEmpty(divPaymentValue)) {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { divPaymentValue,
                                nbStr, rateValue, payoutValueWithTax, payoutValue });
                    }
                    else {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { payingValue,
                                nbStr, rateValue, payoutValueWithTax, payoutValue });
                    }
                }
                else {
                    // For types other than 2, the third cell gets the "&nbsp" placeholder instead
                    // of rateValue, so this column stays blank.
                    if (StringUtils.isNotEmpty(paymentValue)) {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { paymentValue,
                                nbStr, "&nbsp", payoutValueWithTax, payoutValue });
                    }
                    else if (StringUtils.isNotEmpty(divPaymentValue)) {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { divPaymentValue,
                                nbStr, "&nbsp", payoutValueWithTax, payoutValue });
                    }
                    else {

                        tooltip += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] { payingValue,
                                nbStr, "&nbsp", payoutValueWithTax, payoutValue });
                    }
                }
            }

            tooltip += "</table></td></tr>";
        }

        String freeShares = (String)row.getField("WV0_CGratisaktie").getObjectValue();
        String qualifiedStockChf = (String)row.getField("WV0_CQualBeteiligungenStCHF").getObjectValue();
        String qualifiedStockIncome = (String)row.getField("WV0_CQualBeteiligungenErtrag").getObjectValue();
        String additionalComment = (String)row.getField("WV0_CWeitereAngaben").getObjectValue();
        // Only the additional remark has its newlines converted to <br>. The private remark below
        // is inserted as it is.
        if (additionalComment != null)
            additionalComment = additionalComment.replaceAll("\n", "<br>");
        String privateComment = (String)row.getField("WV0_CBemerkung").getObjectValue();

        if (StringUtils.isNotEmpty(freeShares) || StringUtils.isNotEmpty(qualifiedStockChf)
                || StringUtils.isNotEmpty(qualifiedStockIncome) || StringUtils.isNotEmpty(additionalComment)
                || StringUtils.isNotEmpty(privateComment) || tooltip.length() > 0) {
            String temp = "<html><table>";

            if (tooltip.length() > 0) {
                temp += tooltip;
            }

            if (StringUtils.isNotEmpty(freeShares))
            {
                temp += "<tr><td><table><tr><td><b>";
                // This variant chooses the heading through the options flag hasElectiveDividend.
                if (WertschriftenController.getInstance().getOptions().hasElectiveDividend()) {
                    temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.GA_Wahldividende");
                }
                else {
                    temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.GA");
                }
                temp += "</b></td></tr>";
                temp += "<tr><td>" + freeShares + "</td></tr>";
                temp += "</table></td></tr>";
            }

            if (StringUtils.isNotEmpty(qualifiedStockChf) || StringUtils.isNotEmpty(qualifiedStockIncome))
            {
                temp += "<tr><td><table><tr><td><b>";
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.QualBeteiligung");
                temp += "</b></td></tr>";

                if (StringUtils.isNotEmpty(qualifiedStockChf)) {
                    temp += "<tr><td>" + qualifiedStockChf + "</td></tr>";
                }

                if (StringUtils.isNotEmpty(qualifiedStockIncome)) {
                    temp += "<tr><td>" + qualifiedStockIncome + "</td></tr>";
                }

                temp += "</table></td></tr>";
            }

            if (StringUtils.isNotEmpty(additionalComment))
            {
                if (additionalComment.length() > 80) {
                    temp += "<tr><td><table width=\"350px\"><tr><td><b>";
                } else {
                    temp += "<tr><td><table><tr><td><b>";
                }
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Weiteres");
                temp += "</b></td></tr>";
                temp += "<tr><td>" + additionalComment + "</td></tr>";
                temp += "</table></td></tr>";
            }

            if (StringUtils.isNotEmpty(privateComment))
            {
                if (privateComment.length() > 80) {
                    temp += "<tr><td><table width=\"350px\"><tr><td><b>";
                } else {
                    temp += "<tr><td><table><tr><td><b>";
                }
                temp += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bemerkung");
                temp += "</b></td></tr>";
                temp += "<tr><td>" + privateComment + "</td></tr>";
                temp += "</table></td></tr>";
            }

            temp += "</table></html>";
            tooltip = temp;
        }
        else {
            tooltip = null;
        }

        return tooltip;
    }

    /**
     * Builds the compact change section, or returns "" when there are no change rows. A first pass
     * over all rows decides whether amount headers are shown. A second pass emits zero, one or two
     * HTML rows for each change row.
     */
    private static String buildDisposalSection(FormDocument disposalSubData,String valueTypeString) {
        double federalTaxAmount = 0;
        double cantonalAmount = 0;
        boolean displayTaxCols = false;
        String row = "";

        // With an empty change sub-table, the method returns "" and the caller adds nothing.
        if (disposalSubData.getRowCount() > 0) {
            // displayTaxCols becomes true only if some row has a strictly positive amount in
            // WM0_NBundMitVst, WM0_NBundOhneVst or WM0_NKantonOhneVst. Zero or negative amounts
            // never switch it on.
            for (int j=0;j<disposalSubData.getRowCount();j++) {
                Table disposalRow = disposalSubData.getRowAt(j);
                if (disposalRow.getDouble("WM0_NBundMitVst") > 0) {
                    displayTaxCols = true;
                }
                if (disposalRow.getDouble("WM0_NBundOhneVst") > 0) {
                    displayTaxCols = true;
                }
                if (disposalRow.getDouble("WM0_NKantonOhneVst") > 0) {
                    displayTaxCols = true;
                }
            }

            row += "<tr><td><table width=\"100%\">";
            row += "<tr><td colspan=\"5\"><b>";
            row +=  ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.ZuAbgaenge");
            row += "</b></td></tr>";
            row += "<tr><td width=\"50\" valign=\"top\"><i>";
            row += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Datum");
            row += "</i></td>";
            row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>"+valueTypeString+"</i></td>";
            row += "<td valign=\"top\" ><i>";
            row +=ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bezeichnung");
            row += "</i></td>";
            // Either two labelled amount headers or two blank header cells are added, so the
            // header always has five columns.
            if (displayTaxCols) {
                row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
                row +=    ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagMit");
                row += "</i></td>";
                row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
                row +=    ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagOhne");
                row +=  "</i></td>";
            } else {
                row += "<td width=\"50\" valign=\"top\" align=\"right\">&nbsp;</td>";
                row += "<td width=\"50\" valign=\"top\" align=\"right\">&nbsp;</td>";
            }
            row += "</tr>";
            for (int k=0;k<disposalSubData.getRowCount();k++) {
                Table disposalRow = disposalSubData.getRowAt(k);
                // The federal amount is the sum of both federal fields. For example, MitVst 10 and
                // OhneVst 0 give 10, so a federal row is emitted with the cells "10.0" and "".
                federalTaxAmount = disposalRow.getDouble("WM0_NBundMitVst") + disposalRow.getDouble("WM0_NBundOhneVst");
                cantonalAmount = disposalRow.getDouble("WM0_NKantonOhneVst");
                String bezeichnung = disposalRow.getField("WM0_CGrund").getStringValue();


                String paydateString = disposalRow.getField("WM0_DtVeraenderung").getDisplayValue();
                String valueString = disposalRow.getField("WM0_NMenge").getDisplayValue();

                //Keine wert ersichtlich
                if ((federalTaxAmount == 0) && (cantonalAmount == 0)) {
                    // A row whose federal sum and cantonal amount are both zero gets only three
                    // cells. For example, MitVst 4 with OhneVst -4 and canton 0 sums to 0 and
                    // takes this short form.
                    final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                            + "<td align=\"right\">{1}</td>" + "<td>{2}</td>" + "</tr>";
                    row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                            paydateString, valueString,
                            bezeichnung });
                } else{
                    // When the amount columns are shown, a change row gets one HTML row per
                    // non-zero level. A row with both federal and cantonal amounts gives two rows
                    // with the same date and quantity, and the reason is suffixed with the Bund or
                    // Kanton label.
                    if (displayTaxCols){
                        if (federalTaxAmount != 0){
                            final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                                    + "<td align=\"right\">{1}</td>" + "<td>{2}</td>"
                                    + "<td align=\"right\">{3}</td>" + "<td align=\"right\">{4}</td>"
                                    + "</tr>";
                            // Zero amounts become "". Other amounts use double-to-string
                            // concatenation, so 12.5 gives "12.5" and 12 gives "12.0".
                            row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                    paydateString, valueString,
                                    bezeichnung + ", " + ch.talterio.jfw.Texts.getInstance().getLabel("_Allgemein.Bund"),
                                    disposalRow.getDouble("WM0_NBundMitVst") == 0?
                                            "":disposalRow.getDouble("WM0_NBundMitVst")+"",
                                    disposalRow.getDouble("WM0_NBundOhneVst") == 0?
                                            "":disposalRow.getDouble("WM0_NBundOhneVst")+""});

                        }
                        if (cantonalAmount != 0){
                            final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                                    + "<td align=\"right\">{1}</td>" + "<td>{2}</td>"
                                    + "<td align=\"right\">{3}</td>" + "<td align=\"right\">{4}</td>" + "</tr>";

                            // The cantonal row leaves the fourth cell empty and puts its amount in
                            // the fifth cell, under the BruttoertagOhne header.
                            row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                    paydateString, valueString,
                                    bezeichnung + ", " + ch.talterio.jfw.Texts.getInstance().getLabel("_Allgemein.Kanton"),
                                    "",
                                    cantonalAmount == 0?"":cantonalAmount+""});
                        }

                    } else {
                        // Only amounts below zero: the row keeps its date, quantity and reason
                        // under the blank amount headers.
                        row += ch.talterio.jfw.MessageFormatter.format("<tr><td>{0}</td><td align=\"right\">{1}</td><td>{2}</td>",
                                new Object[] { paydateString, valueString, bezeichnung });
                        // The format string above leaves its row open, so these two blank cells
                        // complete the five columns and close it.
                        row += "<td>&nbsp;</td>";
                        row += "<td>&nbsp;</td></tr>";
                    }
                }
            }
            // Closes the nested change table and its cell in the outer table.
            row += "</table></td></tr>";
        }
        return row;
    }

    /**
     * Does the same as buildDisposalSection, but it also records which kinds of federal amount are
     * positive anywhere. When only one kind occurs, the header shrinks to a single Bruttoertag
     * column and the federal rows show just that amount.
     */
    private static String buildDetailedDisposalSection(FormDocument disposalSubData,String valueTypeString) {
        double federalTaxAmount = 0;
        double cantonalAmount = 0;
        boolean displayTaxCols = false;
        boolean bundWithTax = false;
        boolean bundWithoutTax = false;

        String row = "";

        if (disposalSubData.getRowCount() > 0) {

            for (int j=0;j<disposalSubData.getRowCount();j++) {
                Table disposalRow = disposalSubData.getRowAt(j);
                // bundWithTax and bundWithoutTax are set across all rows, so one row with a
                // positive value changes the layout of every federal row.
                if (disposalRow.getDouble("WM0_NBundMitVst") > 0) {
                    displayTaxCols = true;
                    bundWithTax = true;
                }
                if (disposalRow.getDouble("WM0_NBundOhneVst") > 0) {
                    displayTaxCols = true;
                    bundWithoutTax = true;
                }
                if (disposalRow.getDouble("WM0_NKantonOhneVst") > 0) {
                    displayTaxCols = true;
                }
            }

            row += "<tr><td><table width=\"100%\">";
            row += "<tr><td colspan=\"5\"><b>";
            row +=  ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.ZuAbgaenge");
            row += "</b></td></tr>";
            row += "<tr><td width=\"50\" valign=\"top\"><i>";
            row += ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Datum");
            row += "</i></td>";
            row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>"+valueTypeString+"</i></td>";
            row += "<td valign=\"top\" ><i>";
            row +=ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bezeichnung");
            row += "</i></td>";
            if (displayTaxCols) {
                // Both labelled headers appear only when both kinds of federal amount are positive
                // somewhere. Otherwise, including the case where only cantonal amounts are
                // positive, there is one Bruttoertag header followed by a blank cell.
                if (bundWithTax && bundWithoutTax) {
                    row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
                    row +=  ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagMit");
                    row += "</i></td>";
                    row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
                    row +=  ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.BruttoertagOhne");
                    row +=  "</i></td>";
                } else {
                    row += "<td width=\"50\" valign=\"top\" align=\"right\"><i>";
                    row +=    ch.talterio.jfw.Texts.getInstance().getText("_FormToolTip.Bruttoertag");
                    row += "</i></td>";
                    row += "<td width=\"50\" valign=\"top\" align=\"right\">&nbsp;</td>";
                }
            } else {
                row += "<td width=\"50\" valign=\"top\" align=\"right\">&nbsp;</td>";
                row += "<td width=\"50\" valign=\"top\" align=\"right\">&nbsp;</td>";
            }
            row += "</tr>";
            for (int k=0;k<disposalSubData.getRowCount();k++) {
                Table disposalRow = disposalSubData.getRowAt(k);
                federalTaxAmount = disposalRow.getDouble("WM0_NBundMitVst") + disposalRow.getDouble("WM0_NBundOhneVst");
                cantonalAmount = disposalRow.getDouble("WM0_NKantonOhneVst");
                String bezeichnung = disposalRow.getField("WM0_CGrund").getStringValue();


                String paydateString = disposalRow.getField("WM0_DtVeraenderung").getDisplayValue();
                String valueString = disposalRow.getField("WM0_NMenge").getDisplayValue();

                //Keine wert ersichtlich
                if ((federalTaxAmount == 0) && (cantonalAmount == 0)) {
                    final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                            + "<td align=\"right\">{1}</td>" + "<td>{2}</td>" + "</tr>";
                    row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                            paydateString, valueString,
                            bezeichnung });
                } else{
                    if (displayTaxCols){
                        if (federalTaxAmount != 0){
                            // This layout has both federal columns, and a zero value inside it
                            // prints as "".
                            if (bundWithTax && bundWithoutTax) {
                                final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                                        + "<td align=\"right\">{1}</td>"
                                        + "<td>{2}</td>"
                                        + "<td align=\"right\">{3}</td>"
                                        + "<td align=\"right\">{4}</td>"
                                        + "</tr>";
                                row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                        paydateString, valueString,
                                        bezeichnung + ", " + ch.talterio.jfw.Texts.getInstance().getLabel("_Allgemein.Bund"),
                                        disposalRow.getDouble("WM0_NBundMitVst") == 0?
                                                "":disposalRow.getDouble("WM0_NBundMitVst")+"",
                                        disposalRow.getDouble("WM0_NBundOhneVst") == 0?
                                                "":disposalRow.getDouble("WM0_NBundOhneVst")+""});
                            } else {
                                // This single-amount layout leaves the fifth cell blank.
                                final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                                        + "<td align=\"right\">{1}</td>"
                                        + "<td>{2}</td>"
                                        + "<td align=\"right\">{3}</td>"
                                        + "<td align=\"right\">&nbsp;</td>"
                                        + "</tr>";
                                // The value shown is WM0_NBundOhneVst if any row had a positive
                                // one, and WM0_NBundMitVst otherwise. For example, if the rows
                                // only have MitVst amounts, a row with MitVst 7.5 shows "7.5". The
                                // array has four entries, one for each of {0} to {3}.
                                row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                        paydateString, valueString,
                                        bezeichnung + ", " + ch.talterio.jfw.Texts.getInstance().getLabel("_Allgemein.Bund"),
                                        bundWithoutTax ? String.valueOf(disposalRow.getDouble("WM0_NBundOhneVst")) : String.valueOf(disposalRow.getDouble("WM0_NBundMitVst")),
                                });
                            }
                        }
                        if (cantonalAmount != 0){
                            // The cantonal row has four cells, with its amount in the fourth
                            // column, directly after the reason.
                            final String TABLE_ROW_FORMAT = "<tr>" + "<td>{0}</td>"
                                    + "<td align=\"right\">{1}</td>" + "<td>{2}</td>"
                                    + "<td align=\"right\">{3}</td>" + "</tr>";
                            row += ch.talterio.jfw.MessageFormatter.format(TABLE_ROW_FORMAT, new Object[] {
                                    paydateString, valueString,
                                    bezeichnung + ", " + ch.talterio.jfw.Texts.getInstance().getLabel("_Allgemein.Kanton"),
                                    cantonalAmount == 0?"":cantonalAmount+""});
                        }

                    } else {
                        // Only amounts below zero: the row keeps its date, quantity and reason
                        // under the blank amount headers.
                        row += ch.talterio.jfw.MessageFormatter.format("<tr><td>{0}</td><td align=\"right\">{1}</td><td>{2}</td>",
                                new Object[] { paydateString, valueString, bezeichnung });
                        // Two blank cells complete the row that the format string above left open.
                        row += "<td>&nbsp;</td>";
                        row += "<td>&nbsp;</td></tr>";
                    }
                }
            }
            // Closes the nested change table and its cell in the outer table.
            row += "</table></td></tr>";
        }

        return row;
    }
}
