/*
 * Connects a note screen to the audio news background service and to the speech controller held by
 * the application. startService reuses an existing controller and service when no reinstantiation
 * was requested, giving them the current note and this object as callback. Otherwise
 * instantiateAndBindService creates the controller and binds the service, and onFinishBind hands
 * the bound service to the activity. Playback callbacks record analytics and switch the fragment's
 * play and stop buttons. stopService tears everything down and sets the flag that makes the next
 * start bind again.
 */
package app.dallevik.nota.contenidos.widgets

import android.content.Context
import android.content.Intent

import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.Nota.model.NotaInterface
import app.dallevik.activity.activities.BaseActivity
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.services.AudioNewsBackgroundService
import app.dallevik.activity.services.AudioNewsEstadoReproduccionCallback
import app.dallevik.activity.services.AudioNewsOnConnectedCallback
import app.dallevik.activity.util.tts.CustomSpeechController
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.view.NotaActivity
import app.dallevik.nota.contenidos.view.fragment.NotaBaseFragment

import com.comscore.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ControladorNotaAudioNews(val activity: NotaActivity): AudioNewsEstadoReproduccionCallback, AudioNewsOnConnectedCallback{
   /**
    * Set by the screen. While it is null, the playback callbacks only record analytics and update
    * no buttons.
    */
   var notaBaseFragment: NotaBaseFragment? = null
   /**
    * Marks that startService has run. resumeService restarts only when this is true.
    */
   var servicioIniciado:Boolean = false

   override fun onFinishBind(binder: AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder)
   {
      activity.ejecutarServicioVinculado(binder.service)
   }

   /**
    * Empty, so the habilitarLectura call in startService has no effect here.
    */
   override fun habilitarLectura() {}

   override fun deshabilitarLectura() {}

   override fun reanudarLectura() {
      // Play is tracked in both analytics systems. pausarLectura tracks Stop only through the
      // activity, and terminoLectura tracks it only through Firebase.
      activity.trackearEvento("Audio", "Nota", "Play")
      FirebaseAnalyticsUtils.trackActionNote("audionews_play")
      if (notaBaseFragment != null) {
         Analytics.notifyUxInactive()
         notaBaseFragment!!.mostrarBotonStop()
      }
   }

   override fun pausarLectura() {
      activity.trackearEvento("Audio", "Nota", "Stop")

      if (notaBaseFragment != null) {
         Analytics.notifyUxInactive()
         notaBaseFragment!!.mostrarBotonPlay()
      }
   }

   override fun terminoLectura() {
      FirebaseAnalyticsUtils.trackActionNote("audionews_stop")
      if (notaBaseFragment != null) {
         Analytics.notifyUxInactive()
         notaBaseFragment!!.mostrarBotonPlay()
      }
   }

   /*
     *
     * Callbacks del player
     *
     */
   override fun reproducirSiguienteNotaCallback() {}
   override fun reproducirNotaAnteriorCallback() {}
   override fun terminoDeLeerLaNota() {}

   override fun validarLenguaje() {
      if (notaBaseFragment != null) {
         notaBaseFragment!!.mostrarMsjSeleccionIdioma()
      }
   }

   fun startService() {
      servicioIniciado = true
      // Reuse path: a controller already exists and the last stopService did not request
      // reinstantiation.
      if (activity.app.customSpeechController != null && !activity.app.volverInstanciar) {

         // With no bound service it returns before BaseActivity.servicioIniciado is set, although
         // servicioIniciado has already been set to true.
         if(activity.app.mService == null){
            return
         }

         // Stops any reading in progress before the playlist is replaced with only the current
         // note.
         activity.app.mService.stopearLectura()

         activity.app.mService.notas = arrayListOf<NotaInterface>(activity.notaActual)

         // Both the service and the controller get this object as callback, so state changes reach
         // this screen's fragment.
         activity.app.mService.setCallBackDeEstadoDeReproduccion(this)

         activity.app.customSpeechController?.setCallBackDeEstadoDeReproduccion(this)

         if (CustomSpeechController.instanciado) {
            habilitarLectura()
         }

         BaseActivity.servicioIniciado = true
      } else {

         // Runs when there is no controller yet, or when stopService set volverInstanciar:
         // everything is created and bound again.
         instantiateAndBindService()

         BaseActivity.servicioIniciado = true
      }
   }

   fun resumeService() {
      // Restarts only after an earlier start and while nothing is being spoken, so returning to
      // the screen does not cut off audio already playing.
      if (servicioIniciado && !activity.app.customSpeechController.isSpeaking) {
         startService()
      }
   }

   fun instantiateAndBindService() {
      try {

         // Marks this screen as the owner of the service instance. stopService does nothing unless
         // this is set.
         activity.servicioInstanciadoEnNota = true
         activity.app.volverInstanciar = false

         /*
                 * Se instancia el custom tts
                 */
         activity.app.customSpeechController = activity.app.getSpeechController(activity)

         activity.app.setCallBackOnServiceConnected(this)

         activity.app.customSpeechController =
            activity.dalleVikApplication.getSpeechController(activity)

         activity.app.customSpeechController.setCallBackDeEstadoDeReproduccion(this)

         /*
                 * Se le asigna el callback del estado
                 * de la reproduccion al servicio
                 */
         activity.app.mService?.callback = this
         /*
                 * Se instacia y se vincula el servicio con el activity
                 */
         activity.app.audioNewsService =
            Intent(activity.app, AudioNewsBackgroundService::class.java)

         // BIND_AUTO_CREATE creates the service if it is not running. The connection object
         // belongs to the application, and stopService unbinds with the same one.
         activity.app.bindService(
            activity.app.audioNewsService,
            activity.app.serviceConnection,
            Context.BIND_AUTO_CREATE)
      } catch (e: Exception) {
         // Failures are logged and reported, but the flags set above keep their new values.
         CustomLog.e(LOG_TAG, "bindServiceAudioNews: " + e.message)
         app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils.registroError(
            LOG_TAG,
            "bindServiceAudioNews() $e")
      }
   }

   /**
    * Método utilizado para detener el servicio de audio news y cerrar el engine de TTS
    */
   fun stopService() {

      // Only the screen that bound the service may tear it down.
      if(!activity.servicioInstanciadoEnNota){
         return
      }

      if(activity.app.mService == null){
         return
      }

      try {

         /*
                 * Cuando se detiene la lectura se cierra el servicio y el engine TTS
                 */
         activity.app.mService.stopByUser = true
         activity.app.mService.cancelarReproduccion()
         // The positions are reset to 0 and the callback is cleared, so the stopped service no
         // longer reports to this screen.
         activity.app.mService.setNotaActual(0)
         activity.app.mService.textoActual = 0
         activity.app.mService.callback = null
         // The connection is unbound before the service is asked to stop.
         activity.app.unbindService(activity.app.serviceConnection)
         activity.app.mService.stopService(activity.app.audioNewsService)
         // Forces the next startService to take the instantiate-and-bind path.
         activity.app.volverInstanciar = true
         DalleVikApplication.esPlayList = false
         // stop and saveTTSConfig run only when a controller exists.
         if (activity.app.customSpeechController != null) {
            activity.app.customSpeechController.stop()
            activity.app.customSpeechController.saveTTSConfig()
         }
      } catch (e: Exception) {
         FirebaseCrashlytics.getInstance().log(e.toString())
         CustomLog.e(LOG_TAG, "unbindServiceAudioNews() $e")
         app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils.registroError(
            LOG_TAG,
            "unbindServiceAudioNews() $e")
      }
   }

   companion object {
      val LOG_TAG = ControladorNotaAudioNews::class.java.simpleName
   }
}
