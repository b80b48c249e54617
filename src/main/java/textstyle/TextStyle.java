/*
 * Reads a text appearance's attributes once, then resolves a Typeface on demand. It tries a font
 * resource through FontResolver, either from cache, by a direct load or by an asynchronous
 * request, and falls back first to the family name and then to the typeface index. The result goes
 * onto a TextPaint, with bold and italic faked where the typeface lacks them. The fontLoaded flag
 * ends loading: once it is set, loadTypeface returns the stored typeface without retrying.
 */
package textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import fonts.FontResolver;

import app.text.ResourceHelper;

import app.resource.StyleableIds;

public class TextStyle {
    private final int fontId;
    public final int fontFamilyIndex;
    public final String fontFamily;
    public final int textStyle;
    public float textSize;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    private Typeface typeface;
    private boolean fontLoaded = false;

    /**
     * Text size is 0 and the typeface index is 1 when the appearance does not set them.
     */
    public TextStyle(Context context, int textAppearanceId) {
        /*read the text appearance attributes of the given style:*/
        TypedArray typedArray = context.obtainStyledAttributes(textAppearanceId, StyleableIds.textAppearanceAttrs);
        textSize = typedArray.getDimension(StyleableIds.textSize, 0.0f);
        textColor = ResourceHelper.getColorStateList(context, typedArray, StyleableIds.textColor);
        ResourceHelper.getColorStateList(context, typedArray, StyleableIds.textColorHint);
        ResourceHelper.getColorStateList(context, typedArray, StyleableIds.textColorLink);
        textStyle = typedArray.getInt(StyleableIds.textStyle, 0);
        fontFamilyIndex = typedArray.getInt(StyleableIds.typeface, 1);
        int fontFamilyId = ResourceHelper.getIndexWithValue(typedArray, StyleableIds.fontFamily, StyleableIds.fontFamilyFallback);
        // fontId stays 0 when the chosen attribute holds no resource, and then only the family
        // string can be used.
        fontId = typedArray.getResourceId(fontFamilyId, 0);
        fontFamily = typedArray.getString(fontFamilyId);
        typedArray.getBoolean(StyleableIds.textAllCaps, false);
        shadowColor = ResourceHelper.getColorStateList(context, typedArray, StyleableIds.shadowColor);
        shadowDx = typedArray.getFloat(StyleableIds.shadowDx, 0.0f);
        shadowDy = typedArray.getFloat(StyleableIds.shadowDy, 0.0f);
        shadowRadius = typedArray.getFloat(StyleableIds.shadowRadius, 0.0f);
        typedArray.recycle();
        // Letter spacing is read only on API 21 and above; both final fields must be set on every
        // path, which is why this branch returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            typedArray = context.obtainStyledAttributes(textAppearanceId, StyleableIds.letterSpacingAttrs);
            int letterSpacingIndex = StyleableIds.letterSpacing;
            hasLetterSpacing = typedArray.hasValue(letterSpacingIndex);
            letterSpacing = typedArray.getFloat(letterSpacingIndex, 0.0f);
            typedArray.recycle();
            return;
        }
        hasLetterSpacing = false;
        letterSpacing = 0.0f;
    }

    private void updateTypeface() {
        // The family name is tried first; otherwise index 1 maps to sans serif, 2 to serif, 3 to
        // monospace and any other value to the default, and textStyle is then applied.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            int typefaceIndex = fontFamilyIndex;
            if (typefaceIndex == 1) {
                typeface = Typeface.SANS_SERIF;
            } else if (typefaceIndex == 2) {
                typeface = Typeface.SERIF;
            } else if (typefaceIndex != 3) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = Typeface.MONOSPACE;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    private boolean isFontAvailable(Context context) {
        // When DeviceChecks.loadsFontsSynchronously() is true, the font counts as available.
        // Otherwise it counts only when fontId is non-zero and FontResolver already has it cached.
        if (DeviceChecks.loadsFontsSynchronously()) {
            return true;
        }
        return (fontId != 0 ? FontResolver.getCachedFont(context, fontId) : null) != null;
    }

    public Typeface getTypeface() {
        updateTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        if (fontLoaded) {
            return typeface;
        }
        // A restricted context skips loading. A null or failed load leaves updateTypeface to
        // supply the fallback.
        if (!context.isRestricted()) {
            try {
                Typeface loadedTypeface = FontResolver.loadFont(context, fontId);
                this.typeface = loadedTypeface;
                if (loadedTypeface != null) {
                    this.typeface = Typeface.create(loadedTypeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
                // fall back to the family and style below
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        updateTypeface();
        fontLoaded = true;
        return typeface;
    }

    public void updateMeasureState(Context context, TextPaint paint, FontCallback callback) {
        // The current typeface, possibly a fallback, is applied at once, then applied again when
        // the fetched font arrives.
        applyTypefacePaint(paint, getTypeface());
        fetchFont(context, new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                TextStyle.this.applyTypefacePaint(paint, typeface);
                callback.onFontRetrieved(typeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    public void fetchFont(Context context, FontCallback callback) {
        if (isFontAvailable(context)) {
            loadTypeface(context);
        } else {
            updateTypeface();
        }
        // With no font resource there is nothing to fetch, so the callback below fires at once
        // with the fallback typeface and true.
        if (this.fontId == 0) {
            this.fontLoaded = true;
        }
        if (!this.fontLoaded) {
            try {
                // When the font is neither cached nor loaded, the result arrives through this
                // callback with fontResolvedSynchronously false; a missing resource reports reason
                // 1 and any other error reports -3.
                FontResolver.requestFont(context, this.fontId, new FontResolver.FontResultCallback() {
                    @Override
                    public void onFontRequestFailed(int reason) {
                        TextStyle.this.fontLoaded = true;
                        callback.onFontRetrievalFailed(reason);
                    }

                    @Override
                    public void onFontRetrieved(Typeface typeface) {
                        TextStyle.this.typeface = Typeface.create(typeface, textStyle);
                        TextStyle.this.fontLoaded = true;
                        callback.onFontRetrieved(TextStyle.this.typeface, false);
                    }
                }, null);
                return;
            } catch (Resources.NotFoundException ignored) {
                this.fontLoaded = true;
                callback.onFontRetrievalFailed(1);
                return;
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                this.fontLoaded = true;
                callback.onFontRetrievalFailed(-3);
                return;
            }
        }
        callback.onFontRetrieved(this.typeface, true);
    }

    public void applyShadowAndColor(Context context, TextPaint paint, FontCallback callback) {
        updateDrawState(context, paint, callback);
        // Opaque black is used when no text color is set. A shadow color of 0 is fully
        // transparent.
        paint.setColor(textColor != null ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor != null ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()) : 0);
    }

    public void updateDrawState(Context context, TextPaint paint, FontCallback callback) {
        // When the font is available it is applied directly and the callback is not called;
        // otherwise updateMeasureState applies a fallback and notifies the callback when the fetch
        // ends.
        if (isFontAvailable(context)) {
            applyTypefacePaint(paint, loadTypeface(context));
        } else {
            updateMeasureState(context, paint, callback);
        }
    }

    public void applyTypefacePaint(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        // Only styles the typeface lacks are faked: for textStyle BOLD|ITALIC (3) on a bold
        // typeface (1), fakeStyle is 2, so italic gets a -0.25 skew and bold is not faked. The
        // typeface must be non-null.
        int fakeStyle = this.textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
