/*
 * Maps a cornerFamily value to a new corner treatment, and also gives the default corner and a
 * plain edge. Each call returns a fresh object, so setting its package-level size field changes no
 * other shape.
 */
package shape;

/** Makes corner and edge treatments. */
final class TreatmentFactory {

  /** Corner family values of a shape style's cornerFamily attributes. */
  private static final int CORNER_FAMILY_ROUNDED = 0;
  private static final int CORNER_FAMILY_CUT = 1;

  private TreatmentFactory() {
  }

  static CornerTreatment createDefaultCornerTreatment() {
    return new RoundedCornerTreatment();
  }

  static EdgeTreatment createEdgeTreatment() {
    return new EdgeTreatment();
  }

  /** An unknown family gives the default treatment. */
  static CornerTreatment createCornerTreatment(int cornerFamily) {
    switch (cornerFamily) {
      case CORNER_FAMILY_ROUNDED:
        return new RoundedCornerTreatment();
      case CORNER_FAMILY_CUT:
        return new CutCornerTreatment();
      default:
        // Any value other than 0 or 1 falls back to a rounded corner.
        return createDefaultCornerTreatment();
    }
  }
}
