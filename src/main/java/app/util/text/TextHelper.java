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
     * @param builder The RecyclerView whose A() result is appended.
     * @param text The StringBuilder to append to.
     * @return The content of the StringBuilder as a String.
     */
    public static String appendViewText(RecyclerView builder, StringBuilder text) {
        // Append the text to the StringBuilder
        text.append(builder.A());
        // Return the result as a String
        return text.toString();
    }

    /**
     * Creates a string by concatenating a string, a fragment and a string.
     *
     * @param s1 First string.
     * @param s2 Fragment placed between the two strings.
     * @param s3 Second string.
     * @return The concatenated string.
     */
    public static String concatFragment(String s1, Fragment s2, String s3) {
        // Concatenate the three parts and return the result
        return s1 + s2 + s3;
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
     * @param staticTag The first string to be concatenated.
     * @param name The second string to be concatenated.
     * @param message The third string to be concatenated.
     * @return The concatenated string.
     */
    public static String concatThree(String staticTag, String name, String message) {
        return staticTag + name + message;
    }

    /**
     * Appends the parser's position description and then test to the caller's builder, which keeps
     * them. The returned string also holds whatever the builder already had.
     */
    public static String appendParserPosition(XmlPullParser staticTag, StringBuilder stringBuilder, String test) {
        // Append the position description of the parser to the string builder
        stringBuilder.append(staticTag.getPositionDescription());

        // Append the 'test' string to the string builder
        stringBuilder.append(test);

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
     * @param str1 The StringBuilder to append to.
     * @param str2 The fragment to append.
     * @param tag The tag to use.
     */
    public static void logFragment(StringBuilder str1, Fragment str2, String tag) {
        // The caller's builder is changed here and keeps the fragment text after logging.
        str1.append(str2);
        Log.d(tag,str1.toString());
    }
}
