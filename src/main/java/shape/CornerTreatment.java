package shape;

/** How a shape's corner is drawn. This base leaves the corner square. */
public class CornerTreatment {
}
