package zalsator.streamhub;

/**
 * Container for global configuration variables.
 */
  public class Config  {

    public static String adminDomain = "admin";
    public static String bootstrapDomain = "bootstrap";
    /**
     * getHostname swaps the literal "zalsator.com" for this value, so changing it changes every
     * host resolved through getHostname.
     */
    public static String environment = "zalsator.com";
    public static String networkId = "labs.fyre.co";
    public static String quillDomain = "quill";
    public static String scheme = "http";
    public static String streamDomain = "stream1";

    /**
     * inner must not be null. Any value other than "zalsator.com" is returned unchanged.
     */
    public static String getHostname(String inner) {
      if (inner.equals("zalsator.com")) {
        return Config.environment;
      } else {
        return inner;
      }
    }
  };
