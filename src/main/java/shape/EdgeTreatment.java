package shape;

/** How a shape's edge is drawn. This base draws a straight edge. */
public class EdgeTreatment {
}
