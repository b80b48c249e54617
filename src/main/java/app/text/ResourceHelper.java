/*
 * Static helpers for reading a TypedArray entry that may be either a direct value or a reference
 * to another resource. The private constructor stops instantiation.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Reads values of a TypedArray that may point at other resources.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * A colour reference is loaded through the context, so theme attributes inside a colour state
     * list resolve; a plain colour value is read as it is. Null when the index holds nothing.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            // This returns 0 when the entry is a literal colour rather than a reference, and the
            // code then falls through to the array's own read below.
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList colors = context.getColorStateList(resId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /** Returns {@code a} when the array holds a value there, otherwise {@code b}. */
    public static int getIndexWithValue(TypedArray attributes, int a, int b) {
        // Lets a caller prefer one attribute index and fall back to another when the first is
        // unset.
        return attributes.hasValue(a) ? a : b;
    }
}
