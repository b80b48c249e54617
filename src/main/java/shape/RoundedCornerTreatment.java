package shape;

/** A corner drawn as a quarter circle. */
public class RoundedCornerTreatment extends CornerTreatment {

  /** Size carried by the treatment itself; -1 when the corner size comes from elsewhere. */
  float size = -1;
}
