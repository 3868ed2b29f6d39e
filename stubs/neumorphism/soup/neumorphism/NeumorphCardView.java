// Stand-in for Neumorphism's NeumorphCardView (not served by any registry): a plain card that holds its
// children.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no neumorphic shadow or shape, unlike Neumorphism's card.
 */
public class NeumorphCardView extends FrameLayout {

    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
