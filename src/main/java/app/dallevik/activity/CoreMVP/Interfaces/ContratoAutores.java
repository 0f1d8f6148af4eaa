/*
 * Contract for loading authors: the presenter starts the request, and the interactor offers an
 * Observable of AutoresParent, an Observer for an OnFinishedListener, or a JSON-based load.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.AutoresParent;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface ContratoAutores {


    interface presenter {
        void getAutoresFromServer();
        void onDestroy();

    }

    interface GetAutoresIntreractor {

        Observer getObserver(OnFinishedListener onFinishedListener);

        Observable<AutoresParent> getAutores();

        void getDataFromJson(OnFinishedListener onFinishedListener);
    }
}
