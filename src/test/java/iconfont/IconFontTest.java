/*
 * Checks under Robolectric with native graphics that an IconFont icon's typeface, resolved with
 * the application context, is not null, and that looking the icon up by its name gives back that
 * same constant.
 */
package iconfont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconFontTest {

    @Test
    public void iconsShareTheTypefaceFromAssets() {
        assertNotNull(IconFont.Icon.fon_icon_back.getTypeface().getTypeface(RuntimeEnvironment.getApplication()));
        assertSame(IconFont.Icon.fon_icon_back, new IconFont().getIcon("fon_icon_back"));
    }
}
