package veltenix;

// class to express attenuation as a function of frequency, temperature, atmospheric pressure
// and the degree of humidity of the air
// static functions
public class DataAttenuation {


  // get air attenuation data
  // getAttenuationCoefficient(double T_in, double ps_inHg, double relHumidity, double freq)
  //   T_in (Celcius)
  //   ps_inHg pressure in inches of mercury, 1 atm corresponds to 76.0 cm Hg = 29.9212598 in Hg
  //   f frequency
  // returns the sound pressure attenuation factor in Np (= natural np per unit distance), log()
  static public double getAttenuationCoefficient(double T_in, double ps_inHg, double relHumidity, double freq) {
    // Sums a classical absorption term with oxygen and nitrogen relaxation terms. FrO and FrN are
    // their relaxation frequencies, and h is the water vapour share derived from relHumidity given
    // in percent. The result is in nepers per metre, as the dB/km conversion in main shows.
    double To;
    double To1;
    double T;
    double a;
    double h;
    double Ps;
    double F;
    double FrN;
    double FrO;
    double Pso;
    double Psat;

    T = T_in + 273.15;
    To1 = 273.15;
    To = 293.15;
    // Pressure relative to 1 atm. At 20 °C, T equals To, so the T/To factors become 1.
    Ps = ps_inHg/29.9212598;
    Pso = 1.0;
    F = freq/Ps;
    Psat = Math.pow(10.0,
      10.79586*(1 - To1/T) - 5.02808*Math.log10(T/To1)
      + 0.000150474*(1 - Math.pow(10.0, -8.29692*(T/To1 - 1))) -
      0.00042873*(1 - Math.pow(10.0, -4.76955*(To1/T - 1)))
      - 2.2195983
    ); h = relHumidity*Psat/Ps;
    FrN = Math.pow((To/T), 0.5)*(9.0 + 280.0*h*Math.exp(-4.17*(Math.pow(To/T, 1.0/3.0) - 1.0)));
    FrO = 24.0 + 40400.0*h*(0.02 + h)/(0.391 + h);
    a = (1.84e-11*Math.pow(T/To, 0.5) + Math.pow(T/To, -2.5)*(0.01275*Math.exp(-(2239.1/T))/(FrO + F*F/FrO)
      + 0.1068*Math.exp(-(3352.0/T))/(FrN + F*F/FrN)))*(Ps*F*F);
    return a;
  }

  // ps_cmHg pressure in centimeters of mercury, 1 atm corresponds to 76.0 cm Hg
  static public double getAttenuationCoefficientCmHg(double T_in, double ps_cmHg, double relHumidity, double freq) {
    // 2.54 cm per inch; 1 atm passes through as 76 cmHg and 29.92 inHg, so Ps ends at 1.
    return getAttenuationCoefficient(T_in,
                        ps_cmHg/2.54,
                        relHumidity,
                        freq);
  }

  // ps_atm pressure in atmosphere, 1 atm corresponds to 76 cm Hg
  static public double getAttenuationCoefficientAtm(double T_in, double ps_atm, double relHumidity, double freq) {
    return getAttenuationCoefficientCmHg(T_in,
                        ps_atm*76.0,
                        relHumidity,
                        freq);
  }


  public static void main(String argv[]) {
    double [] freq = { 62.5, 125, 125, 250, 500, 1000, 2000, 4000, 8000 };
    double [] temp = { 30.0, 20.0, 10.0, 0.0 };
    double tempCelcius = 30.0;
    double psAtm = 1.0;
    double [] relHumidity = {10, 20, 30, 50, 70, 90};

    int j = 0;
    for (j=0;j<relHumidity.length; j++) {
        int i=0;
        for (i=0;i<freq.length; i++) {
          double f = freq[i];
          double relH = relHumidity[j];
          double attenuationCoefficient= getAttenuationCoefficientAtm(tempCelcius, psAtm, relH, f);
          // 8.685889638 is 20/ln 10, the dB per neper; times 1000 turns per metre into per km.
          System.out.println(String.format("f: %.0f relH: %2.0f a: %f dB/km", f, relH, attenuationCoefficient * 8.685889638 * 1000));
        }
    }
  }
}
