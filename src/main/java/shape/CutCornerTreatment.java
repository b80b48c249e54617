package shape;

/** A corner cut off by a straight line. */
public class CutCornerTreatment extends CornerTreatment {

  /** Size carried by the treatment itself; -1 when the corner size comes from elsewhere. */
  float size = -1;
}
