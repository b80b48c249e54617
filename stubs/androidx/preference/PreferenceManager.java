/* Stand-in for androidx.preference.PreferenceManager (not served by the registries here): owns the
   default SharedPreferences of a preference screen and inflates res/xml preference files. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class PreferenceManager {

    private final Context context;
    /** The list showing this manager's preferences, re-bound when one of them changes. */
    PreferenceGroupAdapter adapter;

    PreferenceManager(Context context) {
        this.context = context;
    }

    /** The app's default preferences file, "<package>_preferences". */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return getDefaultSharedPreferences(context);
    }

    /**
     * Builds the tree of a res/xml preference file, then attaches it: stored values are read and
     * a missing one takes the xml default, which is written.
     */
    PreferenceScreen inflateFromResource(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        ArrayList<Preference> open = new ArrayList<>();
        Preference root = null;
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Preference preference = create(context, parser);
                    if (open.isEmpty()) {
                        root = preference;
                    } else if (open.get(open.size() - 1) instanceof PreferenceGroup) {
                        ((PreferenceGroup) open.get(open.size() - 1)).addPreference(preference);
                    } else {
                        throw new InflateException(parser.getPositionDescription() + ": only a group holds preferences");
                    }
                    open.add(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                }
            }
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e, e);
        } finally {
            parser.close();
        }
        if (!(root instanceof PreferenceScreen)) {
            throw new InflateException("The root of a preference file must be a PreferenceScreen");
        }
        root.attach(this);
        return (PreferenceScreen) root;
    }

    private static Preference create(Context context, XmlResourceParser attrs) {
        String name = attrs.getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        // Builds only these five tags, unlike AndroidX, whose inflater builds any Preference
        // subclass named in the xml, including the app's own classes.
        switch (name) {
            case "PreferenceScreen":
                return new PreferenceScreen(context, attrs);
            case "PreferenceCategory":
                return new PreferenceCategory(context, attrs);
            case "Preference":
                return new Preference(context, attrs);
            case "ListPreference":
                return new ListPreference(context, attrs);
            case "EditTextPreference":
                return new EditTextPreference(context, attrs);
            default:
                throw new InflateException(attrs.getPositionDescription() + ": unknown preference " + attrs.getName());
        }
    }
}
