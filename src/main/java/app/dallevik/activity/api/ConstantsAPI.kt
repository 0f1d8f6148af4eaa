/*
 * Holds compile-time URL templates and slug values for the content API. Most templates carry
 * double-brace placeholders such as {{section}}, {{currentPage}} and {{slug}}, which must be
 * replaced by plain string substitution before a request is made.
 */
package app.dallevik.activity.api

object ConstantsAPI {
    const val URL_HOME: String = "http://newsportal.example/?outputType=json"

    /**
     * This template uses single-brace placeholders ({userId}, {sessionId}, {excludedIds}), so a
     * substitution keyed on the double-brace tokens leaves them unfilled. The count of 10 is fixed
     * in the path.
     */
    const val URL_MAY_INTEREST: String = "https://cdn.newsportal.example/api/v2/notas/mayInterest/model/{userId}/{sessionId}/10/{excludedIds}/?_website=newsportal&outputType=json"
    /**
     * Page size is fixed at 10. For example, section deportes and page 2 give
     * .../bySection/deportes/params=size:10;page:2/?_website=...
     */
    const val URL_HOME_ACU: String = "https://cdn.newsportal.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=newsportal&outputType=json"
    /**
     * This value is exactly the placeholder text in URL_HOME_ACU, so it can serve as the search
     * key when substituting.
     */
    const val URL_HOME_ACU_SECTION: String = "{{section}}"
    const val URL_HOME_ACU_PAGE: String = "{{currentPage}}"
    /**
     * Slugs are inserted verbatim, so the capital H in this one carries into the URL unchanged.
     */
    const val URL_HOME_ACU_HOY: String = "Hoy"
    const val URL_HOME_ACU_OPINION: String = "opinion"
    const val URL_HOME_ACU_EL_MUNDO: String = "el-mundo"
    const val URL_HOME_ACU_POLITICA: String = "politica"
    const val URL_HOME_ACU_ECONOMIA: String = "economia"
    const val URL_HOME_ACU_SOCIEDAD: String = "sociedad"
    const val URL_HOME_ACU_DEPORTES: String = "deportes"
    const val URL_HOME_ACU_ESPECTACULOS: String = "espectaculos"
    const val URL_HOME_ACU_LIFESTYLE: String = "lifestyle"

    /**
     * These v1 templates end at the slug with a trailing slash and carry no query string, unlike
     * the v2 ones.
     */
    const val URL_ACU_SECTION: String = "https://cdn.newsportal.example/api/v1/notas/bySection/{{slug}}/"
    const val URL_ACU_ID: String = "https://cdn.newsportal.example/api/v1/notas/byId/{{slug}}/"
    const val URL_ACU_AUTHOR: String = "https://cdn.newsportal.example/api/v1/notas/byAuthor/{{slug}}/"
    const val URL_ACU_TAG: String = "https://cdn.newsportal.example/api/v1/notas/byTag/{{slug}}/"

    const val BASE_URL_ARC: String = "https://cdn.newsportal.example"
    /**
     * A const concatenation resolved at compile time; its value ends in /api/v1/notas/.
     */
    const val BASE_URL_ARC_NOTA: String = BASE_URL_ARC+"/api/v1/notas/"
    const val URL_ARC_PARAM: String = "/{{slug}}/"
    /**
     * The suffix has no leading slash, so the text before it must already end in '/', as
     * URL_ARC_PARAM does. It always requests the first page of 10.
     */
    const val URL_ARC_SUFIX: String = "params=size:10;page:1/?_website=newsportal&outputType=json"

    const val URL_DOLAR: String = "https://newsportal.example/"
}
