package ch.talterio.jastine;

/** A request to show a view (an info page) of a topic. */
public class ViewRequest extends HelpRequest {

    public ViewRequest(String topic) {
        super(topic);
    }
}
