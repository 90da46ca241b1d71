/*
 * Builds a help topic path: the constructor sets the root (null gives empty), add appends non-null
 * parts, and getTopic and toString return the joined text.
 */
package ch.talterio.jastine;

/** A request for the help of a topic; add appends sub-topics. */
public class HelpRequest {

    private final StringBuilder topic;

    public HelpRequest(String topic) {
        this.topic = new StringBuilder(topic == null ? "" : topic);
    }

    public void add(String part) {
        if (part != null) {
            // A slash goes only between parts, so adding "b" to "a" gives "a/b", while adding to
            // an empty topic gives just "b".
            if (topic.length() > 0) {
                topic.append('/');
            }
            topic.append(part);
        }
    }

    public String getTopic() {
        return topic.toString();
    }

    public String toString() {
        return getTopic();
    }
}
