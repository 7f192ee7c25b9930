package app.util.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers that join text. String concatenation and StringBuilder.append turn a null text or
 * fragment into "null" and any object into its toString() value. The builder, view and parser
 * arguments must not be null.
 */
public class TextHelper {

    /**
     * Appends the result of the RecyclerView's A() to a StringBuilder and returns the result.
     * @param view The RecyclerView whose A() result is appended.
     * @param builder The StringBuilder to append to.
     * @return The content of the StringBuilder as a String.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        // Append the text to the StringBuilder
        builder.append(view.A());
        // Return the result as a String
        return builder.toString();
    }

    /**
     * Creates a string by concatenating a string, a fragment and a string.
     *
     * @param s1 First string.
     * @param fragment Fragment placed between the two strings.
     * @param s2 Second string.
     * @return The concatenated string.
     */
    public static String concatFragment(String s1, Fragment fragment, String s2) {
        // Concatenate the three parts and return the result
        return s1 + fragment + s2;
    }

    /**
     * Concatenates two strings and returns the result.
     * @param s1 The first string to concatenate.
     * @param s2 The second string to concatenate.
     * @return The concatenated string.
     */
    public static String concatTwo(String s1, String s2) {
        // For example, "a" + null gives "anull".
        return s1 + s2;
    }

    /**
     * Concatenates three strings together.
     *
     * @param s1 The first string to be concatenated.
     * @param s2 The second string to be concatenated.
     * @param s3 The third string to be concatenated.
     * @return The concatenated string.
     */
    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Appends the parser's position description and then suffix to the caller's builder, which
     * keeps them. The returned string also holds whatever the builder already had.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder stringBuilder, String suffix) {
        // Append the position description of the parser to the string builder
        stringBuilder.append(parser.getPositionDescription());

        // Append the suffix to the string builder
        stringBuilder.append(suffix);

        // Return the string representation of the string builder
        return stringBuilder.toString();
    }

    /**
     * Creates a new StringBuilder object with the given string.
     * @param string The string to start the StringBuilder object with.
     * @return The newly created StringBuilder object.
     */
    public static StringBuilder newBuilderWith(String string) {
        // A null string still yields a builder holding "null", not an empty one.
        return new StringBuilder().append(string);
    }


    /**
     * Appends a fragment to a StringBuilder and logs the result as a debug message with the given tag.
     * @param builder The StringBuilder to append to.
     * @param fragment The fragment to append.
     * @param tag The tag to use.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        // The caller's builder is changed here and keeps the fragment text after logging.
        builder.append(fragment);
        Log.d(tag,builder.toString());
    }
}
