/*
 * Supplies an Iconics typeface for a bundled icon font. The Icon enum maps each icon name to a
 * private-use character. getCharacters builds a name-to-character map on first use and caches it
 * in a static field shared by all instances. getTypeface loads fonts/iconfont.ttf from the assets
 * once and caches it; when loading fails it returns null without caching, so the next call tries
 * again. Each Icon points back to one lazily created IconFont through its own static field.
 */
package iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class IconFont implements ITypeface {
    private static final String TTF_FILE = "iconfont.ttf";

    private static Typeface typeface = null;

    private static HashMap<String, Character> mChars;


    @Override
    public IIcon getIcon(String key) {
        // The key must be an exact constant name such as "fon_icon_play"; valueOf throws
        // IllegalArgumentException for any other string.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Keys are enum names, so aliases that share a character, such as fon_icon_phone and
        // fon_phone, still get separate entries.
        if (mChars == null) {
            HashMap<String, Character> aChars = new HashMap<String, Character>();
            for (Icon icon : Icon.values()) {
                aChars.put(icon.name(), icon.character);
            }
            mChars = aChars;
        }
        return mChars;
    }

    @Override
    public int getIconCount() {
        // getCharacters fills mChars on its first call.
        return getCharacters().size();
    }

    @Override
    public Collection<String> getIcons() {
        // A new list is built on every call, in enum declaration order, so callers may change it
        // without touching the enum.
        Collection<String> icons = new LinkedList<String>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getMappingPrefix() {
        // Every Icon name begins with this prefix, which lets formatted names like
        // "{fon_icon_play}" be resolved to this font.
        return "fon";
    }

    @Override
    public String getFontName() {
        return "IconFont";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getAuthor() {
        return "J. Doe";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // A failed load leaves the field null, so a later call with a working context can still
        // succeed.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + TTF_FILE);
                Log.e("vcamera","Typeface.createFromAsset");
            } catch (Exception e) {
                Log.e("vcamera","Typeface.createFromAsset NULL");
                return null;
            }
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        fon_icon_record('\uef08'),
        fon_icon_disconnect('\ue7ef'),
        fon_icon_connected('\ue7da'),
        fon_icon_playback('\uef09'),
        fon_icon_emergentVideo('\uef10'),
        fon_icon_moreServer('\uef11'),
        fon_icon_video('\uef12'),
        fon_icon_image('\uef13'),
        fon_icon_cut('\uef14'),
        fon_icon_downloaded('\uef15'),
        fon_icon_download('\uef16'),
        fon_icon_emergencyTreasure('\ue628'),
        fon_icon_oneKeyRisk('\uec14'),
        fon_icon_setting('\ue7e4'),
        fon_icon_selected('\ue825'),
        fon_icon_delete('\ue7de'),
        fon_icon_play('\ue820'),
        fon_icon_share('\ue7d5'),
        fon_icon_troubleLight('\ue80d'),
        fon_icon_troubleRemoval('\ue67c'),
        fon_icon_liabilityJudgment('\ue62f'),
        fon_icon_ClaimManagement('\ue604'),
        fon_icon_phone('\ue7cd'),
        fon_icon_camera('\ue7e8'),
        fon_icon_list('\ue7f0'),
        fon_icon_fullScreen('\ue7df'),
        fon_icon_close('\ue82b'),
        fon_icon_right_arrow('\ue803'),
        fon_icon_back('\ue800'),
        /**
         * The constants from here on reuse characters already listed: for example fon_phone
         * matches fon_icon_phone, and fon_jump matches fon_icon_right_arrow.
         */
        fon_phone('\ue7cd'),
        fon_service_accident('\ue67c'),
        fon_service_insurance_claims('\ue604'),
        fon_service_accident_liability('\ue62f'),
        fon_service_eye('\ue80d'),
        fon_jump('\ue803'),
        fon_share('\ue7d5'),
        fon_WIFI('\uef18');


        /**
         * Package-private so getCharacters in the outer class can read it directly.
         */
        char character;

        Icon(char character) {
            this.character = character;
        }

        /**
         * Wraps the name in braces, e.g. fon_icon_play becomes "{fon_icon_play}".
         */
        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public String getName() {
            return name();
        }

        // remember the typeface so we can use it later
        private static ITypeface typeface;

        /**
         * All constants share this one IconFont. It is separate from the outer class's cached
         * Typeface, and creating it loads no font.
         */
        @Override
        public ITypeface getTypeface() {
            if (typeface == null) {
                typeface = new IconFont();
            }
            return typeface;
        }
    }
}
