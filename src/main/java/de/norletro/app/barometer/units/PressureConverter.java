package de.norletro.app.barometer.units;

/**
 * Holds the last pressure in hPa and altitude in m passed to setValues; the unit string decides
 * which of the two is converted.
 */
public class PressureConverter {
  private float pressure;
  private float altitude;

  // convert the stored pressure or altitude to the given unit
  public double convert(String to) {
    // The default case keeps this value, so an unknown or wrongly cased unit returns hPa; a null
    // unit throws NullPointerException in the switch.
    double result = pressure;

    switch (to) {
      case "hPa":
        result = pressure; // base unit
        break;
      case "mBar":
        // 1 mbar is exactly 1 hPa
        result = pressure;
        break;
      case "inHg":
        // Example: 1013.25 hPa times 0.0296134 is about 30.01 inHg.
        result = pressure * 0.0296133971008500;
        break;
      case "mmHg":  // same as Torr
      case "Torr":
        // 1 hPa = 0.7501 Torr
        result = pressure * 0.75006375541921;
        break;
      case "kPa":
        // 1 hPa = 0.1 kPa
        result = pressure / 10.0F;
        break;
      case "psi":
        // 1 hPa = 0.0145 psi
        result = pressure * 0.014503773773022;
        break;
      case "atm":
        // 1 hPa = 0.00099 atm
        result = pressure * 0.00098692326671601;
        break;
      case "cmAq":
        result = pressure * 1.019744288922;
        break;
      case "ftAq":
        result = pressure * 0.03345622921532;
        break;
      case "m":
        result = altitude; // base unit
        break;
      case "ft":
        // Example: 100 m gives 328.08 ft.
        result = altitude * 3.28084;
        break;
      default:
        break;
    }

    return result;
  }

  public void setValues(float pressure, float altitude) {
    this.pressure = pressure;
    this.altitude = altitude;
  }
}
