/*
 * Builds a ColorStateList from XML. createFromXml skips to the first start tag,
 * inflateColorStateList checks that this tag is a selector, and parseSelector reads the selector's
 * direct item children. The AttributeSet passed along is a view over the same parser, so it
 * describes whichever tag the parser is currently on; that is why each item's attributes are read
 * right after its start tag. Each item yields one state spec and one alpha-adjusted color, kept at
 * the same index in two parallel arrays.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import unnamed.R.styleable;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ColorStateListInflater {
    /**
     * With a theme, attribute values that point at theme attributes are resolved through it, with
     * no default style attribute or resource. Without a theme, only the plain resources are used.
     */
    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Keeps the low 24 color bits and replaces the top byte with the old alpha times alphaMod,
     * rounded. For example, alpha 128 with alphaMod 0.5 gives alpha 64, and RGB is unchanged.
     */
    private static int modulateColorAlpha(int color, float alphaMod) {
        return color & 16777215 | Math.round((float) Color.alpha(color) * alphaMod) << 24;
    }

    public static ColorStateList inflateColorStateList(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = parser.getName();

        if (name.equals("selector")) {
            return parseSelector(r, parser, attrs, theme);
        } else {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
    }

    private static ColorStateList parseSelector(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Item tags sit exactly one level below the selector. Deeper tags are skipped, and a
        // closing tag above this depth ends the list.
        int innerDepth = parser.getDepth() + 1;
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];
        int listSize = 0;

        while (true) {
            int type;
            int depth;
            do {
                do {
                    // At end of document or at the selector's closing tag, both arrays are cut to
                    // the listSize entries actually filled and then paired into the result.
                    if ((type = parser.next()) == XmlPullParser.END_DOCUMENT || ((depth = parser.getDepth()) < innerDepth && type == XmlPullParser.END_TAG)) {
                        int[][] resultStateSpecs = new int[listSize][];
                        int[] resultColors = new int[listSize];
                        System.arraycopy(colors, 0, resultColors, 0, listSize);
                        System.arraycopy(stateSpecs, 0, resultStateSpecs, 0, listSize);
                        return new ColorStateList(resultStateSpecs, resultColors);
                    }
                } while (type != XmlPullParser.START_TAG);
            } while (depth > innerDepth);

            if (parser.getName().equals("item")) {
                TypedArray a = obtainAttributes(r, theme, attrs, styleable.ColorStateListItem);
                // Index 0 holds the color. Index 1 is preferred over index 2 for the alpha factor,
                // which stays 1 (no change) when neither is set.
                int baseColor = a.getColor(0, -65281);
                float alphaMod = 1.0F;
                if (a.hasValue(1)) {
                    alphaMod = a.getFloat(1, 1.0F);
                } else if (a.hasValue(2)) {
                    alphaMod = a.getFloat(2, 1.0F);
                }

                a.recycle();
                int attrCount = attrs.getAttributeCount();
                int[] floatValue = new int[attrCount];
                int i = 0;
                int j = 0;

                // Each remaining attribute becomes a state: its resource id when its boolean value
                // is true, or the negated id when false, so a false attribute matches only while
                // that state is not set.
                for(; i < attrCount; ++i) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    // These three ids carry color or alpha rather than a state, so they are kept
                    // out of the state spec.
                    if (stateResId == 16843173 || stateResId == 16843551 || stateResId == 2130968632) {
                        continue;
                    }

                    boolean isStateSet = attrs.getAttributeBooleanValue(i, false);
                    if (!isStateSet) {
                        stateResId = -stateResId;
                    }

                    floatValue[j++] = stateResId;
                }

                // Cuts the spec to the j states written. An item with no state attributes gets an
                // empty spec, which matches any state.
                floatValue = StateSet.trimStateSet(floatValue, j);
                int color = modulateColorAlpha(baseColor, alphaMod);
                if (listSize != 0) {
                    int length = floatValue.length;
                }
                // The returned arrays replace the locals. listSize counts the entries written,
                // which may be fewer than the array length.
                colors = ArrayUtils.append(colors, listSize, color);
                stateSpecs = ArrayUtils.append(stateSpecs, listSize, floatValue);
                ++listSize;
            }
        }
    }

    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips leading events, such as the document start and whitespace, until the root element
        // or the end of input.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        } else {
            return inflateColorStateList(r, parser, attrs, theme);
        }
    }
}
