/*
 * Helpers for a club benefit detail screen: they reformat benefit dates and weekday lists into
 * display text, style TextViews with spans, launch intents for web, phone, mail, sharing and two
 * screens found by class name, and run a countdown on a promo-code TextView. Every function sits
 * in the companion object and keeps no fields. The only state carried between calls is the
 * CountDownTimer stored in the view's tag by setTimer. millisToDate turns an epoch-seconds expiry
 * into a remaining duration, hands it to setTimer, and each tick is formatted by timeString.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Has no instance members, so callers use UtilsFichaClub.functionName directly.
 */
class UtilsFichaClub {

    companion object {

        fun copyToClipboard(mContext: Context?, promoCode: DataPromocode) {
            // A null context makes the cast to the non-null ClipboardManager type throw, because
            // the safe call yields null.
            val clipboardManager = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipdata = ClipData.newPlainText("simple text", promoCode.data.promoCode)
            clipboardManager.setPrimaryClip(clipdata)
        }

        /**
         * Turns a timestamp with no zone into day-month-year text. parse throws ParseException
         * when the text does not begin with the input pattern, and text after the seconds is
         * ignored.
         */
        fun setVigencia(fecha: String): String {

            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val outPutFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            val date = inputFormat.parse(fecha)
            val outputDate = outPutFormat.format(date!!)

            return outputDate

        }

        /**
         * When isLegal is false, a few exact shapes get a short label and anything else is joined
         * day by day. When isLegal is true, the days are always joined. For example, monday and
         * wednesday join to "LUNES  |  MIÉRCOLES", and an empty list gives "".
         */
        fun setWeekDays(benefits: Benefits, isLegal: Boolean): String {
            var dia = "JUEVES"
            if (!isLegal) {
                // Only the count is checked, so any seven entries, duplicates included, read as
                // every day.
                if (benefits.weekdays.size == 7) {
                    dia = "TODOS LOS DÍAS"
                } else if (benefits.weekdays.size == 1) {
                    // A single unknown name maps to "".
                    dia = when (benefits.weekdays[0]) {
                        "monday" -> "LUNES"
                        "tuesday" -> "MARTES"
                        "wednesday" -> "MIÉRCOLES"
                        "thursday" -> "JUEVES"
                        "friday" -> "VIERNES"
                        "saturday" -> "SÁBADO"
                        "sunday" -> "DOMINGO"
                        else -> ""
                    }
                } else if (benefits.weekdays.size == 5 && benefits.weekdays[0] == "monday" && benefits.weekdays[1] == "tuesday" && benefits.weekdays[2] == "wednesday" && benefits.weekdays[3] == "thursday" && benefits.weekdays[4] == "friday") {
                    // The short range label needs these five names in exactly this order. The same
                    // days in another order fall through to the joined form.
                    dia = "DE LUNES A VIERNES"
                } else {
                    // Starting from "" lets isNotEmpty decide whether a separator goes before the
                    // next name. Unknown names add nothing, so they never leave a stray separator.
                    dia = ""
                    benefits.weekdays.forEach { day ->
                        when (day) {
                            "monday" -> dia += if (dia.isNotEmpty()) {
                                "  |  LUNES"
                            } else {
                                "LUNES"
                            }
                            "tuesday" -> dia += if (dia.isNotEmpty()) {
                                "  |  MARTES"
                            } else {
                                "MARTES"
                            }
                            "wednesday" -> dia += if (dia.isNotEmpty()) {
                                "  |  MIÉRCOLES"
                            } else {
                                "MIÉRCOLES"
                            }
                            "thursday" -> dia += if (dia.isNotEmpty()) {
                                "  |  JUEVES"
                            } else {
                                "JUEVES"
                            }
                            "friday" -> dia += if (dia.isNotEmpty()) {
                                "  |  VIERNES"
                            } else {
                                "VIERNES"
                            }
                            "saturday" -> dia += if (dia.isNotEmpty()) {
                                "  |  SABADO"
                            } else {
                                "SÁBADO"
                            }
                            "sunday" -> dia += if (dia.isNotEmpty()) {
                                "  |  DOMINGO"
                            } else {
                                "DOMINGO"
                            }

                        }
                    }
                }
            } else {
                // On this path even seven days or Monday to Friday are spelled out one by one.
                dia = ""
                benefits.weekdays.forEach { day ->
                    when (day) {
                        "monday" -> dia += if (dia.isNotEmpty()) {
                            "  |  LUNES"
                        } else {
                            "LUNES"
                        }
                        "tuesday" -> dia += if (dia.isNotEmpty()) {
                            "  |  MARTES"
                        } else {
                            "MARTES"
                        }
                        "wednesday" -> dia += if (dia.isNotEmpty()) {
                            "  |  MIÉRCOLES"
                        } else {
                            "MIÉRCOLES"
                        }
                        "thursday" -> dia += if (dia.isNotEmpty()) {
                            "  |  JUEVES"
                        } else {
                            "JUEVES"
                        }
                        "friday" -> dia += if (dia.isNotEmpty()) {
                            "  |  VIERNES"
                        } else {
                            "VIERNES"
                        }
                        "saturday" -> dia += if (dia.isNotEmpty()) {
                            "  |  SABADO"
                        } else {
                            "SÁBADO"
                        }
                        "sunday" -> dia += if (dia.isNotEmpty()) {
                            "  |  DOMINGO"
                        } else {
                            "DOMINGO"
                        }
                    }
                }
            }
            return dia
        }

        /**
         * Underlines the whole string. With flags 0 the default span behaviour applies.
         */
        fun setSpanClicked(text: TextView, value: String) {

            val span = SpannableString(value)

            span.setSpan(UnderlineSpan(), 0, value.length, 0)

            text.text = span

        }

        /**
         * Colors lenght characters starting at position. If position + lenght runs past
         * value.length, setSpan throws IndexOutOfBoundsException, and a null context fails at the
         * !! below.
         */
        fun setSpanPromocodeWebsite(text: TextView, value: String, position: Int, lenght: Int, context: Context?) {

            val span = SpannableString(value)

            val color = context!!.resources.getColor(R.color.blue_club_link)

            span.setSpan(ForegroundColorSpan(color), position, lenght + position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            text.text = span

        }

        /***
         * Acciones para los TextView clickeables
         */

        fun webSiteIntent(mContext: Context?, websiteText: TextView) {
            // The view's text is parsed as the URI as it stands. When no activity can handle it,
            // the exception is swallowed and nothing opens.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteText.text.toString()))
                mContext?.startActivity(intent)

            } catch (e: ActivityNotFoundException) {
            }

        }

        /**
         * The call is placed only when CALL_PHONE is already granted. Otherwise this function just
         * asks for the permission and returns without dialing.
         */
        fun permisionCall(mContext: Context?, mActivity: Activity?, phoneNumberText: TextView) {

            if (ContextCompat.checkSelfPermission(mContext!!,
                            Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The request code is 1. A null activity here throws at the !!.
                ActivityCompat.requestPermissions(mActivity!!, arrayOf(Manifest.permission.CALL_PHONE),
                        1)

            } else {
                actionCall(mContext, phoneNumberText)
            }

        }

        /**
         * The missing-permission lint is silenced because the only caller reaches this after the
         * permission check.
         */
        @SuppressLint("MissingPermission")
        private fun actionCall(mContext: Context?, phoneNumberText: TextView) {

            // The displayed number is appended to "tel:" unchanged, so any spaces or symbols in
            // the text go into the URI.
            val callIntent =
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumberText.text))

            mContext?.startActivity(callIntent)

        }

        fun sendMail(mContext: Context?, mailText: TextView) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // The TextView text becomes the recipient address. The chooser lets the user pick a
            // mail app.
            intent.data = Uri.fromParts("mailto", mailText.text.toString(), null)
            mContext?.startActivity(Intent.createChooser(intent, "Send email"))

        }

        /***
         * Boton compartir la ficha
         */

        fun shareFicha(mContext: Context?, ficha: Ficha, crmid: String?) {

            // The shared link is built from the benefit name and crmid without encoding. A null
            // crmid is appended as the text "null".
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://club.dallevik.com.ar/benef" + "icios-en-${ficha.data.name}" + "/" + crmid
            )
            shareIntent.type = "text/plain"

            mContext?.startActivity(Intent.createChooser(shareIntent, "Compartir"))

        }

        /**
         * Login request con REFLECTION
         */

        fun loginAction(activity: Activity?) {

            try {
                // The target activity is looked up by name at runtime. If that class is not in the
                // app, ClassNotFoundException is caught, its trace printed, and nothing starts.
                val loginIntent = Intent(activity, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"))
                // A negative request code makes startActivityForResult act like startActivity, so
                // no result comes back to this activity.
                activity?.startActivityForResult(loginIntent, -1)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }


        }


        /**
         * Vincular request con REFLECTION
         */

        fun vincularAction(activity: Activity?) {
            try {
                val vincularIntent = Intent(activity, Class.forName("app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity"))
                // The value is carried as the intent's type for the target screen. As with login,
                // the negative request code means no result is returned.
                vincularIntent.type = "MI_CUENTA"
                activity?.startActivityForResult(vincularIntent, -2)

            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        private fun setTimer(timerPromocode: TextView, timeInMillis: Long) {

            (timerPromocode.tag as? CountDownTimer)?.cancel()

            // The text is rewritten once per second, and onFinish leaves the last value shown. The
            // timer is kept in the view tag so a later call replaces it, and it is cancelled when
            // the view leaves the window.
            val timer = object : CountDownTimer(timeInMillis, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Each tick shows the remaining time in the same layout as timeString, so the
                    // text starts changing only after the first tick.
                    val time = timeString(millisUntilFinished)

                    timerPromocode.text = time

                }

                override fun onFinish() {
                }
            }
            timerPromocode.tag = timer
            // Every call adds a listener that cancels its own timer on detach and then removes
            // itself, so the listener does not outlive that timer.
            timerPromocode.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer.cancel()
                    v.removeOnAttachStateChangeListener(this)
                }
            })
            // If timeInMillis is zero or negative, as for a promo already past its expiry,
            // CountDownTimer finishes at once, and the empty onFinish leaves the text as it was.
            timer.start()


        }

        /***
         *  se hace calculo con la fecha de vencimiento de la promo que viene en segundos,
         *  se transforma en milisegundos y se toma como la hora de finalizacion de la fecha actual
         * y de esa manera se da la diferencia
         */
        fun millisToDate(timerPromocode: TextView, timeInSeconds: Int?) {

            // A null expiry starts no timer and leaves the view untouched.
            if (timeInSeconds != null) {

                // Widening to Long before multiplying by 1000 keeps large second counts from
                // overflowing Int.
                val date = Date(timeInSeconds.toLong() * 1000)
                val calendars = Calendar.getInstance()

                // The duration is the expiry in milliseconds minus the current time, so a past
                // expiry yields a negative value.
                setTimer(timerPromocode, date.time - calendars.time.time)
            }

        }

        /**
         * Peels off whole days, then hours, minutes and seconds from what is left, dropping any
         * leftover milliseconds. For example, 90,061,000 ms is 1 day, leaving 3,661,000, then 1
         * hour, leaving 61,000, then 1 minute, leaving 1,000, then 1 second, which prints "01
         * Días: 01 hs: 01 mins: 01 segs".
         */
        fun timeString(millisUntilFinished: Long): String {

            val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)

            val millisUntilFinishedSeconds = millisUntilFinished - TimeUnit.DAYS.toMillis(days)

            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinishedSeconds)

            val millisUntilFinishedHours = millisUntilFinishedSeconds - TimeUnit.HOURS.toMillis(hours)

            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinishedHours)

            val millisUntilFinishedMinutes = millisUntilFinishedHours - TimeUnit.MINUTES.toMillis(minutes)

            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinishedMinutes)

            // %02d pads to two digits but does not cut longer values, so 100 days prints as 100.
            // The default locale decides which digits are used.
            return String.format(
                    Locale.getDefault(), "%02d Días: %02d hs: %02d mins: %02d segs",
                    days, hours, minutes, seconds
            )
        }

    }
}
