/*
 * Holds one color entry's id, label, visibility, state and drawing range. savedEndPosition records
 * the last synced endPosition.
 */
package list;

public class ListItem {

    int id;
    String text;
    boolean visible;
    int state;
    int startPosition;
    int endPosition;
    int savedEndPosition;

    ListItem(int id, String text, boolean visible, int state, int startPosition, int endPosition) {
        this.id = id;
        this.text = text;
        this.visible = visible;
        this.state = state;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.savedEndPosition = endPosition;
    }

    /**
     * True once endPosition changes, until clean resets savedEndPosition.
     */
    boolean isDirty() {
        return savedEndPosition != endPosition;
    }

    void clean() {
        savedEndPosition = endPosition;
    }
}
