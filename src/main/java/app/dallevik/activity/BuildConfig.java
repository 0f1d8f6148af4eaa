package app.dallevik.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.dallevik.activity";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 418;
  public static final String VERSION_NAME = "10.2.41";
  public static final String DD_APPLICATION_ID = "YOUR_DD_APPLICATION_ID";
  public static final String DD_CLIENT_TOKEN = "YOUR_DD_CLIENT_TOKEN";
  public static final boolean ES_MODO_DEBUG = false;
  public static final boolean ES_MODO_QA = false;
  public static final String NOTIFICACION_TOPICO_CLUBLN_GEO_TEST = "clublanacion_geo_test";
  public static final String NOTIFICACION_TOPICO_PUSH_TEST_LN = "PushTestLN";
  public static final String NOTIFICACION_TOPICO_TEST = "PushTestLN_Android";
  public static final String NOTIFICACION_TOPICO_TEST_CLUBLN = "clublanacion_test";
  public static final String NOTI_WAS_OPENED = "notification/opened";
  public static final String NOTI_WAS_RECEIVED = "notification/received";
  public static final String SAVETOKEN = "notification/register/";
  public static final String SUBSCRIBE_DEVICE = "notification/subscriptions/";
  public static final String TRACKING_NOTIFICATION = "users/tracking";
  public static final String UNSUBSCRIBE_DEVICE = "notification/unsubscribe/";
  public static final String URLAPI = "https://notify.example/api/";
  public static final String URLAPICLUB = "https://club.example/api/";
  public static final String URLAPIGEO = "https://club.example/api/";
  public static final String URLUI = "https://notify.example/";
  public static final String URL_API_CONTENIDOS_BASE = "http://api-content.example";
  public static final String URL_API_PAYWALL = "https://api-paywall.example";
  public static final String URL_API_PAYWALL_SUSCRIPCIONES = "https://subscriptions.example";
  public static final String URL_COMENTARIOS = "https://widgets.example/widgets/viafoura/&idNota/&permiteComentarios?_website=news-site&outputType=widgets";
  public static final String URL_CONTENIDOS_BASE = "http://content.example";
  public static final String USER_TOKEN = "YOUR_USER_TOKEN";
  public static final String DD_ENV_NAME = "prod";
  public static final String DD_SERVICE_NAME = "news-arc";
}
