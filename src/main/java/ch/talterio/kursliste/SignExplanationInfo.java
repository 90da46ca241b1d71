package ch.talterio.kursliste;

/** What a sign code of the Kursliste (such as "(I)") means. */
public interface SignExplanationInfo {

    String getCode();

    String getDescription();

    default String getTitle() {
        return getDescription();
    }
}
