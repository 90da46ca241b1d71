package ch.talterio.jfw.model;

/** The choices of a code-list text "1=Text;2=Text" (see {@link ComboModel}). */
public class ChoiceModel extends ComboModel {

    public ChoiceModel(String codeList) {
        super(codeList);
    }
}
