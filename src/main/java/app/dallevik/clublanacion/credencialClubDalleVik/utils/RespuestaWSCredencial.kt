/*
 * Pairs each named response state with its code as text in codigo, so a parsed string field can be
 * matched against the codigo values.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.utils

enum class RespuestaWSCredencial(val codigo: String) {
    PENDING_CONFIRMATION("100"),
    INVALID_SUBSCRIBER("200"),
    INVALID_BENEFIT("201"),
    INVALID_BENEFIT_ACCOUNT("202"),
    INVALID_BENEFIT_VALIDITY_DAY("203"),
    INVALID_BENEFIT_DAY("204"),
    INVALID_BENEFIT_PROGRAM("205"),
    INVALID_BENEFIT_BRANCH("206"),
    APPROVED("300"),
    CANCELLED("400");
}
