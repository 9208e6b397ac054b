package list;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the palette's moves: a finished item is removed and inserted again at the tail.
 */
public class ItemAnimator extends DefaultItemAnimator {
}
