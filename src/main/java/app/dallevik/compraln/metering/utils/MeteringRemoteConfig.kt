/*
 * Reads metering switches and limits from Firebase Remote Config. Each getter picks the
 * qa_-prefixed key when MeteringUtils.getIsQA finds the stored environment is QA, and the
 * production key otherwise. Values are read from the shared remoteConfig on every call, so they
 * follow whatever values it currently holds.
 */
package app.dallevik.compraln.metering.utils

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object MeteringRemoteConfig {
    private const val REMOTE_VALUE_METERING_TURN_ON = "android_metering_turn_on"
    private const val REMOTE_VALUE_METERING_TURN_ON_COUNTER_LOCAL = "android_metering_turn_on_counter_local"
    private const val REMOTE_VALUE_METERING_FREE_NOTE_QUANTITY = "android_metering_free_note_quantity"
    private const val REMOTE_VALUE_METERING_FREE_NOTE_DAYS = "android_metering_free_note_days"
    private const val REMOTE_VALUE_METERING_TURN_ON_FREE_NOTE = "android_metering_turn_on_free_note"
    private const val QA_REMOTE_VALUE_METERING_TURN_ON = "qa_android_metering_turn_on"
    private const val QA_REMOTE_VALUE_METERING_TURN_ON_COUNTER_LOCAL = "qa_android_metering_turn_on_counter_local"
    private const val QA_REMOTE_VALUE_METERING_FREE_NOTE_QUANTITY = "qa_android_metering_free_note_quantity"
    private const val QA_REMOTE_VALUE_METERING_FREE_NOTE_DAYS = "qa_android_metering_free_note_days"
    private const val QA_REMOTE_VALUE_METERING_TURN_ON_FREE_NOTE = "qa_android_metering_turn_on_free_note"

    /**
     * Created when the object is first initialized and shared by all getters.
     */
    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * getBoolean returns false for a key with no value, which leaves the feature off.
     */
    fun getTurnOn(context: Context) : Boolean{
        return if(MeteringUtils.getIsQA(context))
            remoteConfig.getBoolean(QA_REMOTE_VALUE_METERING_TURN_ON)
        else
            remoteConfig.getBoolean(REMOTE_VALUE_METERING_TURN_ON)
    }

    /**
     * parseInt throws NumberFormatException for a string that is not a plain integer, such as
     * "5.0" or " 5"; "5" gives 5.
     */
    fun getFreeNoteQuantity(context: Context) : Int{
        return if(MeteringUtils.getIsQA(context))
            Integer.parseInt(remoteConfig.getString(QA_REMOTE_VALUE_METERING_FREE_NOTE_QUANTITY))
        else
            Integer.parseInt(remoteConfig.getString(REMOTE_VALUE_METERING_FREE_NOTE_QUANTITY))
    }

    /**
     * Same parsing rule as getFreeNoteQuantity, so a non-integer value throws here too.
     */
    fun getFreeNoteDays(context: Context) : Int{
        return if(MeteringUtils.getIsQA(context))
            Integer.parseInt(remoteConfig.getString(QA_REMOTE_VALUE_METERING_FREE_NOTE_DAYS))
        else
            Integer.parseInt(remoteConfig.getString(REMOTE_VALUE_METERING_FREE_NOTE_DAYS))
    }

    /**
     * MeteringUtils.getTurnOnFreeNote returns the paywall status only when this flag is true, and
     * false otherwise.
     */
    fun getTurnOnFreeNote(context: Context) : Boolean{
        return if(MeteringUtils.getIsQA(context))
            remoteConfig.getBoolean(QA_REMOTE_VALUE_METERING_TURN_ON_FREE_NOTE)
        else
            remoteConfig.getBoolean(REMOTE_VALUE_METERING_TURN_ON_FREE_NOTE)
    }

    /**
     * Reads the turn_on_counter_local key for the chosen environment.
     */
    fun getCounterLocal(context: Context) : Boolean{
        return if(MeteringUtils.getIsQA(context))
            remoteConfig.getBoolean(QA_REMOTE_VALUE_METERING_TURN_ON_COUNTER_LOCAL)
        else
            remoteConfig.getBoolean(REMOTE_VALUE_METERING_TURN_ON_COUNTER_LOCAL)
    }



}
