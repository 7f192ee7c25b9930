// Stand-in for AndroidX PreferenceInflater (androidx.preference): builds a preference tree from XML.
package b.o;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a preference tree from XML by walking start tags recursively, making each preference from
 * its tag name and attaching children to their group.
 */
public class i {
    private static final String NS = "http://schemas.android.com/apk/res/android";

    public final Context a;
    public final j b;

    public i(Context context, j manager) {
        a = context;
        b = manager;
    }

    /**
     * Inflates the XML tree. Without a parent the XML root becomes the returned root; with one,
     * the XML root's children go into the parent, which is returned.
     */
    public Preference c(XmlPullParser parser, PreferenceGroup parent) {
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            Preference root = parent != null ? parent : create(parser);
            inflateChildren(parser, root);
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
        }
    }

    private void inflateChildren(XmlPullParser parser, Preference parent)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (!(parent instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription()
                        + ": only a preference group can have children");
            }
            Preference child = create(parser);
            ((PreferenceGroup) parent).J(child);
            inflateChildren(parser, child);
        }
    }

    /** Makes the preference of the current start tag and reads its android: attributes. */
    private Preference create(XmlPullParser parser) {
        String name = parser.getName();
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Preference pref;
        // Only these four tag names are known and any other throws, unlike AndroidX, which creates
        // any Preference subclass by reflection.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "PreferenceScreen":
                pref = new PreferenceScreen(a);
                break;
            case "Preference":
                pref = new Preference(a);
                break;
            case "SwitchPreferenceCompat":
                pref = new SwitchPreferenceCompat(a);
                break;
            case "ListPreference":
                ListPreference list = new ListPreference(a);
                list.entries = texts(attrs, "entries");
                list.entryValues = texts(attrs, "entryValues");
                list.dialogTitle = text(attrs, "dialogTitle");
                pref = list;
                break;
            default:
                throw new InflateException(parser.getPositionDescription() + ": Error inflating class " + name);
        }
        // Only these attributes are read, from the android namespace, unlike AndroidX, where each
        // preference reads its own styled attributes in its constructor.
        CharSequence key = text(attrs, "key");
        pref.l_2 = key == null ? null : key.toString();
        pref.title = text(attrs, "title");
        pref.summary = text(attrs, "summary");
        CharSequence def = text(attrs, "defaultValue");
        pref.defaultValue = def == null ? null : def.toString();
        pref.persistent = attrs.getAttributeBooleanValue(NS, "persistent", pref.persistent);
        pref.enabled = attrs.getAttributeBooleanValue(NS, "enabled", true);
        return pref;
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? a.getText(id) : attrs.getAttributeValue(NS, name);
    }

    private CharSequence[] texts(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? a.getResources().getTextArray(id) : null;
    }
}
