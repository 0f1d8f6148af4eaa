/*
 * Pairs a category label with the drawable resource ID of its image.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response

import androidx.annotation.DrawableRes

data class CategoriesHomeClub(
    val categoria:String,
    @DrawableRes val img:Int)
