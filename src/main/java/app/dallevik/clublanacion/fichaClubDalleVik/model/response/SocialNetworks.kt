/*
 * Gson model grouping one Facebook, one Twitter and one Instagram object under a JSON
 * social-networks block.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.model.response

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Facebook
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Instagram
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Twitter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of this object fails at runtime unless Facebook, Twitter and Instagram are
 * Serializable as well.
 */
data class SocialNetworks(
    @SerializedName("facebook")
    val facebook: Facebook,
    @SerializedName("twitter")
    val twitter: Twitter,
    @SerializedName("instagram")
    val instagram: Instagram
): Serializable
