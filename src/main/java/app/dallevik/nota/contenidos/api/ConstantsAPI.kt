/*
 * Holds compile-time URL roots and path templates for the notes API, the website and an external
 * tracking endpoint.
 */
package app.dallevik.nota.contenidos.api

object ConstantsAPI {

    //nota arc
    const val BASE_URL_ARC= "https://news-prod.cdn.example"
    const val BASE_WEBSITE_URL_LN= "https://www.newspaper.example"
    const val BASE_URL_ARC_SANDBOX = "https://news-sandbox.cdn.example"
    /**
     * The notes base ends with a slash, so relative templates such as NOTA_ARC_BY_ID can be
     * appended straight after it.
     */
    const val BASE_URL_ARC_NOTA = "$BASE_URL_ARC/api/v1/notas/"
    const val BASE_URL_ARC_NOTA_SANDBOX = "$BASE_URL_ARC_SANDBOX/api/v1/notas/"
    /**
     * The %s placeholder takes the note id and has to be filled by a format call before use.
     */
    const val NOTA_ARC_BY_ID = "byId/%s?_website=la-nacion-ar&outputType=json#"

    /**
     * No slash sits between bySection and {{categoria}}, so the substituted value must carry its
     * own, e.g. /deportes gives bySection/deportes.
     */
    const val URL_ACU_CATEGORIA = "https://news-prod.cdn.example/api/v1/notas/bySection{{categoria}}/params=size:30;page:1/?outputType=json"
    const val NOTA_ARC_BY_URL = "byUrl/%s?_website=la-nacion-ar&outputType=json#"
    /**
     * The {{...}} tokens are not format specifiers, so each must be replaced by text substitution.
     */
    const val NOTA_ARC_INTERES = "mayInterest/model/{{userId}}/{{sessionId}}/10/{{notaId}}/?_website=la-nacion-ar&outputType=json"

    const val NOTA_ARC_RANKING = "ranking/bySection/{{slug}}/?_website=la-nacion-ar&outputType=json"


    //EXTERNAL API
    const val EXTERNAL_BBC_API = "https://a1.api.bbc.co.uk/hit.xiti/"
    const val EXTERNAL_BBC_PARAMS =
        "?library_version=synd_nojs&s=598346&partner_id=newspaper.example&site_level2=Mundo&app_type=mobile-app&app_name=Newspaper%20App"

}
