/*
 * Immutable value pairing a url string with an integer alto; equality and copy cover both fields.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects

data class Anexo(val url: String, val alto: Int)
