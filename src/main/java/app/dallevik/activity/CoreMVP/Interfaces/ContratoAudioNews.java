package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.services.AudioNewsBackgroundService;

/**
 * Presenter contract for audio news playback through a bound background service and its
 * notification.
 */
public interface ContratoAudioNews {
    interface presenter {
        /**
         * Funcion para obtener el titulo de la nota en reproduccion.
         * ! Si no hay, EVITAR retornar null
         * @return Nombre de la nota en reproduccion.
         */
        String getTituloActual();

        /**
         * Funcion para obtener la volanta de la nota en reproduccion.
         * ! Si no hay, EVITAR retornar 'null'
         * @return Volanta de la nota en reproduccion.
         */
        String getVolantaActual();

        /**
         * Conectar y vincular el servicio de Audio News con la notificacion.
         */
        void connectAudioNewsService();

        /**
         * Desconectar y desvincular de forma segura el servicio de Audio News con la notificacion.
         */
        void disconnectAudioNewsService();

        /**
         * Metodo abstracto para inicializar todo lo que necesitemos con el servicio vinculado.
         * @param servicio Servicio actualmente vinculado.
         */
        void ejecutarServicioVinculado(AudioNewsBackgroundService servicio);

        /**
         * Indicar desde afuera si el usuario esta realmente en un segundo plano.
         * @return TRUE si esta en segundo plano, de lo contrario FALSE.
         */
        boolean isInBackground();

        /**
         * Precindir del valor de segundo plano, de forma interna.
         * @param bandera Valor a setear en segundo plano: TRUE / FALSE.
         */
        void setInBackground(boolean bandera);

        /**
         * Obtener el index de nota actual
         */
        int getIndexNota();

        /**
         * Obtener el index de audio actual
         */
        int getIndexAudio();

        /**
         * Setea el index actual de audio
         */
        void setIndexAudio(int index);

        /**
         * Setea el index actual de la nota
         */
        void setIndexNota(int index);

        /**
         * There are two overloads: one with no argument and one taking an int index.
         */
        void playNotaCompleta();

        void playNotaCompleta(int indice);

        /**
         * Moves to the next or previous note; what happens at either end of the list is left to
         * the implementation.
         */
        void playNotaSiguiente();

        void playNotaAnterior();

        /**
         * Takes an explicit int index, unlike the no-argument playback calls.
         */
        void playNota(int indice);

        /**
         * Disconnecting the service is a separate method and is not implied by this one.
         */
        void onDestroy();

    }
}
