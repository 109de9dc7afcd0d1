// Stand-in for android-gif-drawable's GifImageView, whose GIF decoder is a native Android library
// that cannot run here: an ImageView that shows its image still.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
