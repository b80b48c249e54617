package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import app.resource.StyleableIds;

/** Model of the appearance of a shape's corners and edges. */
public class ShapeAppearance {

  /**
   * One shared static instance: a relative corner size of one half.
   */
  public static final CornerSize HALF_SIZE = new RelativeCornerSize(0.5f);

  CornerTreatment topLeftCorner;
  CornerTreatment topRightCorner;
  CornerTreatment bottomRightCorner;
  CornerTreatment bottomLeftCorner;

  CornerSize topLeftSize;
  CornerSize topRightSize;
  CornerSize bottomRightSize;
  CornerSize bottomLeftSize;

  EdgeTreatment topEdge;
  EdgeTreatment rightEdge;
  EdgeTreatment bottomEdge;
  EdgeTreatment leftEdge;

  /**
   * Default model: every corner uses the default treatment with a zero absolute size, and every
   * edge uses the default edge treatment. These match the builder's initial values.
   */
  public ShapeAppearance() {
    topLeftCorner = TreatmentFactory.createDefaultCornerTreatment();
    topRightCorner = TreatmentFactory.createDefaultCornerTreatment();
    bottomRightCorner = TreatmentFactory.createDefaultCornerTreatment();
    bottomLeftCorner = TreatmentFactory.createDefaultCornerTreatment();

    topLeftSize = new AbsoluteCornerSize(0);
    topRightSize = new AbsoluteCornerSize(0);
    bottomRightSize = new AbsoluteCornerSize(0);
    bottomLeftSize = new AbsoluteCornerSize(0);

    topEdge = TreatmentFactory.createEdgeTreatment();
    rightEdge = TreatmentFactory.createEdgeTreatment();
    bottomEdge = TreatmentFactory.createEdgeTreatment();
    leftEdge = TreatmentFactory.createEdgeTreatment();
  }

  /**
   * Copies references, so the built model shares treatment and size objects with the builder.
   * Later builder setters replace the builder's fields and leave this instance unchanged.
   */
  private ShapeAppearance(ShapeAppearanceBuilder builder) {
    topLeftCorner = builder.topLeftCorner;
    topRightCorner = builder.topRightCorner;
    bottomRightCorner = builder.bottomRightCorner;
    bottomLeftCorner = builder.bottomLeftCorner;

    topLeftSize = builder.topLeftSize;
    topRightSize = builder.topRightSize;
    bottomRightSize = builder.bottomRightSize;
    bottomLeftSize = builder.bottomLeftSize;

    topEdge = builder.topEdge;
    rightEdge = builder.rightEdge;
    bottomEdge = builder.bottomEdge;
    leftEdge = builder.leftEdge;
  }

  /** Creates a new ShapeAppearanceBuilder. */
  @NonNull
  public static ShapeAppearanceBuilder builder() {
    return new ShapeAppearanceBuilder();
  }

  /**
   * Creates a new ShapeAppearanceBuilder from the shape appearance attributes of the given style
   * and style overlay.
   */
  @NonNull
  public static ShapeAppearanceBuilder builderFromStyle(
      @NonNull Context context, @StyleRes int defaultStyleResId, int defaultStyleOverlayResId) {
    return builderFromStyleWithDefault(context, defaultStyleResId, defaultStyleOverlayResId, 0);
  }

  /**
   * Wraps a pixel default in an AbsoluteCornerSize. builderFromStyle passes 0, so corners the
   * style leaves unsized get a zero size.
   */
  private static ShapeAppearanceBuilder builderFromStyleWithDefault(
      @NonNull Context context,
      @StyleRes int defaultStyleResId,
      int defaultStyleOverlayResId,
      int defaultCornerSize) {
    return createFromStyleAttributes(
        context, defaultStyleResId, defaultStyleOverlayResId, new AbsoluteCornerSize(defaultCornerSize));
  }

  /**
   * Reads corner family and size for each corner from a shape appearance style. When an overlay is
   * given, the overlay is the style read, inside a theme built from the base style, so theme
   * attribute references in the overlay resolve against the base style.
   */
  @NonNull
  private static ShapeAppearanceBuilder createFromStyleAttributes(
      @NonNull Context context,
      @StyleRes int defaultStyleResId,
      int defaultStyleOverlayResId,
      @NonNull CornerSize defaultCornerSize) {
    int styleResId = defaultStyleResId;
    // With no overlay (0) the base style is read directly and the context is left unchanged.
    if (defaultStyleOverlayResId != 0) {
      context =
          new ContextThemeWrapper(
              context,
              defaultStyleResId);
      styleResId = defaultStyleOverlayResId;
    }

    TypedArray a = context.obtainStyledAttributes(styleResId, StyleableIds.SHAPE_APPEARANCE);
    try {
      // Each per-corner family defaults to the shared family, which defaults to 0, so a style can
      // set the family once and override a single corner.
      int cornerType = a.getInt(StyleableIds.SHAPE_APPEARANCE_CORNER_FAMILY, 0);
      int cornerTypeTopLeft = a.getInt(StyleableIds.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_LEFT, cornerType);
      int cornerTypeTopRight = a.getInt(StyleableIds.SHAPE_APPEARANCE_CORNER_FAMILY_TOP_RIGHT, cornerType);
      int cornerTypeBottomRight = a.getInt(StyleableIds.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_RIGHT, cornerType);
      int cornerTypeBottomLeft = a.getInt(StyleableIds.SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_LEFT, cornerType);
      // A missing or unsupported shared size falls back to defaultCornerSize, and each per-corner
      // size then falls back to this shared value.
      CornerSize cornerSize =
          readCornerSize(a, StyleableIds.SHAPE_APPEARANCE_CORNER_SIZE, defaultCornerSize);
      CornerSize cornerSizeTopLeft = readCornerSize(a, StyleableIds.SHAPE_APPEARANCE_CORNER_SIZE_TOP_LEFT, cornerSize);
      CornerSize cornerSizeTopRight = readCornerSize(a, StyleableIds.SHAPE_APPEARANCE_CORNER_SIZE_TOP_RIGHT, cornerSize);
      CornerSize cornerSizeBottomRight =
          readCornerSize(a, StyleableIds.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_RIGHT, cornerSize);
      CornerSize cornerSizeBottomLeft =
          readCornerSize(a, StyleableIds.SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_LEFT, cornerSize);

      // Each corner setter installs the treatment first and the size second, so the size from the
      // style wins over any size the new treatment carries.
      return new ShapeAppearanceBuilder()
          .setTopLeftCorner(cornerTypeTopLeft, cornerSizeTopLeft)
          .setTopRightCorner(cornerTypeTopRight, cornerSizeTopRight)
          .setBottomRightCorner(cornerTypeBottomRight, cornerSizeBottomRight)
          .setBottomLeftCorner(cornerTypeBottomLeft, cornerSizeBottomLeft);
    } finally {
      // Recycled in finally so the array is released even when reading or building throws.
      a.recycle();
    }
  }

  /**
   * Creates a new ShapeAppearanceBuilder from the shape appearance style and style overlay that
   * the given attributes refer to.
   */
  @NonNull
  public static ShapeAppearanceBuilder builderFromAttributes(
      @NonNull Context context,
      AttributeSet attrs,
      @AttrRes int defaultStyleAttr,
      @StyleRes int defaultStyleRes) {
    return builderFromAttributesWithDefault(context, attrs, defaultStyleAttr, defaultStyleRes, 0);
  }

  /**
   * defaultCornerSize is in pixels and is used for any corner the shape style gives no size.
   */
  @NonNull
  public static ShapeAppearanceBuilder builderFromAttributesWithDefault(
      @NonNull Context context,
      AttributeSet attrs,
      @AttrRes int defaultStyleAttr,
      @StyleRes int defaultStyleRes,
      int defaultCornerSize) {
    return builderFromAttributesWithCornerSize(
        context, attrs, defaultStyleAttr, defaultStyleRes, new AbsoluteCornerSize(defaultCornerSize));
  }

  @NonNull
  public static ShapeAppearanceBuilder builderFromAttributesWithCornerSize(
      @NonNull Context context,
      AttributeSet attrs,
      @AttrRes int defaultStyleAttr,
      @StyleRes int defaultStyleRes,
      @NonNull CornerSize defaultCornerSize) {
    // Finds the shape appearance style and overlay the view uses, looking at the XML attributes,
    // then defaultStyleAttr, then defaultStyleRes. A missing reference gives 0.
    TypedArray a =
        context.obtainStyledAttributes(
            attrs, StyleableIds.VIEW_SHAPE, defaultStyleAttr, defaultStyleRes);
    int shapeAppearanceResId =
        a.getResourceId(StyleableIds.VIEW_SHAPE_APPEARANCE, 0);
    int shapeAppearanceOverlayResId =
        a.getResourceId(StyleableIds.VIEW_SHAPE_APPEARANCE_OVERLAY, 0);
    // Only the two resource ids are kept, so the array is recycled before the style itself is
    // read.
    a.recycle();

    return createFromStyleAttributes(
        context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  /**
   * Turns one attribute into a CornerSize. An undefined attribute (peekValue gives null) and any
   * value that is neither a dimension nor a fraction both give defaultValue. Dimensions become
   * absolute sizes in whole pixels using the display metrics. Fractions become relative sizes,
   * e.g. "50%" gives 0.5 because both bases are 1.
   */
  @NonNull
  private static CornerSize readCornerSize(
      @NonNull TypedArray a, int index, @NonNull CornerSize defaultValue) {
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultValue;
    } else if (value.type == TypedValue.TYPE_DIMENSION) {
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }
    return defaultValue;
  }

  @NonNull
  public EdgeTreatment getBottomEdge() {
    return bottomEdge;
  }

  @NonNull
  public CornerTreatment getBottomLeftCorner() {
    return bottomLeftCorner;
  }

  @NonNull
  public CornerSize getBottomLeftSize() {
    return bottomLeftSize;
  }

  @NonNull
  public CornerTreatment getBottomRightCorner() {
    return bottomRightCorner;
  }

  @NonNull
  public CornerSize getBottomRightSize() {
    return bottomRightSize;
  }

  @NonNull
  public EdgeTreatment getLeftEdge() {
    return leftEdge;
  }

  @NonNull
  public EdgeTreatment getRightEdge() {
    return rightEdge;
  }

  @NonNull
  public EdgeTreatment getTopEdge() {
    return topEdge;
  }

  @NonNull
  public CornerTreatment getTopLeftCorner() {
    return topLeftCorner;
  }

  @NonNull
  public CornerSize getTopLeftSize() {
    return topLeftSize;
  }

  @NonNull
  public CornerTreatment getTopRightCorner() {
    return topRightCorner;
  }

  @NonNull
  public CornerSize getTopRightSize() {
    return topRightSize;
  }

  /**
   * Returns true if all edges are plain edge treatments and all corners are rounded with the same
   * size for the given bounds.
   */
  public boolean isRoundRect(@NonNull RectF bounds) {
    // Exact class match, so a subclass of EdgeTreatment never counts as a straight edge.
    boolean isLeftEdge = leftEdge.getClass().equals(EdgeTreatment.class);
    boolean isRightEdge = rightEdge.getClass().equals(EdgeTreatment.class);
    boolean isTopEdge = topEdge.getClass().equals(EdgeTreatment.class);
    boolean isBottomEdge = bottomEdge.getClass().equals(EdgeTreatment.class);

    boolean areEdgesStraight = isLeftEdge && isRightEdge && isTopEdge && isBottomEdge;

    // Sizes are resolved against the bounds, so an absolute and a relative size can be equal for
    // one bounds and differ for another. The comparison is exact float equality.
    float topLeftCornerSize = topLeftSize.getCornerSize(bounds);
    boolean cornerSizesEqual =
        topRightSize.getCornerSize(bounds) == topLeftCornerSize
            && bottomLeftSize.getCornerSize(bounds) == topLeftCornerSize
            && bottomRightSize.getCornerSize(bounds) == topLeftCornerSize;

    // instanceof also accepts subclasses of RoundedCornerTreatment.
    boolean areCornersRounded =
        topRightCorner instanceof RoundedCornerTreatment
            && topLeftCorner instanceof RoundedCornerTreatment
            && bottomRightCorner instanceof RoundedCornerTreatment
            && bottomLeftCorner instanceof RoundedCornerTreatment;

    return areEdgesStraight && cornerSizesEqual && areCornersRounded;
  }

  /** Creates a new ShapeAppearanceBuilder initialized with this ShapeAppearance. */
  @NonNull
  public ShapeAppearanceBuilder toBuilder() {
    // The new builder starts with the same treatment, size and edge objects as this model.
    return new ShapeAppearanceBuilder(this);
  }

  /** Creates a new ShapeAppearance with the given absolute size for all corners. */
  @NonNull
  public ShapeAppearance withCornerSize(@Dimension float cornerSize) {
    // Absolute size in pixels for all four corners. Treatments and edges are kept.
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /** Creates a new ShapeAppearance with the given size for all corners. */
  @NonNull
  public ShapeAppearance withCornerSize(@NonNull CornerSize cornerSize) {
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /**
   * Creates a new ShapeAppearance that uses the given SizeTransform to transform each corner
   * size.
   */
  @NonNull
  public ShapeAppearance transformCornerSizes(@NonNull SizeTransform sizeTransform) {
    // Only the four sizes change, while treatments and edges carry over. Each transform gets the
    // current size and must return a non-null size.
    return toBuilder()
        .setTopLeftCornerSize(sizeTransform.transform(getTopLeftSize()))
        .setTopRightCornerSize(sizeTransform.transform(getTopRightSize()))
        .setBottomLeftCornerSize(sizeTransform.transform(getBottomLeftSize()))
        .setBottomRightCornerSize(sizeTransform.transform(getBottomRightSize()))
        .build();
  }

  public interface SizeTransform {
    @NonNull
    CornerSize transform(@NonNull CornerSize cornerSize);
  }

  /**
   * Builder for ShapeAppearance.
   *
   * <p>All the properties start with basic defaults, so only specific properties need to be set.
   */
  public static final class ShapeAppearanceBuilder {

    /**
     * Initial values match the public ShapeAppearance constructor, so build() with no setters
     * gives the same model.
     */
    private CornerTreatment topLeftCorner = TreatmentFactory.createDefaultCornerTreatment();
    private CornerTreatment topRightCorner = TreatmentFactory.createDefaultCornerTreatment();
    private CornerTreatment bottomRightCorner = TreatmentFactory.createDefaultCornerTreatment();
    private CornerTreatment bottomLeftCorner = TreatmentFactory.createDefaultCornerTreatment();

    private CornerSize topLeftSize = new AbsoluteCornerSize(0);
    private CornerSize topRightSize = new AbsoluteCornerSize(0);
    private CornerSize bottomRightSize = new AbsoluteCornerSize(0);
    private CornerSize bottomLeftSize = new AbsoluteCornerSize(0);

    private EdgeTreatment topEdge = TreatmentFactory.createEdgeTreatment();
    private EdgeTreatment rightEdge = TreatmentFactory.createEdgeTreatment();
    private EdgeTreatment bottomEdge = TreatmentFactory.createEdgeTreatment();
    private EdgeTreatment leftEdge = TreatmentFactory.createEdgeTreatment();


    public ShapeAppearanceBuilder() {
    }

    /** Create a builder for {@link ShapeAppearance} initialized with the given model. */
    public ShapeAppearanceBuilder(@NonNull ShapeAppearance other) {
      topLeftCorner = other.topLeftCorner;
      topRightCorner = other.topRightCorner;
      bottomRightCorner = other.bottomRightCorner;
      bottomLeftCorner = other.bottomLeftCorner;

      topLeftSize = other.topLeftSize;
      topRightSize = other.topRightSize;
      bottomRightSize = other.bottomRightSize;
      bottomLeftSize = other.bottomLeftSize;

      topEdge = other.topEdge;
      rightEdge = other.rightEdge;
      bottomEdge = other.bottomEdge;
      leftEdge = other.leftEdge;
    }

    /** Returns the size carried by a rounded or cut corner treatment, or -1 for other treatments. */
    private static float getTreatmentSize(@NonNull CornerTreatment cornerTreatment) {
      if (cornerTreatment instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment) cornerTreatment).size;
      } else if (cornerTreatment instanceof CutCornerTreatment) {
        return ((CutCornerTreatment) cornerTreatment).size;
      }
      return -1;
    }

    /** Sets the size of the top left corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setTopLeftCornerSize(float cornerSize) {
      topLeftSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /** Sets the size of the top left corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setTopLeftCornerSize(@NonNull CornerSize cornerSize) {
      topLeftSize = cornerSize;
      return this;
    }

    /**
     * Sets the top right corner to a new treatment of the given corner family and sets its size.
     */
    @NonNull
    public ShapeAppearanceBuilder setTopRightCorner(int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, size second: setting the treatment may already write a size taken from
      // the treatment, and the explicit size must overwrite it.
      return setTopRightCorner(TreatmentFactory.createCornerTreatment(cornerFamily))
          .setTopRightCornerSize(cornerSize);
    }

    /**
     * Sets the CornerTreatment of the top right corner.
     */
    @NonNull
    public ShapeAppearanceBuilder setTopRightCorner(@NonNull CornerTreatment cornerTreatment) {
      // A rounded or cut treatment carries its own size, which replaces this corner's size as an
      // absolute size. Other treatments leave the current size in place.
      topRightCorner = cornerTreatment;
      float cornerSize = getTreatmentSize(topRightCorner);
      if (cornerSize != -1) {
        setTopRightCornerSize(cornerSize);
      }
      return this;
    }

    /** Sets the size of the top right corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setTopRightCornerSize(float cornerSize) {
      topRightSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /** Sets the size of the top right corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setTopRightCornerSize(@NonNull CornerSize cornerSize) {
      topRightSize = cornerSize;
      return this;
    }

    /** Creates a new ShapeAppearance with the current properties. */
    @NonNull
    public ShapeAppearance build() {
      return new ShapeAppearance(this);
    }

    /** Sets the size of all the corners to be the given size in pixels. */
    @NonNull
    public ShapeAppearanceBuilder setAllCornerSizes(@Dimension float cornerSize) {
      // The pixel size is applied to all four corners. Treatments are unchanged.
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /** Sets the size of all corners to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setAllCornerSizes(@NonNull CornerSize cornerSize) {
      // The same CornerSize object is shared by all four corners.
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the bottom left corner to a new treatment of the given corner family and sets its size.
     */
    @NonNull
    public ShapeAppearanceBuilder setBottomLeftCorner(
        int cornerFamily, @NonNull CornerSize cornerSize) {
      // Same order as the other family setters: treatment first, then the explicit size overwrites
      // any size it set.
      return setBottomLeftCorner(TreatmentFactory.createCornerTreatment(cornerFamily))
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the CornerTreatment of the bottom left corner.
     */
    @NonNull
    public ShapeAppearanceBuilder setBottomLeftCorner(@NonNull CornerTreatment cornerTreatment) {
      // A rounded or cut treatment replaces the current size with its own. Other treatments keep
      // it.
      bottomLeftCorner = cornerTreatment;
      float cornerSize = getTreatmentSize(bottomLeftCorner);
      if (cornerSize != -1) {
        setBottomLeftCornerSize(cornerSize);
      }
      return this;
    }

    /** Sets the size of the bottom left corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setBottomLeftCornerSize(@Dimension float cornerSize) {
      bottomLeftSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /** Sets the size of the bottom left corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setBottomLeftCornerSize(@NonNull CornerSize cornerSize) {
      bottomLeftSize = cornerSize;
      return this;
    }

    /**
     * Sets the bottom right corner to a new treatment of the given corner family and sets its
     * size.
     */
    @NonNull
    public ShapeAppearanceBuilder setBottomRightCorner(
        int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, so the explicit size overwrites any size taken from the treatment.
      return setBottomRightCorner(TreatmentFactory.createCornerTreatment(cornerFamily))
          .setBottomRightCornerSize(cornerSize);
    }

    /**
     * Sets the CornerTreatment of the bottom right corner.
     */
    @NonNull
    public ShapeAppearanceBuilder setBottomRightCorner(@NonNull CornerTreatment cornerTreatment) {
      // A rounded or cut treatment replaces the current size with its own. Other treatments keep
      // it.
      bottomRightCorner = cornerTreatment;
      float cornerSize = getTreatmentSize(bottomRightCorner);
      if (cornerSize != -1) {
        setBottomRightCornerSize(cornerSize);
      }
      return this;
    }

    /** Sets the size of the bottom right corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setBottomRightCornerSize(@Dimension float cornerSize) {
      bottomRightSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /** Sets the size of the bottom right corner to the given size. */
    @NonNull
    public ShapeAppearanceBuilder setBottomRightCornerSize(@NonNull CornerSize cornerSize) {
      bottomRightSize = cornerSize;
      return this;
    }

    /**
     * Sets the top left corner to a new treatment of the given corner family and sets its size.
     */
    @NonNull
    public ShapeAppearanceBuilder setTopLeftCorner(
        int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, so the explicit size overwrites any size taken from the treatment.
      return setTopLeftCorner(TreatmentFactory.createCornerTreatment(cornerFamily))
          .setTopLeftCornerSize(cornerSize);
    }

    /**
     * Sets the CornerTreatment of the top left corner.
     */
    @NonNull
    public ShapeAppearanceBuilder setTopLeftCorner(
        @NonNull CornerTreatment cornerTreatment) {
      // A rounded or cut treatment replaces the current size with its own. Other treatments keep
      // it.
      topLeftCorner = cornerTreatment;
      float cornerSize = getTreatmentSize(topLeftCorner);
      if (cornerSize != -1) {
        setTopLeftCornerSize(cornerSize);
      }
      return this;
    }
  }
}
