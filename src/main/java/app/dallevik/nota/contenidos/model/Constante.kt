/*
 * Holds shared constants for note content: bundle keys, error codes, URL regular expressions, ad
 * slot keys and sizes, event names, switch keys, note type codes and numeric ids. Everything
 * except posicionesAceptadas is const, so each value is copied into its callers at compile time,
 * and changing one means recompiling them.
 */
package app.dallevik.nota.contenidos.model

object Constante {

    const val VIDEO_POSITION : String = "POSITION"

    const val ESTADO_SIN_CONEXION = 1
    const val ESTADO_404          = 2
    const val ESTADO_JSON_INVALIDO  = 3

    const val REG_EXP_URL ="((?:https?\\:\\/\\/|www\\.)(?:[-a-z0-9]+\\.)*[-a-z0-9]+.*)"
    const val REG_EXP_URL_NOTA = "^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/[a-zA-Z]+.*(nid[0-9]+)(\\/#?\\/?)?"
    /**
     * The tid group is optional, so any path on the domain that starts with a letter or digit
     * matches, and that includes note URLs.
     */
    const val REG_EXP_URL_ACU_TEMA = "^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/[a-zA-Z0-9]+.*(tid[0-9]+)?(\\/#?\\/?)?"
    /**
     * Group 4 captures the author slug of letters, digits and hyphens that follows /autor/.
     */
    const val REG_EXP_URL_ACU_AUTOR = "^(https?:\\/\\/)?(www\\.)?(lanacion\\.com\\.ar)\\/autor\\/([A-Za-z0-9\\-]+)\\/?"
    /**
     * Needs an http or https scheme and a slash after the host. The host may end in .com or
     * .com.ar and is captured whole in group 1.
     */
    const val REG_EXP_URL_CLUB ="^https?:\\/\\/((club\\.)(lanacion)\\.com(\\.ar)?)\\/(?:.*)"

    const val ACU_TEMA = 2

       const val ID_BBC_PROD    ="c76b6e1c-d725-4082-9e21-98faf93902f7"
       const val ID_BBC_SANDBOX ="e22f1457-19ad-4f07-9043-614ec3921308"

    const val ID_LN ="35aa3ee5-fd10-4532-99fa-75052b0af967"

    /**
     * Both ad sizes share the fixed width: 300 by 450 for the large slot and 300 by 250 for the
     * small one.
     */
    const val ANCHO_PUBLICIDAD_FIJO: Int = 300
    const val ALTO_PUBLICIDAD_GRANDE: Int = 450
    const val ALTO_PUBLICIDAD_CHICO: Int = 250

    const val PUBLICIDAD_INTERNAS_TOPE = "tope_internas"
    const val PUBLICIDAD_INTERNAS_CAJA1 = "caja1_internas"
    const val PUBLICIDAD_INTERNAS_CAJA2 = "caja2_internas"
    const val PUBLICIDAD_INTERNAS_CAJA3 = "caja3_internas"
    const val PUBLICIDAD_INTERNAS_CAJA4 = "caja4_internas"
    const val PUBLICIDAD_INTERNAS_CAJA5 = "caja5_internas"

    const val ACCESO_NOTA_DESDE_PREFERENCIAS_RESULT_CODE = 300
    const val ASPECT_RATIO_IMAGEN_16_9 = 1.77f

    const val TAG_EDITORIAL = 54796
    const val TAG_OCULTO_OPINION = 54045

    const val TAG_DESTACADO_PATROCINADO = "patrocinado"
    const val TAG_DESTACADO_CONTENTLAB = "contentlab"

    const val MULTIMEDIO_JW = "MULTIMEDIO_JW"
    const val INDEX_PLAYER = "INDEX_PLAYER"
    const val CURRENT_PAGE = "CURRENT_PAGE"
    const val LIST_JW_PLAYER = "LIST_JW_PLAYER"
    const val ES_PLAYLIST = "ES_PLAYLIST"
    const val LOGIN_SIGNWALL = "LOGIN_SIGNWALL"

    /**
     * Gives the day, a literal de, the full month name, a literal de, a four-digit year, a bullet
     * and 24-hour time. The month name follows the formatter's locale.
     */
    const val DATE_STRING_FORMAT_DMY_AND_HHMM = "dd 'de' MMMM 'de' yyyy • HH:mm"
    /**
     * Uses 24-hour time with zero padding, giving 19 characters for four-digit years.
     */
    const val DATE_STRING_FORMAT_AND_HHMS = "yyyy-MM-dd HH:mm:ss"

    //DEEP LINKS
    const val KEY_NOTA_ID_LIST = "NOTA_LIST"
    const val KEY_NOTA_ID = "NOTA_ID"
    const val VIENE_DESDE_DEEP_LINK = "deep_link"
    const val KEY_NOTIFICACION_BOMBA = "KEY_NOTIFICACION_BOMBA"
    const val NotaTipoNoticia = 1
    const val NotaTipoInfografia = 2
    const val NotaTipoStoryTelling = 4
    const val NotaTipoReceta = 7
    const val NotaTipoNoticiaFotoAl100 = 8
    const val NotaTipoHTMLLibre = 9

    const val KEY_SECCION = "SECTION"
    const val URL_CONTENIDO_EXTERNO = "url_contenido_externo"
    const val TIPO_CONTENIDO_EXTERNO ="titulo_contenido_externo"
    const val CURRENT_CAPTION = "CURRENT_CAPTION"

    const val TOPICO_CLUBLN_GEO : String = "clublanacion_geo"
    const val TOPICO_ALERTAS_CLUB_LN          = "clublanacion"
    const val TOPICO_ALERTAS_LN_TITULO        = "Alertas_LA_NACION"
    const val EVENT_PAYWALL                   = "paywall"
    const val EVENT_PAGE_VIEW_TE_PUEDE_INTERESAR = "te_puede_interesar"
    const val EVENT_PAGE_VIEW_MAS_LEIDAS         = "mas_leidas"
    const val EVENT_PAGE_VIEW_SEGUI_LEYENDO      = "segui_leyendo"
    const val EVENT_PAGE_VIEW_LINK_BOTON         = "link_boton"
    const val EVENT_PAGE_VIEW_LINK_NOTA          = "link_nota"
    const val EVENT_PAYWALL_LOGIN                = "paywall_login"
    const val EVENT_PAYWALL_CAMBIAR_CUENTA       = "paywall_cambiar_cuenta"
    const val EVENT_PAGE_VIEW_INTERNA            = "Interna"


    const val EVENT_PAYWALL_PRODUCT_ADD           = "paywall_product_add"

    const val DO_FULLSCREEN_VIDEO                               = 101
    const val EVENT_SERVICIO                      = "event_servicio"
    const val SWITCH_KEY_BANNERS                                = "banners"
    /**
     * Holds the same string as EVENT_PAYWALL, so the value alone cannot tell the switch key from
     * the event.
     */
    const val SWITCH_KEY_PAYWALL                                = "paywall"
    const val SWITCH_KEY_SIGNWALL                               = "signwall"
    const val SWITCH_KEY_ANEXO_APERTURA                         = "anexo_en_apertura"
    const val SWITCH_KEY_RELOGIN_TIMESTAMP                      = "relogin_timestamp"
    const val EVENT_SHARE_LOCATION_GEO_NOTIFICATION   = "shared_location_geo"
    const val EVENT_DO_NOT_SHARE_LOCATION_GEO_NOTIFICATION   = "not_shared_location_geo"
    const val EVENT_SET_DISABLE_GEO_NOTIFICATION         = "set_disable_geo"
    const val EVENT_SET_ENABLE_GEO_NOTIFICATION         = "set_enable_geo"
    const val EVENT_TOPIC_GEO_NOTIFICATION_SUSCRIBE = "topic_geo_suscribe"
    const val EVENT_TOPIC_GEO_NOTIFICATION_UNSUSCRIBE = "topic_geo_unsuscribe"
    const val EVENT_TOPIC_CLUB_LN_MENU_SELECTED_ITEM  = "club_ln_menu_selected_item"


    const val ID_CAT_BRANDO = 7993
    const val ID_CAT_HOLA = 7996
    const val ID_CAT_JARDIN = 7995
    const val ID_CAT_LIVING = 7998
    const val ID_CAT_LUGARES = 7994
    const val ID_CAT_OHLALA = 8000

    /**
     * The val fixes only the reference. The ArrayList's five positions stay mutable, and every
     * reader of this singleton sees any change.
     */
    val posicionesAceptadas = arrayListOf(1,4,7,9,11)

    /**
     * Each ID_CAT name above has an ID_TAG entry with the same suffix. ID_TAG_ROLLINGSTONE has no
     * matching category.
     */
    const val ID_TAG_BRANDO = 61735
    const val ID_TAG_HOLA = 62132
    const val ID_TAG_JARDIN = 61799
    const val ID_TAG_LIVING = 50022
    const val ID_TAG_LUGARES = 62072
    const val ID_TAG_OHLALA = 50784

    const val ID_TAG_ROLLINGSTONE = 55118

}
